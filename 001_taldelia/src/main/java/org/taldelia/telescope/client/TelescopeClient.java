/*
 * Sends telescope commands through the SocketCommunication obtained for one ip and port, building
 * one ProtocolObjectTelescope request per call. The command codes come from ServerCommands. Query
 * methods return the reply's message, or null when sendCommand returns null, and they do not check
 * any status. Movement and setting methods send their request and drop the reply, so a failure
 * shows only as a CommunicationException. String arguments travel in the request's extra string
 * slots.
 */
package org.taldelia.telescope.client;

import org.taldelia.telescope.communication.ProtocolObjectTelescope;
import org.taldelia.telescope.communication.SocketCommunication;
import org.taldelia.telescope.exceptions.CommunicationException;
import org.taldelia.telescope.server.ServerCommands;
import org.taldelia.telescope.services.ServicesTelescope;

public class TelescopeClient implements ServicesTelescope,ServerCommands {

	private String ip=null;
	private int port=0;
	
	/**
	 * Preset rate strings for setTracking or setSlewRate. They are public, static and not final,
	 * so reassigning one changes it for every instance.
	 */
	public static String SUN_RATE="60.0";	
	public static String SIDERAL_RATE="60.1";	
	public static String MOON_RATE="57.9";	
	
	/**
	 * Each TelescopeClient keeps the connection to its own ip and port.
	 */
	private SocketCommunication socket=null;
	
	
	public TelescopeClient(String ip,int port){
	
		this.ip=ip;
		this.port=port;
		// Every command method below sends through this single socket object.
		socket=SocketCommunication.getInstance(this.ip,this.port);
		
	}
	
	@Override
	public String getRA() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		// The request carries only the command code and an empty message. The reply's message is
		// returned as is.
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getRA, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getAZ() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		// getAZ, getLat, getSid, getAlt, getDec and getLocalTime follow the same request and reply
		// pattern as getRA, each with its own command code.
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getAZ, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getLat() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getLat, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getSid() throws CommunicationException {
		
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getSid, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getAlt() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getAlt, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getDec() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getDec, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getLocalTime() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(getLocalTime, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public void moveUp() throws CommunicationException {
		
	
		// Any reply is ignored, so the caller cannot tell whether the move happened.
		socket.sendCommand(new ProtocolObjectTelescope(moveUp, ""));
		
		
	}

	@Override
	public void moveDown() throws CommunicationException {
		
		
		socket.sendCommand(new ProtocolObjectTelescope(moveDown, ""));
		
	}

	@Override
	public void moveRight() throws CommunicationException {
		
		
		socket.sendCommand(new ProtocolObjectTelescope(moveRight, ""));
		
	}

	@Override
	public void moveLeft() throws CommunicationException {
		
		
		socket.sendCommand(new ProtocolObjectTelescope(moveLeft, ""));
		
	}

	@Override
	public void setSlewRate(String rate) throws CommunicationException {
		
		
		// The rate goes in the first extra string slot: setSlewRate(SUN_RATE) sends "60.0" there,
		// and the other two slots stay empty.
		socket.sendCommand(new ProtocolObjectTelescope(setSlewRate, "", rate,"",""));
		
	}

	@Override
	public void setFocus(String focus) throws CommunicationException {
		
		
		// The focus string uses the same first slot as the rate in setSlewRate.
		socket.sendCommand(new ProtocolObjectTelescope(setFocus, "", focus,"",""));
		
	}

	@Override
	public String slewToCoords(String ra, String dec) throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		// ra and dec travel in the first and second extra string arguments.
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(slewToCoords, "", ra,dec,""));
		
		// Returns the server's reply text for the slew, or null if no reply object came back.
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public void sleepTelescope() throws CommunicationException {
		
		
		socket.sendCommand(new ProtocolObjectTelescope(sleepTelescope, ""));
		
	}

	@Override
	public void StopMove() throws CommunicationException {
		
		
		// StopMove sends the command code named stop.
		socket.sendCommand(new ProtocolObjectTelescope(stop, ""));
		
	}

	@Override
	public void selectTarget(int id) throws CommunicationException {
		
		
		// The id is sent as a decimal string, so 3 goes over as "3" in the first extra slot.
		socket.sendCommand(new ProtocolObjectTelescope(select_target, "",String.valueOf(id),"",""));
		
	}

	@Override
	public void slewToSelectedTarget() throws CommunicationException {
		
		
		// No target travels with this request, only the command code.
		socket.sendCommand(new ProtocolObjectTelescope(slew_to_selected_target, ""));
		
		
		
	}

	@Override
	public void setTracking(String rate) throws CommunicationException {
		
		
		// Uses the same slot layout as setSlewRate: passing SIDERAL_RATE sends "60.1".
		socket.sendCommand(new ProtocolObjectTelescope(set_tracking, "", rate,"",""));
		
	}

	@Override
	public String getStatusXML() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		// The XML comes back as a raw string and is not parsed here. A missing reply gives null.
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(get_status_XML, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public String getTracking() throws CommunicationException {
		String result = null;
		ProtocolObjectTelescope answerObject;
		
		
		// Returns the tracking setting as the server's text, or null.
		answerObject=socket.sendCommand(new ProtocolObjectTelescope(get_tracking, ""));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;
	}

	@Override
	public void park() throws CommunicationException {
	
		// This call returns void, unlike the dome's park, so any reply from the server is dropped.
		socket.sendCommand(new ProtocolObjectTelescope(park, ""));
		
		
	}

}
