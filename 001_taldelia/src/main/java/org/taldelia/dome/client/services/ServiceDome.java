package org.taldelia.dome.client.services;

import org.taldelia.telescope.exceptions.CommunicationException;

/**
 * Interface to define the commands to control the dome.
 */
public interface ServiceDome 
{
	/**
	 * Stop turn command.
	 */
	public static final int STOP_TURNING_COMMAND = 2;
	/**
	 * Stop shutter command.
	 */
	public final static int STOP_SHUTTER_COMMAND = 3;
	/**
	 * Opens the dome shutter command.
	 */
	public final static int OPEN_COMMAND = 4;
	/**
	 * Closes the dome shutter command.
	 */
	public final static int CLOSE_COMMAND = 5;
	/**
	 * Turn the dome clockwise command.
	 */
	public final static int TURN_CW_COMMAND = 6;
	/**
	 * Turn the dome counterclockwise command.
	 */
	public final static int TURN_CCW_COMMAND = 7;
	/**
	 * Go to sensor command. Moves the dome to the position of a one sensor.
	 */
	public final static int GO_SENSOR_COMMAND = 8;
	/**
	 * Go to the RA, DEC position command. Moves the dome to the position related with RA, DEC coordinates.
	 */
	public final static int GO_RADEC_COMMAND = 9;
	/**
	 * Go home command.
	 */
	public final static int GO_HOME_COMMAND = 10;
	/**
	 * Tracking to RA, DEC object command.
	 */
	public final static int TRACK_RADEC_COMMAND = 11;
	/**
	 * Tracking to object command. Tracking an object moving the dome attached to this object.
	 */
	public final static int TRACK_OBJECT_COMMAND = 12;
	/**
	 * Stop tracking command.
	 */
	public final static int STOP_TRACK_COMMAND = 13;
	/**
	 * Gets actual position of the dome command.
	 */
	public final static int CURRENT_POS_COMMAND = 14;
	/**
	 * Park command.
	 */
	public final static int PARK_COMMAND= 15;
	/**
	 * Go to the position related with a one object command.
	 * Go to a object (Sun, Moon, Mercury, ...)
	 */
	public final static int GO_OBJECT= 16;
	/**
	 * Get shutter status command.
	 */
	public final static int GET_SHUTTER_STATUS= 17;
	/**
	 * Get the actual dome status command.
	 */
	public final static int GET_DOME_STATUS= 18;
	/**
	 * Get the actual position command.
	 */
	public final static int GET_POSITION= 19;
	
	
	
	/**
	 * Shutter status. Shutter is closed.
	 */
	public final static int CLOSED = 0;
	/**
	 * Shutter status. Shutter is closing.
	 */
	public final static int CLOSING = 1;
	/**
	 * Shutter status. Shutter is opened.
	 */
	public final static int OPENED = 2;
	/**
	 * Shutter status. Shutter is opening.
	 */
	public final static int OPENING = 3;
	/**
	 * Shutter status. Shutter is undefined.
	 */
	public final static int UNDEFINED = 4;
	/**
	 * Shutter status. Shutter was stopped in closing.
	 */
	public final static int STOPPED_CLOSING = 5;
	/**
	 * Shutter status. Shutter was stopped in opening.
	 */
	public final static int STOPPED_OPENING = 6;

	/**
	 * Dome status. Dome is stopped.
	 */
	public final static int STOPPED = 0;
	/**
	 * Dome status. Dome is turning clockwise.
	 */
	public final static int TURNING_CW = 1;
	/**
	 * Dome status. Dome is turning counterclockwise.
	 */
	public final static int TURNING_CCW = 2;
	/**
	 * Dome status. Dome is going to any position.
	 */
	public final static int POSITIONING = 3;

	
	/**
	 * Object Sun constant  
	 */
	public final static int SUN_OBJECT = 0;
	
	
	/**
	 * Opens the dome shutter.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int open() throws CommunicationException;
	
	/**
	 * Closes the dome shutter.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int close() throws CommunicationException;
	
	/**
	 * Gets the status of the dome shutter.
	 * @return Integer with status. OPENED, CLOSED, OPENING, CLOSING, STOPPED_OPENING, 
	 * STOPPED_CLOSING or UNDEFINED
	 * @throws CommunicationException
	 */
	public int getShutterStatus() throws CommunicationException;
	
	/**
	 * Gets the status of the dome.
	 * @return Integer with status STOPPED, TURNING_CW, TURNING_CCW, POSITIONING or UNDEFINED
	 * @throws CommunicationException
	 */
	public int getDomeStatus() throws CommunicationException;
	
	/**
	 * Gets the position of the dome.
	 * @return String with position
	 * @throws CommunicationException
	 */
	public String getPosition() throws  CommunicationException;
	
	/**
	 * Moves the dome to an object.
	 * @param id object id
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int slewToObject(int id) throws CommunicationException;
	
	/**
	 * Tracking the dome with an object.
	 * @param id object id
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int trackingObject(int id) throws CommunicationException;
	
	/**
	 * Moves clockwise the dome.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int turnCW() throws CommunicationException;
	
	/**
	 * Moves counterclockwise the dome.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int turnCCW() throws CommunicationException;
	
	/**
	 * Stops the turning of the dome.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int stopTurning() throws CommunicationException;
	
	/**
	 * Stops the shutter of the dome.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int stopShutter() throws CommunicationException;
	
	/**
	 * Moves the dome to one sensor.
	 * @param id sensor id
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int goSensor(int id) throws CommunicationException;
	
	/**
	 * Moves the dome to certain coordinates.
	 * @param ra RA coordinates
	 * @param dec DEC coordinates
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int goRadec(String ra,String dec) throws CommunicationException;
	
	/**
	 * Moves the dome to home position.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int goHome() throws CommunicationException;
	
	/**
	 * Stops the tracking of the dome.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int stopTracking() throws  CommunicationException;
	
	/**
	 * Gets the sensor id of the dome position sensor.
	 * @return integer with sensor id
	 * @throws CommunicationException
	 */
	public int getSensor() throws CommunicationException;
	
	/**
	 * Parks the dome.
	 * @return integer with error id or METHOD_OK
	 * @throws CommunicationException
	 */
	public int park() throws CommunicationException;
}
