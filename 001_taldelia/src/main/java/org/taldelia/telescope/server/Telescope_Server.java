/*
 * Single-threaded TCP server that maps each incoming telescope request to a call on the services
 * singleton and sends back one reply. main reads the listening port from the port attribute of the
 * root element of Settings.xml in the working directory and opens a ServerSocket. It then serves
 * one connection at a time: read a 1024-byte request, dispatch on its operation code, write the
 * reply, close. A message text equal to "bye" ends the loop and closes the server, and the single
 * argument ES turns on simulation mode, which answers OK without calling the services.
 */
package org.taldelia.telescope.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.taldelia.telescope.communication.ProtocolObjectTelescope;
import org.taldelia.telescope.services.servicesImp;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Telescope_Server implements ServerCommands
{

	private static int	in_port;
	/**
	 * Reused for every connection; only the reply to the current request is kept.
	 */
	private static ProtocolObjectTelescope responseObject;
	private static servicesImp service;
	/**
	 * Set only by the ES argument; while true, no service call is made.
	 */
	private static boolean simulate = false;
	
	public static void main(String args[])
	{
		ServerSocket server = null;
		Socket socket = null;
	
		// Exactly one argument equal to ES is required; any other argument list runs in normal
		// mode.
		if (args.length==1 && args[0].compareTo("ES") == 0)	{
			simulate = true;
			System.out.println("------- SIMULATION MODE ACTIVE");
		}	
		
    	SAXReader reader = new SAXReader();
    	try{
			InputStream inxml=new FileInputStream("Settings.xml");
			
            Document documentIS = reader.read(inxml);
            Element root = documentIS.getRootElement();
            // A missing port attribute or a non-numeric value throws NumberFormatException out of
            // main, since only file and parse errors are caught here.
            in_port = Integer.parseInt(root.attributeValue("port"));
        }
        catch(FileNotFoundException e1){
        	e1.printStackTrace();
        	return;
        }
        catch(DocumentException e){
        	e.printStackTrace();
        	return;
        }
		
		System.out.println("----------------------------------------------------------");
		System.out.println("-------------------- TELESCOPE SERVER --------------------");
		System.out.println("----------------------------------------------------------");

		try
		{ 
			System.out.println("Listenig on port: "+in_port);
			server = new ServerSocket(in_port);
		} 
		catch (IOException e) 
		{
			System.out.println("java.io.IOException generada");
			e.printStackTrace();
			return;
		}
		
		System.out.println("Waiting for clients to connect...");
		
		// If getSingleton throws, service stays null; each later non-simulated request then raises
		// NullPointerException, which the dispatch catch turns into an ERROR reply.
		try {
			service = servicesImp.getSingleton();
		} catch (Exception e) {System.out.println("Create Singleton Services Telescope");}
		
		int counter = 0;
		while (true) {
			try {
				socket = server.accept();

				
				System.out.println("Incoming connection "+(++counter));
				
				DataInputStream in = new DataInputStream(socket.getInputStream());
	
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());

				byte[] receive = new byte[1024];
				// readNBytes returns only after 1024 bytes or end of stream, so the loop waits
				// here until the client fills the buffer or closes its output; a short request is
				// parsed with zeros in the rest.
				in.readNBytes(receive, 0, receive.length);
				ProtocolObjectTelescope receiveObject = new ProtocolObjectTelescope(receive);
				
				System.out.println("------------------------------ OP RECEIVED: "+receiveObject.getOperation());
				
				// Value queries reply with the service's answer, actions reply OK after the call
				// returns, and unknown codes reply ERROR.
				if(!simulate){
					try{
						switch (receiveObject.getOperation()) {
						
							case getRA:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getRA());
								break;
							case getAZ:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getAZ());
								break;
							case getLat:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getLat());
								break;
							case getSid:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getSid());
								break;
							case getAlt:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getAlt());
								break;
							case getDec:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getDec());
								break;
							case getLocalTime:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getLocalTime());
								break;
							
							case moveUp:
								service.moveUp();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case moveDown:
								service.moveDown();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case moveRight:
								service.moveRight();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case moveLeft:
								service.moveLeft();
								
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case setSlewRate:
								service.setSlewRate(receiveObject.getFirstParameter());
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case setFocus:
								service.setFocus(receiveObject.getFirstParameter());
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case slewToCoords:
								// Both parameters are forwarded, and the service's return value
								// becomes the reply text.
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.slewToCoords(receiveObject.getFirstParameter(),receiveObject.getSecondParameter()));
								break;
							case sleepTelescope:
								service.sleepTelescope();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case stop:								
								service.StopMove();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case select_target:
								// The first parameter is parsed as an integer here; non-numeric
								// text throws NumberFormatException, which the catch below turns
								// into ERROR.
								service.selectTarget(Integer.parseInt(receiveObject.getFirstParameter()));
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");	
								break;
							case slew_to_selected_target:
								service.slewToSelectedTarget();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case set_tracking:
								service.setTracking(receiveObject.getFirstParameter());
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							case get_status_XML:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getStatusXML());
								break;
							case get_tracking:
								responseObject = new ProtocolObjectTelescope(RESPONSE, service.getTracking());
								break;
							case park:								
								service.park();
								responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
								break;
							default:
								responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
								break;
						}
					}catch(Exception e) {
						// Any exception from a service call or a parameter conversion becomes an
						// ERROR reply, so one failed command does not stop the server.
						responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
					}
				}else{
					responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
				}
				// Logs only the text before the first NUL in the reply message.
				System.out.println("------------------------------ RESPONSE:   ["+responseObject.getMessage().substring(0,responseObject.getMessage().indexOf(0))+"]");
				out.write(responseObject.getBytes());
				out.flush();
				
				out.close();
				in.close();
				socket.close();
				
				System.out.println("Connection closed");
				System.out.println("------------------------------ WAITING...");
				
				// Checked after the reply is sent and the socket closed, so the client sending bye
				// still gets its answer.
				if(receiveObject.getMessage().equals("bye")){
					break;
				}
			}
			catch (IOException e){
				// A failure on one connection is logged, and the loop goes on to accept the next
				// client.
				System.out.println("Error to access socket");
			}
		}
		try {
			server.close();
			System.out.println("Closed server");
		} catch (IOException e) {System.out.println("Server error when closing");}
	}
}
