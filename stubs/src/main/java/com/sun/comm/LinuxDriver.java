/*
 * Stand-in for the Linux driver of Sun's Java Communications API, which no registry serves.
 * The one serial port that javax.comm.CommPortIdentifier reports here is wired in-process to
 * stubs.SimulatedMount, so there is no native library to load.
 */
package com.sun.comm;

public class LinuxDriver {

	public LinuxDriver() {
	}

	/** The real driver loads its native library here; the simulated port needs none. */
	public void initialize() {
	}
}
