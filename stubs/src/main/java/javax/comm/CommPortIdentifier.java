/*
 * Stand-in for javax.comm.CommPortIdentifier of Sun's Java Communications API, which no
 * registry serves. It reports one serial port, whose SerialPort talks to the simulated mount
 * in stubs.SimulatedMount.
 */
package javax.comm;

import java.util.Collections;
import java.util.Enumeration;

public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;

	private final String name;

	private CommPortIdentifier(String name) {
		this.name = name;
	}

	/** One serial port, the line of the simulated mount. */
	public static Enumeration getPortIdentifiers() {
		return Collections.enumeration(Collections.singletonList(new CommPortIdentifier("/dev/ttyS0")));
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	public String getName() {
		return name;
	}

	/** Opens a new connection to the mount; the mount itself keeps its state across opens. */
	public SerialPort open(String owner, int timeout) throws PortInUseException {
		return new SerialPort(name);
	}
}
