/*
 * Checked exception carrying an int code that tells callers whether a host lookup or socket I/O
 * failed.
 */
package org.taldelia.telescope.exceptions;

public class CommunicationException extends Exception
{
	public static final int NOT_DEFINED = -1;
	public static final int UNKNOWN_HOST = 0;
	public static final int IO_EXCEPTION = 1;
	private int type = NOT_DEFINED;
	
	public CommunicationException(int type){
		this.type = type;
	}
	
	public int getType()
	{
		return type;
	}
	
}
