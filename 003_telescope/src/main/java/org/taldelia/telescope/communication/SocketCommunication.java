package org.taldelia.telescope.communication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.taldelia.telescope.client.constants;
import org.dom4j.Element;

@SuppressWarnings("unused")
public class SocketCommunication implements constants {

	// Atributos de la clase
	private String IP = null;

	private int PORT;

	/**
	 * Set by the first getInstance call. Later calls return it unchanged, unless getInstance(ip,
	 * port) asks for another address.
	 */
	private static SocketCommunication communication = null;

	/**
	 * lee la dirección y el puerto del servidor del elemento de configuración
	 */
	private SocketCommunication(Element elto) {

		// A later 'address' or 'port' child overwrites an earlier one. With no port, PORT stays 0,
		// and non-numeric port text throws NumberFormatException.
		Iterator iterator = elto.elementIterator();
		while (iterator.hasNext()) {
			Element e = (Element) iterator.next();
			if (e.getName().equals("address"))
				IP = e.getText();
			if (e.getName().equals("port"))
				PORT = Integer.parseInt(e.getText());
		}
	}

	private SocketCommunication(String ip, int port) {

		IP = ip;
		PORT = port;
	}

	/** Devuelve una instancia SocketCommunication de conexión con servidor */
	public static SocketCommunication getInstance(Element elto) {
		if (communication == null)
			communication = new SocketCommunication(elto);

		return communication;
	}

	/** Devuelve una instancia SocketCommunication de conexión con servidor */
	public static SocketCommunication getInstance(String ip, int port) {
		if (communication == null || !ip.equals(communication.IP) || port != communication.PORT)
			communication = new SocketCommunication(ip, port);

		return communication;
	}

	/**
	 * Permite identificar si una cadena es numérica o no.
	 * 
	 * @param cadena
	 *            a analizar
	 * @return True si es número o False si no lo es
	 */
	private boolean isNumeric(String cadena) {

		try {
			Integer.parseInt(cadena);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * envía el mensaje al servidor del telescopio y comprueba la respuesta
	 * 
	 * @param msg
	 *            mensaje a enviar
	 * @return METHOD_OK si la respuesta es correcta, METHOD_ERROR en otro caso
	 */
	private int sendCommand(ProtocolObjectTelescope msg)
	{
		// Stays METHOD_OK only if the reply has op 0 and a message that is neither empty nor
		// starts with "ERROR".
		int response = METHOD_OK;
		String responseMessage = null;
		// Every call opens a fresh connection and closes it after one reply.
		try 
		{
			// Open connection
			Socket socket = new Socket(IP, PORT);

			// eviamos el mensaje
			DataOutputStream out = new DataOutputStream(socket
					.getOutputStream());
			// leemos la respuesta
			DataInputStream in = new DataInputStream(socket.getInputStream());
			
			//send message
			out.write(msg.getBytes());
			out.flush();

			System.out.println("---->>");
			System.out.println("\tOP: "+msg.getOperation());
			System.out.println("\tMSG: '"+msg.getMessage()+"'");
			System.out.println("\tParam1: '"+msg.getFirstParameter()+"'");			
			System.out.println("\tParam2: '"+msg.getSecondParameter()+"'");			
			System.out.println("\tParam3: '"+msg.getThirdParameter()+"'");
			//response
			byte resp[] = new byte[4 + 4 * 256];
			// Reads until the full layout has arrived or the server closes; unfilled bytes stay
			// zero.
			in.readNBytes(resp, 0, resp.length);
			ProtocolObjectTelescope responseObject = new ProtocolObjectTelescope(resp);
			System.out.println("<<----");
			System.out.println("\tOP: "+responseObject.getOperation());			
			System.out.println("\tMESSAGE: '"+responseObject.getMessage()+"'");
			System.out.println("\tParam1: '"+responseObject.getFirstParameter()+"'");			
			System.out.println("\tParam2: '"+responseObject.getSecondParameter()+"'");			
			System.out.println("\tParam3: '"+responseObject.getThirdParameter()+"'");			
			
			if(responseObject.isResponse())
			{
				responseMessage =responseObject.getMessage();
				// The decoded message is already cut at '\0', so an empty message field gives ""
				// here.
				if (responseMessage.indexOf("ERROR")==0 || responseMessage.compareTo("")==0){
					response = METHOD_ERROR;
					System.out.println("Error in the message returns");
				}
			}
			else
			{
				response = METHOD_ERROR;
				System.out.println("Isn`t Response");
			}
			// end
			in.close();
			out.close();
			socket.close();
		} 
		catch (UnknownHostException e)
		{
			// UnknownHostException is a subclass of IOException, so its handler must stay before
			// the general one.
			System.out.println("Imposible to conect host " + IP + ":" + PORT);
			response = METHOD_ERROR;
		} 
		catch (IOException e) 
		{
			// A StringIndexOutOfBoundsException from parsing the reply is not an IOException and
			// reaches the caller.
			System.out.println("Error to access socket");
			response = METHOD_ERROR;
		}
		return response;		
	}
	
	public int telescope(int operation)
	{
		// Sends the operation with an empty message and empty parameters.
		return sendCommand(new ProtocolObjectTelescope(operation, ""));
	}
	public int telescope(int operation, String msg, String param1, String param2, String param3)
	{
		return sendCommand(new ProtocolObjectTelescope(operation, msg,param1,param2,param3));
	}
	
}
