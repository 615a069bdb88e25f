package org.taldelia.dome.client;

import org.taldelia.dome.client.services.ServiceDome;
import org.taldelia.telescope.communication.ProtocolObjectDome;
import org.taldelia.telescope.communication.SocketDomeCommunication;
import org.taldelia.telescope.exceptions.CommunicationException;

/**
 * Implements a client to control the dome.
 */
public class DomeClient implements ServiceDome
{
	//attributes
	private String ip = null;
	private int port;

	public static final int METHOD_OK = 0;
	public static final int METHOD_ERROR = -1;
	/**
	 * Success marker in server replies. It is matched with contains, so any reply message holding
	 * this text counts as success.
	 */
	private static final String MSGALLOK = "Run OK";
	
	/**
	 * Each DomeClient keeps the connection to its own ip and port.
	 */
	private SocketDomeCommunication socket=null;	
	
	
	/**
	 * Creates a client connection to communicate with a server dome.
	 * 
	 * @param ip
	 *            is the ip that server is listening.
	 * @param port
	 *            is the port that server is listening.
	 */
	public DomeClient(String ip, int port)
	{
		this.ip = ip;
		this.port = port;
		socket= SocketDomeCommunication.getInstance(this.ip,this.port);
	}

	
	
	/**
	 * Send command to server dome that don't respond anything
	 * 
	 * @param order command that the server is listening
	 * @param message the message to server.
	 * @param message0,message1,message2 integers values needed by several 
	 * commands.
	 * @return METHOD_ERROR if an error occurred and METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *            
	 */
	private int sendCommandWithoutResponse(int order, String message, int message0, int message1, int message2 ) throws CommunicationException {
		
		// A missing reply, or a message that lacks MSGALLOK, yields METHOD_ERROR. A null message
		// leaves the result at METHOD_OK.
		int result = METHOD_OK;
		ProtocolObjectDome answerObject;
		
		answerObject=socket.sendCommand(new ProtocolObjectDome(order, message, message0, message1, message2));
		
		if(answerObject!=null){
			String status=answerObject.getMessage();
			if(status!=null){
				if(!status.contains(MSGALLOK)){
					result=METHOD_ERROR;
				}
			}
		}
		else
			result=METHOD_ERROR;
		
		return result;
	}
	
	/**
	 * Send command to server dome that return an integer
	 * 
	 * @param order command that the server is listening
	 * @param message the message to server.
	 * @param message0,message1,message2 integers values needed by several 
	 * commands.
	 * @return METHOD_ERROR if an error occurred or the integer value if all is OK
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *            
	 */
	private int sendCommandWithResponse(int order, String message, int message0, int message1, int message2 ) throws CommunicationException{
		// On success the value is the reply's first parameter, so a server value of -1 reads the
		// same as METHOD_ERROR. A null message or a null reply gives METHOD_ERROR.
		int result = METHOD_ERROR;
		
		ProtocolObjectDome answerObject;
		
		answerObject=socket.sendCommand(new ProtocolObjectDome(order, message, message0, message1, message2));
		
		if(answerObject!=null){
			String status=answerObject.getMessage();
			if(status!=null){
				if(status.contains(MSGALLOK)){
					result=answerObject.getFirstParameter();
				}
				else
				{
					result=METHOD_ERROR;
				}
			}
			else{
				result=METHOD_ERROR;
			}
		}
		return result;

	}
	
	/**
	 * Send command to server dome that return a String
	 * 
	 * @param order command that the server is listening
	 * @param message the message to server.
	 * @param message0,message1,message2 integers values needed by several 
	 * commands.
	 * @return null if there was no answer, otherwise the message of the answer
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *            
	 */
	private String sendCommandWithStringResponse(int order, String message, int message0, int message1, int message2 ) throws CommunicationException{
		
		// The message is returned as it is, without a check for MSGALLOK. Callers receive error
		// text and position text the same way, and get null only when there is no reply.
		String result=null;
		
		ProtocolObjectDome answerObject;
		
		answerObject=socket.sendCommand(new ProtocolObjectDome(order, message, message0, message1, message2));
		
		if(answerObject!=null){
			result=answerObject.getMessage();
		}
	
		return result;

	}
	
