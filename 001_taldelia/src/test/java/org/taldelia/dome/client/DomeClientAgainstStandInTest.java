/*
 * Drives DomeClient against the DomeServer from stubs on port 2002 in a fixed order. Test 1 runs
 * with nothing listening, and each later test first calls startStandIn. The server keeps its dome
 * state in static fields, so values set by one test persist into the next.
 */
package org.taldelia.dome.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.taldelia.dome.client.services.ServiceDome;
import org.taldelia.dome.client.tests.DomeClientTest;
import org.taldelia.telescope.exceptions.CommunicationException;

import stubs.DomeServer;

/** DomeClient against the dome server stand-in; the first test runs before the stand-in starts. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DomeClientAgainstStandInTest {

	private static final DomeClient client = new DomeClient("127.0.0.1", 2002);
	/**
	 * Set once the server has answered, so later calls return at once, since a second DomeServer
	 * could not bind port 2002 again.
	 */
	private static boolean started;

	private static void startStandIn() throws Exception {
		if (started)
			return;
		// DomeServer.main loops forever, so it runs on a daemon thread that does not keep the JVM
		// alive.
		Thread thread = new Thread(() -> {
			try {
				DomeServer.main(new String[] { "2002" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		thread.setDaemon(true);
		thread.start();
		// Polls with a status query every 100 ms; after 51 failed tries, about 5 s, the last
		// CommunicationException is rethrown.
		for (int i = 0;; i++) {
			try {
				client.getDomeStatus();
				started = true;
				return;
			} catch (CommunicationException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	@Order(1)
	void callWithNoServerListeningThrows() {
		// Order 1 keeps this ahead of every startStandIn, so nothing listens on port 2002 yet.
		assertThrows(CommunicationException.class, client::open);
	}

	@Test
	@Order(2)
	void domeClientTestSlewsToTheSun() throws Exception {
		startStandIn();
		System.setProperty("dome.address", "127.0.0.1");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DomeClientTest.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// The newline on each side pins the reading to exactly 0, so a value such as 05 would
		// fail.
		assertTrue(printed.toString().contains("\nAzimut of the dome:0\n"), printed.toString());
	}

	@Test
	@Order(3)
	void shutterAndRotationFollowTheirCommands() throws Exception {
		startStandIn();
		assertEquals(DomeClient.METHOD_OK, client.open());
		assertEquals(ServiceDome.OPENED, client.getShutterStatus());
		assertEquals(DomeClient.METHOD_OK, client.turnCW());
		assertEquals(ServiceDome.TURNING_CW, client.getDomeStatus());
	}

	@Test
	@Order(4)
	void sensorPositionIsReadBackAndAMissingSensorIsAnError() throws Exception {
		startStandIn();
		assertEquals(DomeClient.METHOD_OK, client.goSensor(5));
		assertEquals(5, client.getSensor());
		// DomeServer reports a position of sensor times 10, so sensor 5 gives "50".
		assertEquals("50", client.getPosition());
		// DomeServer accepts sensors 0 to 35 only; for 36 it replies with an unknown-sensor
		// message, which the client reports as METHOD_ERROR.
		assertEquals(DomeClient.METHOD_ERROR, client.goSensor(36));
	}

	@Test
	@Order(5)
	void aClientForAnotherDomeKeepsItsOwnAddress() throws Exception {
		startStandIn();
		// Nothing listens on 2004, yet the open that follows on the shared client must still reach
		// 2002.
		DomeClient other = new DomeClient("127.0.0.1", 2004);
		assertThrows(CommunicationException.class, other::open);
		assertEquals(DomeClient.METHOD_OK, client.open());
	}
}
