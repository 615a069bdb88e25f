/*
 * Implements the telescope operations on top of TalveLix, opening a new TalveLix connection for
 * each call and closing it afterwards, so no connection is held between requests. Readings return
 * the device's text, or Err when an IOException occurs. Moves start motion in a compass direction,
 * wait one second and then stop all movement. Slew rate and focus run external programs instead.
 * IOExceptions are printed and swallowed rather than thrown to the caller.
 */
package org.taldelia.telescope.services;

import java.io.IOException;

import talvelix.TalveLix;

public class servicesImp implements ServicesTelescope {

	private static final long serialVersionUID = -5292512528299925436L;
	
	/** Latitude. */
	public static final String latGPS = "40.406186";
	
	/** Longitude. */
	public static final String longGPS = "356.161822";
	
	/** Singleton. */
	private static servicesImp singleton = null;

	/**
	 * Get the singleton instance of this class.
	 * 
	 * @return the singleton instance
	 */
	public static servicesImp getSingleton() {
		// Lazy creation without locking; the server calls it once from main, before its
		// single-threaded loop.
		if (singleton == null) {
			singleton = new servicesImp();
		}
		return singleton;
	}

	@Override
	public String getRA() {
		try {
			// A fresh TalveLix is opened for each reading and closed right after GetRA returns; an
			// IOException from either step leads to the Err result.
			TalveLix telescope = new TalveLix();
			String data = telescope.GetRA();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";		
	}

	@Override
	public String getAZ() {
		try {
			TalveLix telescope = new TalveLix();
			String data = telescope.GetAz();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";
	}

	@Override
	public String getLat() {
		try {
			TalveLix telescope = new TalveLix();
			String data = telescope.GetLatitude();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";
	}

	@Override
	public String getSid() {
		try {
			TalveLix telescope = new TalveLix();
			String data = telescope.GetSiderealTime();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";
	}

	@Override
	public String getAlt() {
		try {
			TalveLix telescope = new TalveLix();
			String data = telescope.GetAltitude();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";
	}

	@Override
	public String getDec() {

		try {
			TalveLix telescope = new TalveLix();
			String data = telescope.GetDec();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";
	}

	@Override
	public String getLocalTime() {
		try {
			TalveLix telescope = new TalveLix();
			String data = telescope.GetLocalTime();
			telescope.Close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Err";
	}

	@Override
	public void moveUp() {
		try {
			TalveLix telescope = new TalveLix();
			// Moves for a fixed one-second burst: StartMovement, sleep, then StopAllMovement; the
			// calling thread blocks for that second.
			telescope.StartMovement("NORTH");
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// If the sleep is interrupted, the stop below still runs, cutting the motion
				// short.
				e.printStackTrace();
			}
			
			telescope.StopAllMovement();
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void moveDown() {
		try {
			TalveLix telescope = new TalveLix();
			telescope.StartMovement("SOUTH");
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			telescope.StopAllMovement();
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void moveRight() {
		try {
			TalveLix telescope = new TalveLix();
			// Right maps to EAST, as up maps to NORTH, down to SOUTH and left to WEST.
			telescope.StartMovement("EAST");
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			telescope.StopAllMovement();
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void moveLeft() {
		try {
			TalveLix telescope = new TalveLix();
			telescope.StartMovement("WEST");
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			telescope.StopAllMovement();
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void setSlewRate(String data) {
		// The slew rate is handed to an external program as its single argument; passing an array
		// runs the program directly, so no shell parses data.
		String[] command = { "/usr/local/jakarta-tomcat/astrophoto/setSlewRate",
				data };
		Process proc = null;

		try {
			proc = Runtime.getRuntime().exec(command);

			// waitFor blocks until the program exits; its exit status is not read, so the server
			// replies OK whatever the program did.
			if (proc != null)
				proc.waitFor();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setFocus(String data) {
		// Focus works like the slew rate, through a second program that gets the value as its only
		// argument.
		String[] command = { "/usr/local/jakarta-tomcat/astrophoto/setFocus", data };
		Process proc = null;

		try {
			proc = Runtime.getRuntime().exec(command);

			if (proc != null)
				proc.waitFor();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String slewToCoords(String ra, String dec) {
		// Stays Error if opening or slewing throws an IOException; otherwise it holds the device's
		// reply.
		String result = "Error";
		try {
			TalveLix telescope = new TalveLix();
			result = telescope.SlewToCoords(ra, dec);
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public void sleepTelescope() {
		try {
			TalveLix telescope = new TalveLix();
			telescope.SleepTelescope();
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void StopMove() {
		try {
			TalveLix telescope = new TalveLix();
			// Issues only the stop that ends each move method, with no start or wait.
			telescope.StopAllMovement();
			telescope.Close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
