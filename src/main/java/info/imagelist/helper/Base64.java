package info.imagelist.helper;

/**
 * Base64 text of a byte array on one line, through the platform encoder.
 */
public class Base64 {

	/**
	 * NO_WRAP gives the whole text on one line with no trailing newline, where DEFAULT would break
	 * it into lines.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
