/*
 * Runs a manual check of the dome client from the command line. main builds the test object and
 * calls execute, which creates a DomeClient for port 2002 and then slews the dome to the Sun and
 * prints the result. Each helper wraps one or two ServiceDome calls and prints the returned
 * integer or string. A CommunicationException is caught and printed as a message, so it never
 * reaches the caller.
 */
package org.taldelia.dome.client.tests;

import org.taldelia.dome.client.DomeClient;
import org.taldelia.dome.client.services.ServiceDome;
import org.taldelia.telescope.exceptions.CommunicationException;

public class DomeClientTest 
{
	/**
	 * Stays null until execute runs, and every helper uses it, so execute must come before any
	 * helper.
	 */
	private DomeClient client=null;
		
	private void execute(){
		// The host comes from the dome.address system property, with a fixed fallback. The port is
		// always 2002.
		client=new DomeClient(System.getProperty("dome.address", "203.0.113.42"),2002);
		
		// SUN_OBJECT (0) goes over the wire as 1, and the printed value is METHOD_OK or
		// METHOD_ERROR.
		test_slew_object(ServiceDome.SUN_OBJECT);
	}

	private void test_slew_object(int ob)
	{
		try {
			// The printed number is slewToObject's status code, METHOD_OK or METHOD_ERROR, and not
			// an angle.
			System.out.println("Azimut of the dome:"+client.slewToObject(ob));
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}
		
	}

	private void test_get_Position() {
		try {
			// getPosition returns null when no answer came back, and string concatenation then
			// prints "null".
			System.out.println("Azimut of the dome:"+client.getPosition());
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}
	}		
	private void test_park(){
		try{
			System.out.println("Status dome:"+client.park());				
		}
		catch(CommunicationException e){
			System.out.println("Communication error");
		}
	}

	private void test_get_status_dome(){
		try {
			System.out.println("Status dome:"+client.getDomeStatus());
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}
	}
	
	private void test_get_status_shutter(){
		try{
			System.out.println("Status shutter:"+client.getShutterStatus());			
		}
		catch(CommunicationException e){
			System.out.println("Communication error");
		}
	}
		
	private void test_open(){
		try{
			// The status code from open is discarded, so only a connection failure produces
			// output.
			client.open();
		}
		catch(CommunicationException e){
			System.out.println("Communication error");
		}
	}
	private void test_close(){
		try{
			client.close();
		}
		catch(CommunicationException e){
			System.out.println("Communication error");
		}
	}
	
	private void test_getShutterStatus(){
		try{
			System.out.println("Shutter status:"+client.getShutterStatus());			
		}
		catch(CommunicationException e){
			System.out.println("Communication error");
		}
	}
	
	private void test_turnCW(){
		
		try {
			client.turnCW();
			// The dome turns for two seconds before stopTurning is sent. If the sleep is
			// interrupted, stopTurning is skipped and only a message is printed.
			Thread.sleep(2000);
			client.stopTurning();
			
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}catch (InterruptedException e) {
			System.out.println("Error to sleep process");
		}
	}
	
	private void test_turnCCW(){
		try {
			client.turnCCW();
			Thread.sleep(2000);
			client.stopTurning();
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}catch (InterruptedException e) {
			System.out.println("Error to sleep process");
		}
	}
	
	private void test_stopShutter(){
		try {
			client.open();
			// The shutter starts opening, and stopShutter then halts it partway after two seconds.
			Thread.sleep(2000);
			client.stopShutter();
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}catch (InterruptedException e) {
			System.out.println("Error to sleep process");
		}
	}
	
	private void test_goSensor(int sensor){
		try {
			client.goSensor(sensor);
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}

	}
	private void test_goHome(){
		try {
			client.goHome();
		} catch (CommunicationException e) {
				
			System.out.println("Communication error");
		}

	}
	
	private void test_get_current(){
		try {
			// getSensor subtracts 15 from the server's value: a reply of 17 prints 2, while
			// METHOD_ERROR prints -1 unchanged.
			System.out.println("Sensor:"+ client.getSensor());
		} catch (CommunicationException e) {				
			System.out.println("Communication error");
		}
	}
	
	
	public static void main(String[] args) 
	{
		new DomeClientTest().execute();
	}

}
