/*
 * Talks to one web service over HTTP. Each network method builds a fresh client with connect and
 * read timeouts, posts a URL-encoded form, and returns the whole response body as text. The
 * txtServiceType value picks the operation: getContactInfo sends 1, CheckInquiryDetail 2,
 * SaveInquiryDetail 3, UpdateLicActivation 4 and getCountry 5. The static ProjectID,
 * InstallationType and DeviceNo travel as identifying fields, and the two strTOArray helpers pull
 * one named key out of a JSON array reply. myParams is static and is replaced by every request
 * before being handed to that request's client.
 */
package net.jaltatec.lic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHandle2forLIC {

	static HttpParams myParams;	
	/**
	 * All five request methods post to this endpoint, so changing it redirects every one of them.
	 */
	public static String URL ="http://203.0.113.22:81/LicAndroid/Default.aspx";
	public static String ProjectID ="9";
	public static String InstallationType ="2";
	/**
	 * Built once when the class loads: "35" followed by thirteen digits, each the length of one
	 * Build field modulo 10, in the order listed. For example, a MODEL twelve characters long
	 * contributes the digit 2. The result is always fifteen characters long and is sent as
	 * txtCode1, so it repeats across runs on a device as long as those fields stay the same.
	 */
	public static String DeviceNo="35"+android.os.Build.BOARD.length()%10+android.os.Build.BRAND.length()%10+android.os.Build.CPU_ABI.length()%10+android.os.Build.DEVICE.length()%10+android.os.Build.DISPLAY.length()%10+android.os.Build.HOST.length()%10+android.os.Build.ID.length()%10+android.os.Build.MANUFACTURER.length()%10+android.os.Build.MODEL.length()%10+android.os.Build.PRODUCT.length()%10+android.os.Build.TAGS.length()%10+android.os.Build.TYPE.length()%10+android.os.Build.USER.length()%10;

	public static int IsDemo;
	public static int IsValid;
	
	JsonHandle2forLIC(boolean flage) throws ClientProtocolException, IOException, JSONException, URISyntaxException{
		
	}
	
	
	/**
	 * Parses result as a JSON array and reads getName from each element, but only the last value
	 * is kept. An empty array gives null, and text that is not an array, or an element without the
	 * key, throws JSONException. For [{"id":"4"},{"id":"7"}] and "id" it returns "7".
	 */
	public static String strTOArray1(String result,String getName) throws JSONException{
		String itemString = null;
		JSONArray jarray = new JSONArray(result);
		for (int i=0; i<jarray.length();i++)
		{
			JSONObject json=jarray.getJSONObject(i);
			 itemString = json.getString(getName);
		}
		return itemString;
	}
	
	/**
	 * Same parsing as strTOArray1, but every value is kept in array order, so the example above
	 * gives ["4","7"]. An empty array gives an empty list.
	 */
	public static ArrayList<String> strTOArray(String result,String getName) throws JSONException{

		ArrayList<String> con = new ArrayList<String>();
		JSONArray jarray = new JSONArray(result);
		for (int i=0; i<jarray.length();i++)
		{
			JSONObject json=jarray.getJSONObject(i);
			String itemString = json.getString(getName);
			con.add(itemString);
		}
		return con;
	}
	
	
	
	
	
	/**
	 * Posts only txtServiceType 5. Both timeouts are 10 seconds, and a slow or unreachable server
	 * reaches the caller as an IOException, since nothing here catches it.
	 */
	public static String getCountry() throws IllegalStateException, IOException, JSONException{


		String str=null;
		myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		DefaultHttpClient httpclient = new  DefaultHttpClient(myParams);
		HttpPost httppost = new HttpPost(URL);
		ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		namevaluepair.add(new BasicNameValuePair("txtServiceType","5"));
		httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
		HttpResponse httpresponse = httpclient.execute(httppost);
		HttpEntity entity = httpresponse.getEntity();
		InputStream ies=entity.getContent();
		// readLine strips line terminators and the loop adds \n after every line. So a non-empty
		// body always comes back ending in a newline, CRLF bodies come back with plain \n, and an
		// empty body gives "". The 8-char buffer only limits how the stream is read in chunks, not
		// how long a line may be.
		BufferedReader br = new BufferedReader( new  InputStreamReader(ies, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = br.readLine()) != null){

			sb.append(line +  "\n");
		}
		ies.close();
		str = sb.toString();
		return str;	
	}
	
	/**
	 * Sends txtServiceType 4 with inq as txtInquiryId. The reply is returned as raw text for the
	 * caller to interpret.
	 */
	public static String  UpdateLicActivation(String inq) throws IllegalStateException, IOException, JSONException{

		String str=null;
		myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		DefaultHttpClient httpclient = new  DefaultHttpClient(myParams);
		HttpPost httppost = new HttpPost(URL);
		ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		namevaluepair.add(new BasicNameValuePair("txtServiceType","4"));
		namevaluepair.add(new BasicNameValuePair("txtInquiryId",inq));
		httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
		HttpResponse httpresponse = httpclient.execute(httppost);
		HttpEntity entity = httpresponse.getEntity();
		InputStream ies=entity.getContent();
		BufferedReader br = new BufferedReader( new  InputStreamReader(ies, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = br.readLine()) != null){

			sb.append(line +  "\n");
		}
		ies.close();
		str = sb.toString();
		return str;		
	}
	
	
	/**
	 * Sends txtServiceType 3 with contactid plus the static ProjectID, InstallationType and
	 * DeviceNo. txtCode2 to txtCode4 are always the literal strings C2, C3 and C4.
	 */
	public static String  SaveInquiryDetail(String contactid) throws IllegalStateException, IOException, JSONException{

		String str=null;
		myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		DefaultHttpClient httpclient = new  DefaultHttpClient(myParams);
		HttpPost httppost = new HttpPost(URL);
		ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		namevaluepair.add(new BasicNameValuePair("txtServiceType","3"));
		namevaluepair.add(new BasicNameValuePair("txtContactId",contactid));
		namevaluepair.add(new BasicNameValuePair("txtProjectId",ProjectID));
		namevaluepair.add(new BasicNameValuePair("txtInstallationType",InstallationType));
		namevaluepair.add(new BasicNameValuePair("txtCode1",DeviceNo));
		namevaluepair.add(new BasicNameValuePair("txtCode2","C2"));
		namevaluepair.add(new BasicNameValuePair("txtCode3","C3"));
		namevaluepair.add(new BasicNameValuePair("txtCode4","C4"));
		httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
		HttpResponse httpresponse = httpclient.execute(httppost);
		HttpEntity entity = httpresponse.getEntity();
		InputStream ies=entity.getContent();
		BufferedReader br = new BufferedReader( new  InputStreamReader(ies, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = br.readLine()) != null){

			sb.append(line +  "\n");
		}
		ies.close();
		str = sb.toString();
		return str;		
	}
	
	
	/**
	 * Sends txtServiceType 2. Unlike SaveInquiryDetail, it takes the installation type from its
	 * argument rather than from the static InstallationType. It also allows 20 seconds each for
	 * connecting and for reading, instead of 10.
	 */
	public static String  CheckInquiryDetail(String installationType) throws IllegalStateException, IOException, JSONException{

		String str=null;
		myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 20000);
		HttpConnectionParams.setSoTimeout(myParams, 20000);
		DefaultHttpClient httpclient = new  DefaultHttpClient(myParams);
		HttpPost httppost = new HttpPost(URL);
		ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		namevaluepair.add(new BasicNameValuePair("txtServiceType","2"));
		namevaluepair.add(new BasicNameValuePair("txtProjectId",ProjectID));
		namevaluepair.add(new BasicNameValuePair("txtInstallationType",installationType));
		namevaluepair.add(new BasicNameValuePair("txtCode1",DeviceNo));
		namevaluepair.add(new BasicNameValuePair("txtCode2","C2"));
		namevaluepair.add(new BasicNameValuePair("txtCode3","C3"));
		namevaluepair.add(new BasicNameValuePair("txtCode4","C4"));
		httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
		HttpResponse httpresponse = httpclient.execute(httppost);
		HttpEntity entity = httpresponse.getEntity();
		InputStream ies=entity.getContent();
		BufferedReader br = new BufferedReader( new  InputStreamReader(ies, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = br.readLine()) != null){

			sb.append(line +  "\n");
		}
		ies.close();
		str = sb.toString();
		return str;	}
	
	
	
	/**
	 * Sends txtServiceType 1 with the five contact values as form fields. UrlEncodedFormEntity
	 * percent-encodes them, so the caller need not escape spaces or '@' in an email.
	 */
	public static String getContactInfo(String CompName,String ContactNm,String email,String mobile,String CountryId) throws IllegalStateException, IOException, JSONException{

		myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		DefaultHttpClient httpclient = new  DefaultHttpClient(myParams);
		HttpPost httppost = new HttpPost(URL);
		ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		namevaluepair.add(new BasicNameValuePair("txtServiceType","1"));
		namevaluepair.add(new BasicNameValuePair("txtCompanyName",CompName));
		namevaluepair.add(new BasicNameValuePair("txtContactName",ContactNm));
		namevaluepair.add(new BasicNameValuePair("txtEmail",email));
		namevaluepair.add(new BasicNameValuePair("txtMobile",mobile));
		namevaluepair.add(new BasicNameValuePair("txtCountryId",CountryId));
		httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
		HttpResponse httpresponse = httpclient.execute(httppost);
		HttpEntity entity = httpresponse.getEntity();
		InputStream ies=entity.getContent();
		BufferedReader br = new BufferedReader( new  InputStreamReader(ies, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = br.readLine()) != null){

			sb.append(line +  "\n");
		}
		ies.close();
		String str = sb.toString();
		return str;
	}
	
	
}
