package net.jaltatec.utill;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GlobleClass {

	/** Whether a network is connected. */
	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True while now is before the expiry date (stored form); an unreadable date has expired. */
	public static boolean isdatebetween(String expiry) {
		try {
			return new Date().before(new SimpleDateFormat(DateUtill.STORED, Locale.ENGLISH).parse(expiry));
		} catch (Exception e) {
			return false;
		}
	}
}