	/**
	 * it opens the shutter of the dome. 
	 * 
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. .
	 *        
	 */
	@Override
	public int open() throws CommunicationException{
		
		return sendCommandWithoutResponse(OPEN_COMMAND,"",0,0,0);
	
	}
	/**
	 * it closes the shutter of the dome. 
	 * 
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. .
	 *        
	 */
	@Override
	public int close() throws CommunicationException{
		return sendCommandWithoutResponse(CLOSE_COMMAND,"",0,0,0);
	}
	/**
	 * it gets the status of the shutter.
	 * @return METHOD_ERROR if there was an error, otherwise the shutter status.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *         
	 */
	@Override
	public int getShutterStatus() throws CommunicationException
	{
		return sendCommandWithResponse(GET_SHUTTER_STATUS, "",0,0,0);
	}
	/**
	 * it gets the status of the dome
	 * @return METHOD_ERROR if there was an error, for otherwise a status using a number.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *        
	 */
	@Override
	public int getDomeStatus() throws CommunicationException
	{
		return sendCommandWithResponse(GET_DOME_STATUS, "",0,0,0);
	}
	/**
	 * it gets the azimut of the dome
	 * @return null if there was no answer, otherwise a string with the azimut.
	 * @throws CommunicationException. 
	 *          If an error occurred with the connection. 
	 */
	@Override
	public String  getPosition() throws  CommunicationException
	{
		return sendCommandWithStringResponse(GET_POSITION, "",0,0,0);
	}
	/**
	 * it slews to object
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *         
	 */
	@Override
	public int slewToObject(int ob) throws CommunicationException
	{
		// Object ids travel one higher in the second integer slot, e.g. SUN_OBJECT (0) is sent as
		// 1.
		return sendCommandWithoutResponse(GO_OBJECT,"",0,ob+1,0);
	}
	/**
	 * it tracks the object indicated
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *       
	 */
	@Override
	public int trackingObject(int ob) throws CommunicationException
	{
		// Same +1 offset as slewToObject, so the server sees the same id for slewing and tracking
		// an object.
		return sendCommandWithoutResponse(TRACK_OBJECT_COMMAND,"",0,ob+1,0);
	}
	/**
	 * it turns the dome clockwise. 
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *       
	 */
	@Override
	public int turnCW() throws CommunicationException
	{
		return sendCommandWithoutResponse(TURN_CW_COMMAND,"",0,0,0);
	}
	/**
	 * it turns the dome counterclockwise.
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *         
	 */
	@Override
	public int turnCCW() throws CommunicationException
	{
		return sendCommandWithoutResponse(TURN_CCW_COMMAND,"",0,0,0);
	}
	/**
	 * it stops the turning of the dome. 
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *         
	 */
	@Override
	public int stopTurning() throws CommunicationException
	{
		return sendCommandWithoutResponse(STOP_TURNING_COMMAND,"",0,0,0);
	}
	/**
	 * it stops the shutter of the dome. 
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *         
	 */
	@Override
	public int stopShutter() throws CommunicationException
	{
		return sendCommandWithoutResponse(STOP_SHUTTER_COMMAND,"",0,0,0);
	}
	
	/**
	 * it sends the dome to a sensor position.
	 * @param pos that the id sensor to send the dome
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *            
	 */
	@Override
	public int goSensor(int pos) throws CommunicationException
	{
		// The sensor id is sent unchanged, while getSensor subtracts 15 from the value it reads
		// back.
		return sendCommandWithoutResponse(GO_SENSOR_COMMAND,"",0,pos,0);	
	}
	/**
	 *it sends the dome to a radec position 
	 * @param ra String that indicate the ra.
	 * @param dec String that indicate the dec
	 * 
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *            
	 */	
	@Override
	public int goRadec(String ra, String dec) throws CommunicationException
	{
		// RA and DEC are joined with '-' in the string slot, e.g. "10:00" and "-05:00" become
		// "10:00--05:00".
		return sendCommandWithoutResponse(GO_RADEC_COMMAND,ra+"-"+dec,0,0,0);
		
	}
	/**
	 *it is the dome move to home position. 
	 * 	
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise.
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *           
	 */
	@Override
	public int goHome() throws CommunicationException
	{
		return sendCommandWithoutResponse(GO_HOME_COMMAND,"",0,0,0);
	}
	/**
	 * it ends servo tracking
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise..
	 * @throws CommunicationException If an error occurred with the connection. 
	 *          
	 */
	@Override
	public int stopTracking() throws  CommunicationException
	{
		return sendCommandWithoutResponse(STOP_TRACK_COMMAND,"",0,0,0);
	}
	/**
	 * This method returns the sensor id where the dome is.
	 * @return int with sensor id or METHOD_ERROR if metod fails.
	 */
	@Override
	public int getSensor() throws CommunicationException
	{
		// The reply is shifted down by 15, e.g. 20 becomes sensor 5. The error check runs first so
		// METHOD_ERROR is passed through unshifted, but a reply of 14 still yields -1, equal to
		// METHOD_ERROR.
		int result = sendCommandWithResponse(CURRENT_POS_COMMAND, "",0,0,0);
		if (result!=METHOD_ERROR)
			return result-15;
		else
			return METHOD_ERROR;
	}
	/**
	 * The dome is parked completely:
	 * 	- the azimuth rotation is stopped in all moving.
	 * 	- the door operations is stopped
	 * 	- the message time for the closing the shutter of the dome is sent.
	 * @return METHOD_ERROR if there was an error,METHOD_OK otherwise..
	 * @throws CommunicationException. If an error occurred with the connection. 
	 *           
	 */
	@Override
	public int park() throws CommunicationException
	{
		return sendCommandWithoutResponse(PARK_COMMAND,"",0,0,0);
	}
}
