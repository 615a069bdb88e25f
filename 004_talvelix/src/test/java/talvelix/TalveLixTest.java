/*
 * Each test opens its own TalveLix over the serial port from stubs, whose SimulatedMount keeps its
 * state in static fields for the whole run and prints each command it receives. The first test
 * captures that printout to check which commands are sent and in what order.
 */
package talvelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** TalveLix through the serial-port stand-in and its simulated mount; every reply costs 2 s. */
class TalveLixTest {

	@Test
	void pruebaPrintsEachReplyAndTheSlew() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Prueba.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String text = printed.toString();
		// Each mount line is followed by what Prueba printed for the reply.
		assertTrue(text.contains("mount <- #:GVN#\n1.0\n"), text);
		assertTrue(text.contains("mount <- #:Sd+65*25:59#\nmount <- #:MS#\nSlew is Possible\n"), text);
	}

	@Test
	void slewToGoodCoordinatesMovesTheMountThere() throws Exception {
		TalveLix mount = new TalveLix();
		assertEquals("Slew is Possible", mount.SlewToCoords("05:35:17", "-05*23:28"));
		assertEquals("05:35:17", mount.GetRA());
		// The mount sends its degree sign as the byte 0xDF; here it reads back as U+FFFD.
		assertEquals("-05\ufffd23:28", mount.GetDec());
		mount.Close();
	}

	@Test
	void malformedCoordinatesAreRefused() throws Exception {
		TalveLix mount = new TalveLix();
		// Both fail the mount's own patterns: hours above 23, and a Dec without * or a degree
		// sign.
		assertEquals("Error: Invalid RA", mount.SlewToCoords("25:00:00", "+10*00:00"));
		assertEquals("Error: Invalid Dec", mount.SlewToCoords("10:00:00", "+10:00"));
		mount.Close();
	}

	@Test
	void parkStateFollowsTheParkSlew() throws Exception {
		TalveLix mount = new TalveLix();
		// The mount's park flag starts false, and nothing in the mount clears it once set.
		assertEquals(0, mount.getStatusPark());
		mount.SlewParkPositionTelescope();
		assertEquals(1, mount.getStatusPark());
		mount.Close();
	}

	@Test
	void targetNumberOfMoreThanFourDigitsIsRefused() throws Exception {
		TalveLix mount = new TalveLix();
		// The mount's object commands carry exactly four digits.
		assertFalse(mount.SetCurrentTargetObject(12345));
		mount.Close();
	}

	@Test
	void fieldDiameterAndMountingModeReadTheirOwnReplies() throws Exception {
		TalveLix mount = new TalveLix();
		assertEquals("Polar Mode", mount.GetMountingMode());
		assertEquals(1, mount.SetFieldDiameter(42));
		mount.Close();
	}

	@Test
	void guideRateBelowTenIsSent() throws Exception {
		TalveLix mount = new TalveLix();
		assertTrue(mount.SetGuideRate(5));
		mount.Close();
	}
}
