/*
 * Runs a single-threaded TCP server that reads its listening port from the port attribute of the
 * root element in Settings.xml, then accepts one client at a time. Each connection carries one
 * request: up to 1024 bytes are decoded into a ProtocolObjectTelescope, and its operation code
 * selects either a call on the shared servicesImp singleton or, in simulation mode, a fixed reply.
 * A RESPONSE object is written back before the socket is closed. The loop ends after a request
 * whose message is exactly bye.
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
import org.xml.sax.SAXException;

public class Telescope_Server implements ServerConstants {

	/**
	 * Set from Settings.xml before the ServerSocket is created; there is no default port.
	 */
	private static int in_port;

	/**
	 * Reply for the current request; every branch of both switches assigns it before it is logged
	 * and sent.
	 */
	private static ProtocolObjectTelescope responseObject;

	/**
	 * Telescope back end shared by all requests, obtained once before the accept loop.
	 */
	private static servicesImp service;
	
	/**
	 * Chosen once from the command line; when true, no hardware call is made and canned values are
	 * returned.
	 */
	private static boolean simulate = false;

	public static void main(String[] args) {
		ServerSocket server = null;
		Socket socket = null;
		
		// Simulation needs exactly one argument equal to ES; any other argument list, including
		// none, keeps normal mode.
		if (args.length == 1)
			if(args[0].compareTo("ES") == 0){
				simulate = true;
				System.out.println("------- SIMULATION MODE ACTIVE");
			}

		// Initialize your xml settings file
		SAXReader reader = new SAXReader();
		// Do not resolve external entities or DTDs of the settings file
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// A failure to set a feature is only printed; the settings file is still read.
			e.printStackTrace();
		}
		Document documentIS;

		try {
			
				
			InputStream inxml;
			
		
			// Resolved against the process's working directory, so the server must be started from
			// the folder that holds Settings.xml.
			inxml = new FileInputStream("Settings.xml");
			
			documentIS = reader.read(inxml);
			Element root = documentIS.getRootElement();
			
			// Loading general
			in_port 		= Integer.parseInt(root.attributeValue("port"));

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// Without settings there is no port, so main returns before any socket is opened.
			return;
		} catch (DocumentException e) {
			e.printStackTrace();
			return;
		}

		System.out.println("----------------------------------------------------------");
		System.out.println("-------------------- TELESCOPE SERVER --------------------");
		System.out.println("----------------------------------------------------------");

		try {
			System.out.println("Listenig on port: " + in_port);
			server = new ServerSocket(in_port);
		} catch (IOException e) {
			System.out.println("java.io.IOException generada");
			e.printStackTrace();
			return;
		}

		System.out.println("Waiting for clients to connect...");
		
		try {
			// If this throws, service stays null; each normal-mode case then ends in its catch and
			// answers ERROR, while simulation mode is unaffected.
			service = servicesImp.getSingleton();
		} catch (Exception e) {
			System.out.println("Create Singleton Services Telescope");
		}		
		int counter = 0;
	
		while (true) {

			try {
				// wait for a client connect and store it in this var.
				socket = server.accept();

				System.out.println("Incoming connection " + ++counter);

				// Read the IO from the socket.
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// Write to the buffer
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());

				// Storage to byte buffer
				byte[] receive = new byte[1024];

				// Blocks until 1024 bytes arrive or the client closes its output; any unfilled
				// tail of the buffer stays zero.
				in.readNBytes(receive, 0, receive.length);

				// Decoding reads a 4-byte big-endian operation code, then NUL-terminated 256-byte
				// fields for the message and the three parameters.
				ProtocolObjectTelescope receiveObject = new ProtocolObjectTelescope(receive);
				
				System.out.println("------------------------------ OP RECEIVED: " +receiveObject.getOperation());

				
				// Every normal-mode case wraps its service call in catch(Exception), so a failure
				// becomes an ERROR reply instead of ending the loop.
				if(simulate == false){
					/* Work zone ************ NORMAL MODE**************************************************/

					
					switch (receiveObject.getOperation()){
					case getRA:
						try{
							// The returned text goes into the message field of a RESPONSE object;
							// servicesImp reports its own I/O failures as Err, not ERROR.
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getRA());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case getAZ:
						try{
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getAZ());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case getLat:
						try{
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getLat());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case getSid:
						try{
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getSid());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case getAlt:
						try{
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getAlt());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case getDec:
						try{
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getDec());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case getLocalTime:
						try{
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.getLocalTime());
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					// Movement commands wait for the service call, about one second of motion,
					// before replying OK.
					case moveUp:
						try{
							service.moveUp();
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case moveDown:
						try{
							service.moveDown();
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case moveRight:
						try{
							service.moveRight();
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case moveLeft:
						try{
						service.moveLeft();
						responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case setSlewRate:
						try{
							// Only the first parameter is used; the other two are ignored for this
							// operation.
							service.setSlewRate(receiveObject.getFirstParameter());
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						
						break;
					case setFocus:
						try{
							service.setFocus(receiveObject.getFirstParameter());
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						break;
					case slewToCoords:
						try{
							// Right ascension and declination come from the first and second
							// parameters, and the service's result string becomes the reply.
							responseObject = new ProtocolObjectTelescope(RESPONSE, service.slewToCoords(receiveObject.getFirstParameter(), receiveObject.getSecondParameter()));
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						break;
					case sleepTelescope:
						try{
							service.sleepTelescope();
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						break;
					case stop:
						try{
							// Operation 27 maps to StopMove, which halts all movement at once.
							service.StopMove();
							responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						}catch(Exception e){
							responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						}
						break;						
					// Codes 16 to 26 have no case here and, like any unknown code, get ERROR.
					default:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "ERROR");
						break;
					}
					
				}else {
					/* SIMULATION PART */
					
					switch (receiveObject.getOperation()){
					// Simulated readings are fixed strings in hh:mm:ss form that never change
					// between requests.
					case getRA:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "01:30:00");
						break;
					case getAZ:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "02:30:00");
						break;
					case getLat:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "03:30:00");
						break;
					case getSid:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "04:30:00");
						break;
					case getAlt:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "05:30:00");
						break;
					case getDec:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "06:30:00");
						break;
					case getLocalTime:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "17:34:43");
						break;
					// Every other code, including moves and unknown values, is answered OK without
					// doing anything.
					default:
						responseObject = new ProtocolObjectTelescope(RESPONSE, "OK");
						break;	
					}
				}
				
				// The reply's message ends with a NUL followed by space padding, so the text is
				// cut at the NUL for the log; for OK this prints [OK].
				System.out.println("------------------------------ RESPONSE:   [" + responseObject.getMessage().substring(0, responseObject.getMessage().indexOf('\0')) +"]");
				
				// The reply is written as the int op followed by the four 256-char fields, which
				// is 1028 bytes when each char encodes to one byte.
				out.write(responseObject.getBytes());
				out.flush();
				// Closing the output stream also closes the socket's stream, so this single
				// request and reply is the whole session.
				out.close();

				in.close();
				socket.close();

				System.out.println("Connection closed");
				System.out.println("------------------------------ WAITING...");

				// Checked after the reply is sent, so a bye request is still answered according to
				// its operation code; the decoded message holds just the text before the NUL.
				if (receiveObject.getMessage().equals("bye"))
					break;

			} catch (IOException e) {
				
				// An I/O failure drops only this connection; the loop goes on accepting.
				System.out.println("Error to access socket");
			}
		}

		try {
			// Reached only after a bye request ends the loop.
			server.close();
			System.out.println("Closed server");
		} catch (IOException e) {
			System.out.println("Server error when closing");
		}

	}
}
