/*
 * Runs Telescope_Server on a daemon thread and drives it through TelescopeClient in the order the
 * Order annotations fix. The mount state carries from test to test, so the park in test 1 and the
 * slew in test 2 shape what later reads see. Test 6 stops the server with a bye, and test 7 starts
 * it again with the argument "ES".
 */
package org.taldelia.telescope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.taldelia.telescope.client.TelescopeClient;
import org.taldelia.telescope.client.tests.TelescopeClientTest;
import org.taldelia.telescope.communication.ProtocolObjectTelescope;
import org.taldelia.telescope.communication.SocketCommunication;
import org.taldelia.telescope.exceptions.CommunicationException;
import org.taldelia.telescope.server.ServerCommands;
import org.taldelia.telescope.server.Telescope_Server;

/**
 * Telescope_Server on the Settings.xml port, driven through TelescopeClient, over servicesImp,
 * TalveLix and the simulated mount. Each mount reply costs 2 s.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TelescopeServerTest {

	private static final TelescopeClient client = new TelescopeClient("127.0.0.1", 2001);
	/**
	 * Holds the running server thread so that bye can wait for it; test 7 replaces it.
	 */
	private static Thread server;

	@BeforeAll
	static void startServer() throws Exception {
		server = start();
	}

	/** Starts the server and waits for it with a command that costs the mount no reply. */
	private static Thread start(String... args) throws Exception {
		Thread thread = new Thread(() -> Telescope_Server.main(args));
		thread.setDaemon(true);
		thread.start();
		// Retries every 100 ms until the server accepts a call; the 51st failure is rethrown.
		for (int i = 0;; i++) {
			try {
				client.StopMove();
				return thread;
			} catch (CommunicationException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	private static void bye() throws Exception {
		// A stop operation with the message "bye" shuts the server down; the join of at most 5 s
		// lets main return before a test relies on the port being closed or reused.
		SocketCommunication.getInstance("127.0.0.1", 2001).sendCommand(new ProtocolObjectTelescope(ServerCommands.stop, "bye"));
		server.join(5000);
	}

	@Test
	@Order(1)
	void telescopeClientTestPrintsTheParkedStatusXml() throws Exception {
		// Parking first is what makes the status printed below report MOV 4.
		client.park();
		System.setProperty("telescope.address", "127.0.0.1");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TelescopeClientTest.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// (?s) lets .* span lines; the pattern needs two-digit RA fields, a signed DEC and ALT,
		// and a three-digit AZ.
		assertTrue(printed.toString().matches("(?s).*\nRespuesta del servidor:<xml><RA>\\d\\d:\\d\\d:\\d\\d</RA>"
				+ "<DEC>[+-]\\d\\d:\\d\\d:\\d\\d</DEC><AZ>\\d{3}:\\d\\d:\\d\\d</AZ><ALT>[+-]\\d\\d:\\d\\d:\\d\\d</ALT>"
				+ "<MOV>4</MOV></xml>\n.*"), printed.toString());
	}

	@Test
	@Order(2)
	void slewToCoordsMovesTheMountAndBadRaIsRefused() throws Exception {
		assertEquals("Slew is Possible", client.slewToCoords("02:05:14", "+65*25:59"));
		assertEquals("02:05:14", client.getRA());
		// "2:05" lacks the two-digit HH:MM:SS form, so the slew comes back as an error text rather
		// than an exception.
		assertEquals("Error: Invalid RA", client.slewToCoords("2:05", "+65*25:59"));
	}

	@Test
	@Order(3)
	void trackingRateIsSetAndRead() throws Exception {
		client.setTracking(TelescopeClient.MOON_RATE);
		assertEquals(TelescopeClient.MOON_RATE, client.getTracking());
	}

	@Test
	@Order(4)
	void slewRateAndFocusReachTheAstrophotoScripts() throws Exception {
		client.setSlewRate("7");
		client.setFocus("1234");
		// The log is read from the working directory, where each script call is expected as a line
		// with its argument.
		String log = new String(Files.readAllBytes(Paths.get("astrophoto.log")));
		assertTrue(log.contains("setSlewRate 7\n") && log.contains("setFocus 1234\n"), log);
	}

	@Test
	@Order(5)
	void anOperationTheServerDoesNotHandleIsAnError() throws Exception {
		// The server does not handle uploadImage and replies with the message "ERROR".
		ProtocolObjectTelescope request = new ProtocolObjectTelescope(ServerCommands.uploadImage, "");
		assertEquals("ERROR", SocketCommunication.getInstance("127.0.0.1", 2001).sendCommand(request).getMessage());
	}

	@Test
	@Order(6)
	void byeClosesTheServerAndThenCallsFail() throws Exception {
		bye();
		assertThrows(CommunicationException.class, client::getRA);
	}

	@Test
	@Order(7)
	void simulationModeAnswersOk() throws Exception {
		server = start("ES");
		// In this mode the server answers "OK" instead of a mount reading.
		assertEquals("OK", client.getRA());
		bye();
	}
}
