/*
 * Stand-in for javax.comm.SerialPort of Sun's Java Communications API, which no registry
 * serves, wired in-process to the simulated mount (stubs.SimulatedMount) instead of a line.
 * What is written is read as commands framed "#:CODE#" (or the lone ACK byte 0x06); a command
 * with a reply puts it into this port's input at once, ended by '#'.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import stubs.SimulatedMount;

public class SerialPort {

	private final String name;
	private final ArrayDeque<Integer> input = new ArrayDeque<Integer>();
	private final StringBuilder command = new StringBuilder();
	private boolean closed;

	SerialPort(String name) {
		this.name = name;
	}

	/** No listener is registered on the simulated line, so there is no one to notify. */
	public void notifyOnDataAvailable(boolean enable) {
	}

	/** Reads what the mount has answered so far; read gives -1 while nothing is waiting. */
	public InputStream getInputStream() throws IOException {
		return new InputStream() {
			public int read() {
				synchronized (input) {
					return input.isEmpty() ? -1 : input.removeFirst();
				}
			}

			public int available() {
				synchronized (input) {
					return input.size();
				}
			}
		};
	}

	public OutputStream getOutputStream() throws IOException {
		return new OutputStream() {
			public void write(int b) throws IOException {
				if (closed)
					throw new IOException(name + " is closed");
				send((char) (b & 0xFF));
			}
		};
	}

	public void close() {
		closed = true;
	}

	/** Frames the bytes written into commands; anything outside a frame is line noise and dropped. */
	private void send(char c) {
		command.append(c);
		String text = command.toString();
		if (text.equals("\u0006") || (text.length() > 2 && c == '#')) {
			command.setLength(0);
			String reply = SimulatedMount.receive(text.equals("\u0006") ? text : text.substring(2, text.length() - 1));
			if (reply != null) {
				synchronized (input) {
					for (byte b : (reply + "#").getBytes(StandardCharsets.ISO_8859_1))
						input.add(b & 0xFF);
				}
			}
		} else if (text.length() <= 2 && !"#:".startsWith(text)) {
			command.setLength(0);
		}
	}
}
