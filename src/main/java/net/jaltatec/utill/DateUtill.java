package net.jaltatec.utill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the app: dates are stored as yyyy-MM-dd HH:mm:ss, the form
 * App_Settings.currentDate writes.
 */
public class DateUtill {

	public static final String STORED = "yyyy-MM-dd HH:mm:ss";

	/** A stored date as the lists show it; an empty or unreadable date is shown as it is. */
	public static String PaternDateTime(String date) {
		return convert(date, STORED, "dd-MM-yyyy HH:mm");
	}

	/** A licence date from the server (yyyy-MM-ddTHH:mm:ss) in the stored form. */
	public static String PaternLicDateTime(String date) {
		return convert(date, "yyyy-MM-dd'T'HH:mm:ss", STORED);
	}

	private static String convert(String date, String from, String to) {
		if (date == null) {
			return "";
		}
		try {
			return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
