package net.jaltatec.lic;

import android.content.Context;

/**
 * One country of the licence server's list, shown in the registration's country spinner.
 */
public class Server_Country {

	private String CountryId;
	private String CountryName;
	private String CountryCode;
	Context context;

	public Server_Country(String countryId, String countryName, String countryCode, Context context) {
		this.CountryId = countryId;
		this.CountryName = countryName;
		this.CountryCode = countryCode;
		this.context = context;
	}

	public String getCountryId() {
		return CountryId;
	}

	public String getCountryName() {
		return CountryName;
	}

	public String getCountryCode() {
		return CountryCode;
	}
}
