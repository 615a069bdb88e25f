package org.taldelia.telescope.services;

import org.taldelia.telescope.exceptions.CommunicationException;

/**
 * Operations a client can run against the mount. Coordinates, rates and focus values travel as
 * text in both directions, and no numeric parsing is done at this level.
 */
public interface ServicesTelescope {
	/**
	 * Opening and closing tag pairs that wrap each field of the document built by getStatusXML,
	 * for example <RA>value</RA>.
	 */
	public static final String RA_TAG = "<RA>";
	public static final String RA_END_TAG = "</RA>";
	public static final String DEC_TAG = "<DEC>";
	public static final String DEC_END_TAG = "</DEC>";
	public static final String AZIMUTH_TAG = "<AZ>";
	public static final String AZIMUTH_END_TAG = "</AZ>";
	public static final String ELEVATION_TAG = "<ALT>";
	public static final String ELEVATION_END_TAG = "</ALT>";
	public static final String MOVEMENT_TAG = "<MOV>";
	public static final String MOVEMENT_END_TAG = "</MOV>";
	/**
	 * Codes written inside the MOV element of the status document. MOUNT_NOT_DEFINED is also the
	 * value sent when the mount reports park state 0.
	 */
	public static final int MOUNT_NOT_DEFINED = -1;
	public static final int MOUNT_NO_MOTION = 0;
	public static final int MOUNT_MOTION = 1;
	public static final int MOUNT_TRACKING = 2;
	public static final int MOUNT_PARKING = 3;
	public static final int MOUNT_PARKED = 4;

	/** Returns the current telescope Right Ascension. */
	public String getRA() throws CommunicationException;

	/** Returns the current telescope azimuth. */
	public String getAZ() throws CommunicationException;

	/** Returns the current site latitude. */
	public String getLat() throws CommunicationException;

	/** Returns the Sidereal Time. */
	public String getSid() throws CommunicationException;

	/** Returns the current telescope altitude. */
	public String getAlt() throws CommunicationException;

	/** Returns the current telescope Declination. */
	public String getDec() throws CommunicationException;

	/** Returns the telescope's local time. */
	public String getLocalTime() throws CommunicationException;

	/** Move Telescope North. */
	public void moveUp() throws CommunicationException;

	/** Move Telescope South. */
	public void moveDown() throws CommunicationException;

	/** Move Telescope East. */
	public void moveRight() throws CommunicationException;

	/** Move Telescope West. */
	public void moveLeft() throws CommunicationException;

	/** Sets the telescope slew rate. */
	public void setSlewRate(String rate) throws CommunicationException;

	/** Adjusts the focus. */
	public void setFocus(String value) throws CommunicationException;

	/** Slews the mount to the given coordinates. */
	public String slewToCoords(String ra, String dec) throws CommunicationException;

	/** Put the telescope in sleep mode */
	public void sleepTelescope() throws CommunicationException;

	/** Halt telescope movement */
	public void StopMove() throws CommunicationException;

	/** Select Target object */
	public void selectTarget(int id) throws CommunicationException;

	/** Slew telescope to target object */
	public void slewToSelectedTarget() throws CommunicationException;

	/** Sets the tracking rate */
	public void setTracking(String trackRate) throws CommunicationException;

	/** Status of the mount */
	public String getStatusXML() throws CommunicationException;

	/** Tracking rate */
	public String getTracking() throws CommunicationException;

	/** Move the mount to the parked position */
	public void park() throws CommunicationException;

}
