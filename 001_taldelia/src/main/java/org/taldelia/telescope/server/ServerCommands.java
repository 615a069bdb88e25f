/*
 * Shared numeric codes for the telescope protocol: the operation codes placed in a message's op
 * field, with 0 reserved for replies, plus method result codes.
 */
package org.taldelia.telescope.server;

public interface ServerCommands 
{

	public static int METHOD_OK = 0;
	public static int METHOD_ERROR = -1;
	
	
	/**
	 * Also the value isResponse tests for on dome messages; request codes start at 1, so none
	 * collides with it.
	 */
	public static int RESPONSE = 0;

	/**
	 * Interface fields are implicitly static final, so these initialized ints are constant
	 * expressions that the server's switch can use as case labels.
	 */
	public static int getRA = 1;
	public static int getAZ = 2;
	public static int getLat = 3;
	public static int getSid = 4;
	public static int getAlt = 5;
	public static int getDec = 6; 
	public static int getLocalTime = 7; 
	
	public static int moveUp = 8;
	public static int moveDown = 9;
	public static int moveRight = 10;
	public static int moveLeft = 11;
	public static int setSlewRate = 12;
	public static int setFocus = 13;

	public static int slewToCoords = 14;
	public static int sleepTelescope = 15;
	public static int uploadImage = 16;
	public static int takeLongExposure = 17;

	public static int setActionDome = 18;
	public static int moveRandomIE2008 = 19;
	public static int setIE2008Config = 20;
	
	public static int getIE2008Config = 21;
	
	public static int precalib = 22;
	
	public static int aim = 23;
	
	public static int drawCross = 24;
	public static int hideLines = 25;
	
	public static int drawIE2008Cross = 26;

	public static int stop = 27;
	public static int select_target = 28;
	public static int slew_to_selected_target = 29;
	public static int set_tracking = 30;
	public static int get_status_XML = 31;
	public static int get_tracking = 32;
	public static int park = 33;
}
