/*
 * Manual check of the telescope client: main builds a client for port 2001 on the host named by
 * the telescope.address system property, asks for the status XML and prints the reply, or prints a
 * fixed line when a CommunicationException is thrown.
 */
package org.taldelia.telescope.client.tests;

import org.taldelia.telescope.client.TelescopeClient;
import org.taldelia.telescope.exceptions.CommunicationException;

public class TelescopeClientTest {

	/**
	 * Set by execute before any test_ method runs; those methods assume it is non-null.
	 */
	private TelescopeClient client = null;
	
	private void execute(){
		client = new TelescopeClient(System.getProperty("telescope.address", "203.0.113.10"),2001);
		test_getXML();
	}
	
	private void test_getTraking(){
		try {
			System.out.println("Respuesta del servidor:"+client.getTracking());
		} catch (CommunicationException e){System.out.println("Communication error");}
	}
	
	private void test_getXML(){
		try {
			System.out.println("Respuesta del servidor:"+client.getStatusXML());
		} catch (CommunicationException e){System.out.println("Communication error");}
	}
	
	private void test_setTraking(String rate){
		try {
			client.setTracking(rate);
		} catch (CommunicationException e){System.out.println("Communication error");}
	}
	
	public static void main(String[] args)
	{
		new TelescopeClientTest().execute();
	}	

}
