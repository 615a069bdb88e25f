/*
 * Status codes shared by client calls, plus a telescope connection error text.
 */
package org.taldelia.telescope.client;

public interface ServiceClientConstants {
	
	public static final int METHOD_OK = 0;
	
	public static final int METHOD_ERROR = -1;
	
	
	
	public final static String telescope_connection_error = "Error connecting to server Telescope";

}
