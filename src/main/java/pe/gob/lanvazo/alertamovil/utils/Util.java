/*
 * Holds a static string helper for address lines.
 */
package pe.gob.lanvazo.alertamovil.utils;

public class Util {

	/**
	 * Takes the number out of an address line ("San Isidro 15036" gives "San Isidro"); a line
	 * without a number comes back trimmed.
	 */
	public static String findingNumber(String text) {
		// Only the first digit run goes: "A 1 B 2" gives "A B 2".
		return text.replaceFirst("\\s*\\d+", "").trim();
	}
}
