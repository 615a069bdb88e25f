/*
 * Sends one telescope command per TCP connection to a host and port held in a process-wide single
 * instance. getInstance creates that instance from an XML element or from an address and port.
 * sendCommand opens a socket, writes the serialized request, reads a fixed 300-byte reply, parses
 * it into a ProtocolObjectTelescope and closes the socket. Both directions are echoed to standard
 * output.
 */
package org.taldelia.telescope.communication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.taldelia.telescope.client.ServiceClientConstants;
import org.taldelia.telescope.exceptions.CommunicationException;
import org.dom4j.Element;

public class SocketCommunication implements ServiceClientConstants
{
	private String IP = null;
	private int PORT;
	
	private static SocketCommunication communication = null;

	private SocketCommunication(Element elto)
	{			
		
		// Reads the child elements named address and port; a missing child leaves IP null or PORT
		// 0, a repeated one keeps the last value, and a non-numeric port throws
		// NumberFormatException.
		for (Iterator iterator = elto.elementIterator(); iterator.hasNext();)
		{
			Element e = (Element) iterator.next();
			if(e.getName().equals("address"))
				IP=e.getText();
			
			if(e.getName().equals("port"))
				PORT=Integer.parseInt(e.getText());			
		}
	}
	
	private SocketCommunication(String ip, int port)
	{			
		IP = ip;
		PORT = port;
	}
	
	
	/**
	 * Returns any existing instance unchanged, even when elto names another host; only the first
	 * call reads the element.
	 */
	public static SocketCommunication getInstance(Element elto)
	{
        if( communication == null )
        	communication = new SocketCommunication(elto);
        return communication;
	}
	
	public static SocketCommunication getInstance(String ip, int port)
	{
        // Replaces the shared instance whenever host or port differ from the current one, while
        // references returned earlier keep their old target.
        if( communication == null || !ip.equals(communication.IP) || port != communication.PORT )
        	communication = new SocketCommunication(ip,port);
        return communication;
	}
	
	private boolean isNumeric (String cadena)
	{
		try
		{
			Integer.parseInt(cadena);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
	}
			
	public ProtocolObjectTelescope sendCommand(ProtocolObjectTelescope msg) throws CommunicationException
	{		
		ProtocolObjectTelescope responseObject = null;
		try
		{		
			Socket socket = new Socket(IP,PORT);	
			
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			
			DataInputStream in = new DataInputStream(socket.getInputStream());
			
			out.write(msg.getBytes());
			out.flush();
			
			System.out.println("---->>");
			System.out.println("\tOP: "+msg.getOperation());
			System.out.println("\tMSG: '"+msg.getMessage()+"'");
			System.out.println("\tParam1: '"+msg.getFirstParameter()+"'");
			System.out.println("\tParam2: '"+msg.getSecondParameter()+"'");
			System.out.println("\tParam3: '"+msg.getThirdParameter()+"'");
			// readNBytes blocks until 300 bytes arrive or the peer closes; on an early close the
			// unread tail stays zero.
			byte[] resp = new byte[300];
			in.readNBytes(resp, 0, resp.length);			
			
			responseObject = new ProtocolObjectTelescope(resp);

			System.out.println("<<----");
			System.out.println("\tOP: "+responseObject.getOperation());
			System.out.println("\tMESSAGE: '"+responseObject.getMessage()+"'");
			System.out.println("\tParam1: '"+responseObject.getFirstParameter()+"'");
			System.out.println("\tParam2: '"+responseObject.getSecondParameter()+"'");
			System.out.println("\tParam3: '"+responseObject.getThirdParameter()+"'");
			
			in.close();
			out.close();
			socket.close();
			
			return responseObject;		
		}
		catch (UnknownHostException e)
		{
			// Host lookup failure; this handler must come before the IOException one, because
			// UnknownHostException is a subclass of IOException.
			System.out.println("Imposible to conect host "+IP+":"+PORT);
			throw new CommunicationException(CommunicationException.UNKNOWN_HOST);
		}
		catch (IOException e)
		{
			System.out.println("Error to access socket");
			throw new CommunicationException(CommunicationException.IO_EXCEPTION);
		}		
	}
}
