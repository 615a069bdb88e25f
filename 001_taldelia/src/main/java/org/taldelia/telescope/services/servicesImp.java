/*
 * Carries the telescope requests behind ServicesTelescope to TalveLix objects. Each method creates
 * its own TalveLix, makes one or a few calls on it, then calls Close, so no connection is kept
 * between calls. Read methods return the mount's text as it comes back, with U+FFFD replaced by
 * ':' for azimuth, altitude and declination. On IOException the stack trace is printed and a
 * fallback value is returned instead of throwing. Slew rate and focus are not sent through
 * TalveLix but through external scripts.
 */
package org.taldelia.telescope.services;

import java.io.IOException;
import java.util.logging.Logger;

import talvelix.TalveLix;

public class servicesImp implements ServicesTelescope {

	private static final long serialVersionUID = -5292512528299925436L;
	public static final String latGPS = "40.406186";
	public static final String longGPS = "356.161822";
	/**
	 * Shared instance handed out by getSingleton; it holds no per-call state, since every method
	 * opens its own TalveLix.
	 */
	private static servicesImp singleton = null;

	/**
	 * Builds the instance on the first call and returns that same object on later calls; the
	 * public constructor can still make others.
	 */
	public static servicesImp getSingleton() {
		if (singleton == null) {
			singleton = new servicesImp();
		}
		return singleton;
	}

	static Logger log = Logger.getLogger(servicesImp.class.getName());

	public servicesImp() {
	}

	/**
	 * On IOException the string "Err" is returned, so callers must check for that value instead of
	 * catching an exception.
	 */
	public String getRA() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetRA();
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	public String getAZ() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetAz();
			// replace undecodable separator characters with ':'
			data = data.replaceAll("\ufffd", ":");
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	public String getLat() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetLatitude();
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	public String getSid() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetSiderealTime();
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	public String getAlt() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetAltitude();
			// replace undecodable separator characters with ':'
			data = data.replaceAll("\ufffd", ":");
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	public String getDec() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetDec();
			// replace undecodable separator characters with ':'
			data = data.replaceAll("\ufffd", ":");
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	public String getLocalTime() {
		try {
			TalveLix serial = new TalveLix();
			String data = serial.GetLocalTime();
			serial.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return "Err";
		}
	}

	/**
	 * Nudges the mount by starting a north movement, waiting one second, then stopping all
	 * movement; the result is roughly one second of travel at the current slew rate.
	 */
	public void moveUp() {
		try {
			TalveLix serial = new TalveLix();
			serial.StartMovement("NORTH");
			try {
				// An interrupted sleep is only printed, so StopAllMovement and Close still run and
				// the mount is not left moving.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			serial.StopAllMovement();
			serial.Close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Move the mount to the south direction
	 */
	public void moveDown() {
		try {
			TalveLix serial = new TalveLix();
			serial.StartMovement("SOUTH");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			serial.StopAllMovement();
			serial.Close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void moveRight() {
		try {
			TalveLix serial = new TalveLix();
			serial.StartMovement("EAST");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			serial.StopAllMovement();
			serial.Close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void moveLeft() {
		try {
			TalveLix serial = new TalveLix();
			serial.StartMovement("WEST");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			serial.StopAllMovement();
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the slew rate through an external script.
	 */
	public void setSlewRate(String rate) {
		// The rate is passed unchanged as the script's only argument.
		String[] command = { "/usr/local/jakarta-tomcat/astrophoto/setSlewRate",
				String.valueOf(rate) };
		Process proc = null;
		try {
			// Blocks until the script exits; its exit status and output are not read, so a failed
			// script goes unnoticed.
			proc = Runtime.getRuntime().exec(command);
			if (proc != null) {
				proc.waitFor();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs a second script the same way as setSlewRate, with the focus value as its argument.
	 */
	public void setFocus(String focus) {
		String[] command = { "/usr/local/jakarta-tomcat/astrophoto/setFocus",
				String.valueOf(focus) };
		Process proc = null;
		try {
			proc = Runtime.getRuntime().exec(command);
			if (proc != null) {
				proc.waitFor();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public String slewToCoords(String ra, String dec) {
		// Stays "Error" if TalveLix throws; otherwise holds whatever SlewToCoords returned.
		String response = "Error";
		try {
			TalveLix serial = new TalveLix();
			response = serial.SlewToCoords(ra, dec);
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void sleepTelescope() {
		try {
			TalveLix serial = new TalveLix();
			serial.SleepTelescope();
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void StopMove() {
		try {
			TalveLix serial = new TalveLix();
			serial.StopAllMovement();
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void selectTarget(int idTarget) {
		try {
			TalveLix serial = new TalveLix();
			serial.SetCurrentTargetObject(idTarget);
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void slewToSelectedTarget() {
		try {
			TalveLix serial = new TalveLix();
			serial.SlewToTargetObject();
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setTracking(String trackRate) {
		try {
			TalveLix serial = new TalveLix();
			serial.SetTrackingRate(trackRate);
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getStatusXML() {
		// Builds the reply by string concatenation; values from the mount are inserted without
		// escaping.
		String response = "<xml>";
		int status = ServicesTelescope.MOUNT_NOT_DEFINED;
		try {
			TalveLix serial = new TalveLix();
			response += ServicesTelescope.RA_TAG + serial.GetRA()
					+ ServicesTelescope.RA_END_TAG;
			// Declaration, azimuth and altitude get the same ':' replacement as the single
			// getters; RA is inserted as read.
			response += ServicesTelescope.DEC_TAG
					+ serial.GetDec().replaceAll("\ufffd", ":")
					+ ServicesTelescope.DEC_END_TAG;
			response += ServicesTelescope.AZIMUTH_TAG
					+ serial.GetAzimuth().replaceAll("\ufffd", ":")
					+ ServicesTelescope.AZIMUTH_END_TAG;
			response += ServicesTelescope.ELEVATION_TAG
					+ serial.GetAltitude().replaceAll("\ufffd", ":")
					+ ServicesTelescope.ELEVATION_END_TAG;
			// Mount codes 0, 1 and 2 become MOUNT_NOT_DEFINED, MOUNT_PARKED and MOUNT_PARKING; any
			// other value passes through unchanged. For example, a reported 1 yields <MOV>4</MOV>,
			// and a reported 5 yields <MOV>5</MOV>.
			status = serial.getStatusPark();
			// map the park status reported by the mount to the MOUNT_* codes
			if (status == 0) {
				status = ServicesTelescope.MOUNT_NOT_DEFINED;
			} else if (status == 1) {
				status = ServicesTelescope.MOUNT_PARKED;
			} else if (status == 2) {
				status = ServicesTelescope.MOUNT_PARKING;
			}
			response += ServicesTelescope.MOVEMENT_TAG + status
					+ ServicesTelescope.MOVEMENT_END_TAG;
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Appended even after an IOException, so a failed read still gives a closed document
		// holding only the tags written before the failure, possibly just "<xml></xml>".
		response += "</xml>";
		return response;
	}

	public String getTracking() {
		// Unlike the other getters, this returns null rather than "Err" when the read fails.
		String data = null;
		try {
			TalveLix serial = new TalveLix();
			data = serial.GetTrackingRate();
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Only sends the park slew; progress can be followed through the MOV value in getStatusXML.
	 */
	public void park() {
		try {
			TalveLix serial = new TalveLix();
			serial.SlewParkPositionTelescope();
			serial.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
