/*
 * Defines integer codes used by the server: method status values and the operation numbers carried
 * in the op field of each request and reply.
 */
package org.taldelia.telescope.server;

public interface ServerConstants {

	/** If the method carries out its task correctly.*/
	public static final int METHOD_OK = 0;
	
	/** If the method has not been carried out correctly.*/
	public static final int METHOD_ERROR = -1;
	
	/**
	 * RESPONSE shares the value 0 with METHOD_OK; every reply the server builds carries op 0
	 * whatever the request was.
	 */
	public static final int RESPONSE = 0;
	public static final int getRA = 1;
	public static final int getAZ = 2;
	public static final int getLat = 3;
	public static final int getSid = 4;
	public static final int getAlt = 5;
	public static final int getDec = 6;
	public static final int getLocalTime = 7;
	public static final int moveUp = 8;
	public static final int moveDown = 9;
	public static final int moveRight = 10;
	public static final int moveLeft = 11;
	public static final int setSlewRate = 12;
	public static final int setFocus = 13;
	public static final int slewToCoords = 14;
	public static final int sleepTelescope = 15;
	/**
	 * Codes 16 to 26 have no case in the server's normal mode and are answered ERROR there, but OK
	 * in simulation mode.
	 */
	public static final int uploadImage = 16;
	public static final int takeLongExposure = 17;
	public static final int setActionDome = 18;
	public static final int moveRandomIE2008 = 19;
	public static final int setIE2008Config = 20;
	public static final int getIE2008Config = 21;
	public static final int precalib = 22;
	public static final int aim = 23;
	public static final int drawCross = 24;
	public static final int hideLines = 25;
	public static final int drawIE2008Cross = 26;
	public static final int stop = 27;

}
