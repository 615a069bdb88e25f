/*
 * Stand-in for the dome server (a server that commands the dome), which is not part of this
 * project: a plain TCP server that keeps a simulated dome. It takes one request per connection in
 * ProtocolObjectDome's layout (int operation, a 256-byte message ended by '\0', int position,
 * int param1, int param2), prints it, and sends one reply in the same layout with operation 0.
 * Operation numbers and states are those of ServiceDome. Start: java stubs.DomeServer [port].
 */
package stubs;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class DomeServer {

	private static final String OK = "Run OK";
	/** Shutter CLOSED (0) or OPENED (2); rotation STOPPED (0), TURNING_CW (1) or TURNING_CCW (2). */
	private static int shutter = 0;
	private static int rotation = 0;
	/** Sensors 0 to 35 stand 10 degrees apart; home is sensor 0. */
	private static int sensor = 0;
	private static int object = 0;
	private static boolean tracking;
	private static String radec = "";

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2002;
		try (ServerSocket server = new ServerSocket(port)) {
			System.out.println("Dome server stand-in listening on port " + port);
			while (true) {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					int op = in.readInt();
					byte[] text = new byte[256];
					in.readFully(text);
					String message = new String(text, StandardCharsets.ISO_8859_1);
					message = message.substring(0, Math.max(0, message.indexOf(0)));
					int position = in.readInt();
					int param1 = in.readInt();
					int param2 = in.readInt();
					System.out.println("dome <- op " + op + " message '" + message + "' position " + position
							+ " param1 " + param1 + " param2 " + param2);
					int[] value = { 0 };
					String reply = execute(op, message, param1, value);
					System.out.println("dome -> '" + reply + "' param1 " + value[0]);
					// One write for the whole reply: the client takes it with a single read.
					DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 272));
					out.writeInt(0);
					byte[] field = new byte[256];
					byte[] bytes = reply.getBytes(StandardCharsets.ISO_8859_1);
					System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 255));
					out.write(field);
					out.writeInt(position);
					out.writeInt(value[0]);
					out.writeInt(0);
					out.flush();
				} catch (IOException e) {
					System.out.println("dome: " + e);
				}
			}
		}
	}

	/** Runs one operation on the dome; a value asked for goes into value[0]. */
	static synchronized String execute(int op, String message, int param1, int[] value) {
		switch (op) {
		case 2: rotation = 0; return OK;
		case 3: return OK;
		case 4: shutter = 2; return OK;
		case 5: shutter = 0; return OK;
		case 6: rotation = 1; return OK;
		case 7: rotation = 2; return OK;
		case 8:
			if (param1 < 0 || param1 > 35)
				return "Unknown sensor " + param1;
			sensor = param1;
			return OK;
		case 9: radec = message; return OK;
		case 10: sensor = 0; return OK;
		case 12: object = param1; tracking = true; return OK;
		case 13: tracking = false; return OK;
		case 14: value[0] = sensor + 15; return OK;
		case 15: rotation = 0; shutter = 0; sensor = 0; return OK;
		case 16: object = param1; return OK;
		case 17: value[0] = shutter; return OK;
		case 18: value[0] = rotation; return OK;
		case 19: return String.valueOf(sensor * 10);
		}
		return "Unknown operation " + op;
	}
}
