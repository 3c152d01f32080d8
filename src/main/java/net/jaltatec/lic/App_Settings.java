/*
 * Holds one registration record as ten string fields and keeps a ContentValues copy in step with
 * them. Every setter stores its value in the field and also puts it into values, under a key
 * spelled like the field. The full constructor fills values by calling the setters in turn. The
 * empty constructor leaves values empty until setters are called. currentDate gives a formatted
 * timestamp string and needs no instance.
 */
package net.jaltatec.lic;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class App_Settings {

	private  String Inquiry_Id;
	private  String Contact_Id;
	private  String Project_Id;
	private  String Installation_Type;
	private  String System_Code1;
	private  String System_Code2;
	private  String System_Code3;
	private  String System_Code4;
	private  String Action_Date;
	private  String Expiry_Date;
	public static String seedValue = "SEED_PLACEHOLDER";
	
	/**
	 * Routes every argument through its setter instead of assigning the fields directly, so values
	 * ends up with all ten keys after construction.
	 */
	public App_Settings(String inquiry_Id, String contact_Id, String project_Id,
			String installation_Type, String system_Code1, String system_Code2,
			String system_Code3, String system_Code4,
			String action_Date,String expiry_Date) {
		super();
		setInquiry_Id(inquiry_Id);
		setContact_Id(contact_Id);
		setProject_Id(project_Id);
		setInstallation_Type(installation_Type);
		setSystem_Code1(system_Code1);
		setSystem_Code2(system_Code2);
		setSystem_Code3(system_Code3);
		setSystem_Code4(system_Code4);
		setAction_Date(action_Date);
		setExpiry_Date(expiry_Date);
	}

	/**
	 * Leaves every field null and values empty, and keys are added only as setters run. XMLParser
	 * fills records this way, one element at a time.
	 */
	public App_Settings() {
	}

	
	public String getInquiry_Id() {
		return Inquiry_Id;
	}

	/**
	 * Pattern shared by all ten setters: the field and the values entry change together. Calling a
	 * setter again for the same key overwrites that entry rather than adding a second one.
	 */
	public void setInquiry_Id(String inquiry_Id) {
		Inquiry_Id = inquiry_Id;
		 values.put("Inquiry_Id", Inquiry_Id);
		
	}

	public String getContact_Id() {
		return Contact_Id;
	}

	public void setContact_Id(String contact_Id) {
		Contact_Id = contact_Id;
		values.put("Contact_Id", Contact_Id);
	}

	public String getProject_Id() {
		return Project_Id;
	}

	public void setProject_Id(String project_Id) {
		Project_Id = project_Id;
		values.put("Project_Id", Project_Id);
	}

	public String getInstallation_Type() {
		return Installation_Type;
	}

	public void setInstallation_Type(String installation_Type) {
		Installation_Type = installation_Type;
		values.put("Installation_Type", Installation_Type);
	}

	public String getSystem_Code1() {
		return System_Code1;
	}

	public void setSystem_Code1(String system_Code1) {
		System_Code1 = system_Code1;
		values.put("System_Code1", System_Code1);
	}

	public String getSystem_Code2() {
		return System_Code2;
	}

	public void setSystem_Code2(String system_Code2) {
		System_Code2 = system_Code2;
		values.put("System_Code2", System_Code2);
	}

	public String getSystem_Code3() {
		return System_Code3;
	}

	public void setSystem_Code3(String system_Code3) {
		System_Code3 = system_Code3;
		values.put("System_Code3", System_Code3);
	}

	public String getSystem_Code4() {
		return System_Code4;
	}

	public void setSystem_Code4(String system_Code4) {
		System_Code4 = system_Code4;
		values.put("System_Code4", System_Code4);
	}

	public String getAction_Date() {
		return Action_Date;
	}

	public void setAction_Date(String action_Date) {
		Action_Date = action_Date;
		values.put("Action_Date", Action_Date);
	}
	public String getExpiry_Date() {
		return Expiry_Date;
	}

	public void setExpiry_Date(String expiry_Date) {
		Expiry_Date = expiry_Date;
		values.put("Expiry_Date", Expiry_Date);
	}
	
	/**
	 * Builds a new SimpleDateFormat on each call because that class is not meant to be shared
	 * between threads. The English locale fixes the digits and the layout as year-month-day, then
	 * 24-hour hours:minutes:seconds, in the device's default time zone.
	 */
	public static String currentDate(){
		Date obj = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("en"));		
		return  (sdf.format(obj));		
	}

	

	
	/**
	 * Declared last, but as an instance initializer it runs before any constructor body. That is
	 * why the setters called from the full constructor never find it null.
	 */
	public ContentValues values = new ContentValues();
}
