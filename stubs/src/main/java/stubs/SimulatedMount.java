/*
 * Stand-in for the telescope mount on the serial line (a device): a plain simulated LX200-style
 * mount. javax.comm.SerialPort hands it each command that TalveLix writes and puts its reply into
 * the port's input. Its state lasts as long as the process, since a TalveLix is opened per call.
 * Each command received is printed, e.g. "mount <- #:GR#".
 */
package stubs;

import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimulatedMount {

	/** The degree sign, sent as the byte 0xDF as a real mount does. */
	private static final char DEGREE = '\u00DF';
	private static final Pattern RA = Pattern.compile("([01]\\d|2[0-3]):([0-5]\\d):([0-5]\\d)");
	private static final Pattern DEC = Pattern.compile("([+-])([0-8]\\d|90)[*\u00DF]([0-5]\\d):([0-5]\\d)");
	/** The site: latitude north, and longitude counted westwards as the mount counts it. */
	private static final double LATITUDE = 40.406186;
	private static final double LONGITUDE = 356.161822;

	private static double ra = 2.0;
	private static double dec = 45.0;
	private static Double targetRa;
	private static Double targetDec;
	private static boolean parked;
	private static boolean hours24 = true;
	private static int object;
	/** Manual motion: the directions (n, s, e, w) moving now, at rate degrees a second. */
	private static String moving = "";
	private static double rate = 2.0;
	private static long movedAt;
	/** What the setters read back by a G query last set, keyed by the letter after S (and G). */
	private static final Map<Character, String> settings = new HashMap<Character, String>();
	static {
		for (String set : new String[] { "r02:00:00", "d+45*00:00", "h00", "o90", "b-1.0", "f+6.0", "l200",
				"s000", "F0015", "MSITE 1", "NSITE 2", "OSITE 3", "PSITE 4", "yGPDCO", "T60.1" })
			settings.put(set.charAt(0), set.substring(1));
	}
	private static final String[] ALIGNMENTS = { "AltAz", "Polar", "Land" };
	private static final String[] HELP = { "Slew: Sr, Sd then MS", "Move: Mn Ms Me Mw at RS RM RC RG",
			"Stop: Q, Qn Qs Qe Qw" };
	private static int helpLine;
	private static boolean precise;

	/** Takes one command without its "#:" and "#" framing; returns its reply, or null for none. */
	public static synchronized String receive(String code) {
		System.out.println("mount <- " + (code.equals("\u0006") ? "<ACK>" : "#:" + code + "#"));
		settle();
		ZonedDateTime now = ZonedDateTime.now();
		switch (code) {
		case "\u0006": return "P";
		case "GR": return hours(ra);
		case "GD": return angle(dec, true, "%02d");
		case "GA": return angle(Math.toDegrees(Math.asin(altAz()[0])), true, "%02d");
		case "GZ": return angle(altAz()[1], false, "%03d");
		case "Gt": return angle(LATITUDE, true, "%02d").substring(0, 6);
		case "Gg": return angle(LONGITUDE, false, "%03d").substring(0, 6);
		case "GS": return hours(siderealTime());
		case "GL": return now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		case "Ga": return now.format(DateTimeFormatter.ofPattern("hh:mm:ss"));
		case "GC": return now.format(DateTimeFormatter.ofPattern("MM/dd/yy"));
		case "Gc": return hours24 ? "24" : "12";
		case "GG": return String.format("%+03d", -now.getOffset().getTotalSeconds() / 3600);
		case "Gq": return "GD";
		case "GVN": return "1.0";
		case "GVP": return "Simulated mount";
		case "h?": return parked ? "1" : "0";
		case "H": hours24 = !hours24; return null;
		case "hP": parked = true; return null;
		case "MS": case "CM":
			if (targetRa != null) ra = targetRa;
			if (targetDec != null) dec = targetDec;
			return code.equals("MS") ? "0" : "Coordinates matched";
		case "MA": return "0";
		case "Aa": case "gT": return "1";
		case "G0": case "G1": case "G2": return ALIGNMENTS[code.charAt(1) - '0'];
		case "GVD": return "Jan 15 2026";
		case "GVT": return "12:00:00";
		case "fT": return "+12.5";
		case "Lf": return "Objects: 1";
		case "LI": return String.format("Object %04d", object);
		case "D": return "|";
		case "P": precise = !precise; return precise ? "HIGH PRECISION" : "LOW PRECISION";
		case "??": helpLine = 0; return HELP[helpLine];
		case "?+": helpLine = Math.min(HELP.length - 1, helpLine + 1); return HELP[helpLine];
		case "?-": helpLine = Math.max(0, helpLine - 1); return HELP[helpLine];
		case "gps":
			return String.format(Locale.ROOT, "$GPGGA,%s,%02d%05.2f,N,%03d%05.2f,E,1,08,1.0,650.0,M,,,,",
					now.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("HHmmss")),
					(int) LATITUDE, LATITUDE % 1 * 60, (int) (360 - LONGITUDE), (360 - LONGITUDE) % 1 * 60);
		case "Mn": case "Ms": case "Me": case "Mw":
			moving += code.charAt(1);
			return null;
		case "Q": moving = ""; return null;
		case "Qn": case "Qs": case "Qe": case "Qw":
			moving = moving.replace(code.substring(1), "");
			return null;
		case "RS": rate = 2.0; return null;
		case "RM": rate = 0.5; return null;
		case "RC": rate = 0.1; return null;
		case "RG": rate = 15.0 / 3600; return null;
		}
		if (code.matches("L[CMS]\\d{4}")) {
			object = Integer.parseInt(code.substring(2));
			return null;
		}
		if (code.matches("Ls\\d+|Lo\\dD|T[+-]?\\d.*"))
			return "1";
		if (code.length() == 2 && code.charAt(0) == 'G' && settings.containsKey(code.charAt(1)))
			return settings.get(code.charAt(1));
		if (code.startsWith("Sr")) {
			Matcher m = RA.matcher(code.substring(2));
			if (!m.matches())
				return "0";
			targetRa = sexagesimal(m.group(1), m.group(2), m.group(3));
		}
		if (code.startsWith("Sd")) {
			Matcher m = DEC.matcher(code.substring(2));
			if (!m.matches())
				return "0";
			targetDec = (m.group(1).equals("-") ? -1 : 1) * sexagesimal(m.group(2), m.group(3), m.group(4));
		}
		if (!code.startsWith("S"))
			return null;
		settings.replace(code.charAt(1), code.substring(2));
		return "1";
	}

	/** Applies the manual motion since the last command. */
	private static void settle() {
		long now = System.nanoTime();
		double degrees = rate * (now - movedAt) / 1e9;
		movedAt = now;
		if (moving.contains("n")) dec = Math.min(90, dec + degrees);
		if (moving.contains("s")) dec = Math.max(-90, dec - degrees);
		if (moving.contains("e")) ra = (ra + degrees / 15 + 24) % 24;
		if (moving.contains("w")) ra = (ra - degrees / 15 + 24) % 24;
	}

	private static double sexagesimal(String units, String minutes, String seconds) {
		return Integer.parseInt(units) + Integer.parseInt(minutes) / 60.0 + Integer.parseInt(seconds) / 3600.0;
	}

	/** Local sidereal time in hours, from the clock and the site's longitude. */
	private static double siderealTime() {
		double days = System.currentTimeMillis() / 86400000.0 - 10957.5;
		double gmst = 18.697374558 + 24.06570982441908 * days;
		return ((gmst - LONGITUDE / 15) % 24 + 24) % 24;
	}

	/** The sine of the altitude, and the azimuth from north through east, of the current RA/Dec. */
	private static double[] altAz() {
		double h = Math.toRadians((siderealTime() - ra) * 15);
		double d = Math.toRadians(dec);
		double lat = Math.toRadians(LATITUDE);
		double sinAlt = Math.sin(d) * Math.sin(lat) + Math.cos(d) * Math.cos(lat) * Math.cos(h);
		double az = Math.toDegrees(Math.atan2(-Math.cos(d) * Math.sin(h),
				Math.sin(d) * Math.cos(lat) - Math.cos(d) * Math.sin(lat) * Math.cos(h)));
		return new double[] { sinAlt, (az + 360) % 360 };
	}

	private static String hours(double value) {
		long s = Math.round(value * 3600) % 86400;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** sDD (or DDD) then the degree sign, then MM:SS. */
	private static String angle(double value, boolean signed, String degrees) {
		long s = Math.round(Math.abs(value) * 3600);
		return (signed ? (value < 0 ? "-" : "+") : "") + String.format(degrees, s / 3600) + DEGREE
				+ String.format("%02d:%02d", s / 60 % 60, s % 60);
	}
}
