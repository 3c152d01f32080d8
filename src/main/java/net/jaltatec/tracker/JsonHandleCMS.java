package net.jaltatec.tracker;

/**
 * Endpoint of the online server, kept in step with the device settings at login.
 */
public class JsonHandleCMS {
	public static String URL;
}
