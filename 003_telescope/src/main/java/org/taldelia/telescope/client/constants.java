/*
 * Shared status codes, 0 for success and -1 for failure, and a connection error text.
 */
package org.taldelia.telescope.client;

public interface constants{
	public final static int METHOD_OK=0;
	public final static int METHOD_ERROR=-1;

	public final static String telescope_connection_error = "Error connecting to server Telescope";
}
