package info.imagelist.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text as the date buttons show it: day/month/year without zero padding, e.g. 5/3/2024.
 */
public class DateHelper {

	public static String getDateToBeSearach(Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe and
		// must not be shared.
		SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
		return sdf.format(date);
	}
}
