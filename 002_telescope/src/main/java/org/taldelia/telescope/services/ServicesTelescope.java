/*
 * Declares the telescope operations the server dispatches to: seven readings returned as text,
 * four directional moves, slew-rate and focus settings, slewing to coordinates, sleeping and
 * stopping.
 */
package org.taldelia.telescope.services;

public interface ServicesTelescope {
	
	String getRA();
	String getAZ();
	String getLat();
	String getSid();
	String getAlt();
	String getDec();
	String getLocalTime();
	void moveUp();
	void moveDown();
	void moveRight();
	void moveLeft();
	void setSlewRate(String data);
	void setFocus(String data);
	String slewToCoords(String ra, String dec);
	void sleepTelescope();
	void StopMove();
	

}
