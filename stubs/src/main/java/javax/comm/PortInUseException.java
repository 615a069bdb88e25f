/*
 * Stand-in for javax.comm.PortInUseException of Sun's Java Communications API, which no
 * registry serves.
 */
package javax.comm;

public class PortInUseException extends Exception {

	public PortInUseException(String owner) {
		super("Port owned by " + owner);
	}
}
