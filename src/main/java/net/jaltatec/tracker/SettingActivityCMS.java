package net.jaltatec.tracker;

/**
 * Session state of the logged-in employee and the device settings, filled at login.
 */
public class SettingActivityCMS {
	public static String EmployeeID;
	public static String DeviceID;
	public static String Servername;
	public static String DbName;
	public static String Username;
	public static String Password;
	public static String url;
}
