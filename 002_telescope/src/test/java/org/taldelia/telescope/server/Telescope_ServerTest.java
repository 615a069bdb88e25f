package org.taldelia.telescope.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.Socket;

import org.junit.jupiter.api.Test;
import org.taldelia.telescope.communication.ProtocolObjectTelescope;

/** The earlier server on the Settings.xml port, over its servicesImp, TalveLix and the simulated mount. */
class Telescope_ServerTest implements ServerConstants {

	/** Sends one request as the clients do and returns the reply's message. */
	private static String send(ProtocolObjectTelescope request) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", 2001)) {
			new DataOutputStream(socket.getOutputStream()).write(request.getBytes());
			byte[] reply = new byte[300];
			new DataInputStream(socket.getInputStream()).read(reply);
			return new ProtocolObjectTelescope(reply).getMessage();
		}
	}

	/** Starts the server and waits for it with a stop, which costs the mount no reply. */
	private static Thread start(String... args) throws Exception {
		Thread server = new Thread(() -> Telescope_Server.main(args));
		server.setDaemon(true);
		server.start();
		for (int i = 0;; i++) {
			try {
				send(new ProtocolObjectTelescope(stop, ""));
				return server;
			} catch (ConnectException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	void serverSlewsReadsAndRefusesThenSimulatesAfterBye() throws Exception {
		Thread server = start();
		assertEquals("Slew is Possible", send(new ProtocolObjectTelescope(slewToCoords, "", "02:05:14", "+65*25:59", "")));
		assertEquals("02:05:14", send(new ProtocolObjectTelescope(getRA, "")));
		assertEquals("ERROR", send(new ProtocolObjectTelescope(uploadImage, "")));
		assertEquals("Error: Invalid RA", send(new ProtocolObjectTelescope(slewToCoords, "", "2h05", "+65*25:59", "")));
		send(new ProtocolObjectTelescope(stop, "bye"));
		server.join(5000);

		server = start("ES");
		assertEquals("01:30:00", send(new ProtocolObjectTelescope(getRA, "")));
		assertEquals("OK", send(new ProtocolObjectTelescope(moveUp, "")));
		send(new ProtocolObjectTelescope(stop, "bye"));
		server.join(5000);
		assertFalse(server.isAlive());
	}
}
