/*
 * Sends form-encoded HTTP POST requests to a server and returns each response body as text, with
 * small helpers to read JSON arrays and format numbers. Instance methods post to the URL given to
 * the constructor, while getConnection takes its base URL as an argument and adds a fixed page
 * name. Each request builds its own client with fixed timeouts, then reads the reply line by line
 * into one string with each line ending in "\n". strTOArray and getJsonArray then parse such
 * strings as JSON arrays.
 */
package net.jaltatec.utill;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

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

public class JsonHandle {
	
	/**
	 * Target of every instance request; set only by the public constructor, so an object built
	 * with the boolean constructor has a null URL here.
	 */
	private String URL;
	/**
	 * Replaced with fresh timeout settings at the start of getDetails, eQuery and PostOrder, so
	 * nothing carries over between calls.
	 */
	private HttpParams myParams;
	
	public JsonHandle(String URL){
		this.URL = URL;
	}
	
	/**
	 * Leaves URL and myParams null; an instance request made on such an object has no address to
	 * post to.
	 */
	JsonHandle(boolean flage) throws ClientProtocolException, IOException, JSONException, URISyntaxException{
	
	}
	
	/**
	 * Posts the DeviceId and ID fields to URL with 10 second limits and returns the raw body; I/O
	 * and protocol errors reach the caller.
	 */
	public String getDetails(String DeviceId,String ID)throws IllegalStateException, IOException, JSONException{
			
			myParams = new BasicHttpParams();
		    int timeoutConnection = 10000;
		    HttpConnectionParams.setConnectionTimeout(myParams, timeoutConnection);
		    // Set the default socket timeout (SO_TIMEOUT) 
		    // in milliseconds which is the timeout for waiting for data.
		    int timeoutSocket = 10000;
		    HttpConnectionParams.setSoTimeout(myParams, timeoutSocket);
		    HttpConnectionParams.setTcpNoDelay(myParams, true);
		    
		    DefaultHttpClient httpclient = new DefaultHttpClient(myParams);
			HttpPost httppost = new HttpPost(this.URL);
			
	        ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
	        
	        namevaluepair.add(new BasicNameValuePair("DeviceId",DeviceId));
	        namevaluepair.add(new BasicNameValuePair("ID",ID));

	       
	        httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
	        HttpResponse httpresponse = httpclient.execute(httppost);
	        
	        HttpEntity entity = httpresponse.getEntity();
	        InputStream ies = entity.getContent();

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(ies, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops the line terminators, and each line is re-added with "\n", so a body
            // of "a\r\nb" comes back as "a\nb\n".
            while((line = br.readLine()) != null){
               sb.append( line + "\n");
            }
            ies.close();
	        
	            return sb.toString();
	}
          	
/**
 * Uses 5 second limits, half those of the instance methods, and always sends ID as "0".
 */
public static String getConnection(String DeviceId,String URL)throws IllegalStateException, IOException, JSONException{
		    
		    HttpParams myParams = new BasicHttpParams();
		    int timeoutConnection = 5000;
		    HttpConnectionParams.setConnectionTimeout(myParams, timeoutConnection);
		    // Set the default socket timeout (SO_TIMEOUT) 
		    // in milliseconds which is the timeout for waiting for data.
		    int timeoutSocket = 5000;
		    HttpConnectionParams.setSoTimeout(myParams, timeoutSocket);
		    HttpConnectionParams.setTcpNoDelay(myParams, true);
		    
		    DefaultHttpClient httpclient = new DefaultHttpClient(myParams);
			// The page name is appended with no separator, so URL must already end with one: a
			// base of "x/" gives "x/GetData.aspx".
			HttpPost httppost = new HttpPost(URL+"GetData.aspx");
			
	        ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
	        
	        namevaluepair.add(new BasicNameValuePair("DeviceId",DeviceId));
	        namevaluepair.add(new BasicNameValuePair("ID","0"));
          
	        httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
	        HttpResponse httpresponse = httpclient.execute(httppost);
	        
	        HttpEntity entity = httpresponse.getEntity();
	        InputStream ies = entity.getContent();

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(ies, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line = br.readLine()) != null){
               sb.append( line + "\n");
            }
            ies.close();
	        
	            return sb.toString();
	}

	/**
	 * Returns the getConnection body, or null when any exception occurs, after printing its stack
	 * trace; callers must treat null as a failed request. The settings value is sent as the
	 * DeviceId field.
	 */
	public static String checkconnection(String settings, String URL)  {
		
		String result = null;
		
		try {
			result = getConnection(settings, URL);
		} catch (Exception e) {				
			e.printStackTrace();
		}
		
		return result;
	}
		
	/**
	 * Expects result to be a JSON array whose elements are all objects holding the key getName. It
	 * returns their values in array order, so [{"n":"a"},{"n":"b"}] with getName "n" gives [a, b],
	 * and an empty array gives an empty list.
	 */
	public static ArrayList<String> strTOArray(String result,String  getName) throws JSONException{
		
		ArrayList<String> con = new ArrayList<String>();

		JSONArray jarray = new JSONArray(result);

		   for (int i = 0; i < jarray.length(); i++) {
		       JSONObject json = jarray.getJSONObject(i);
		       // getString throws JSONException when an element lacks the key, so one bad element
		       // fails the whole call and no partial list is returned.
		       String itemString = json.getString(getName);
		       con.add(itemString);
		   }
		return con;
	}
	
	public static JSONArray getJsonArray(String result) throws JSONException{
		JSONArray jarray = new JSONArray(result);

		   return jarray;
	}
	
	@Deprecated
	public String eQuery(String Query)
			throws IllegalStateException, IOException, JSONException {
		 // Unlike the other requests, this one does not set TCP_NODELAY.
		 myParams = new BasicHttpParams();
      
		      int timeoutConnection = 10000;
		      HttpConnectionParams.setConnectionTimeout(myParams, timeoutConnection);
		      // Set the default socket timeout (SO_TIMEOUT) 
		      // in milliseconds which is the timeout for waiting for data.
		      int timeoutSocket = 10000;
		      HttpConnectionParams.setSoTimeout(myParams, timeoutSocket); 
		     
		      DefaultHttpClient httpclient = new DefaultHttpClient(myParams);
		      HttpPost httppost = new HttpPost(this.URL);

		      ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		      // The fixed field para=equery goes with the query text in qry, and the body is
		      // returned unparsed.
		      namevaluepair.add(new BasicNameValuePair("para", "equery"));
		      namevaluepair.add(new BasicNameValuePair("qry", Query));
		      
		      httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
		      HttpResponse httpresponse = httpclient.execute(httppost);
		         
		      HttpEntity entity = httpresponse.getEntity();
		      InputStream ies = entity.getContent();

        BufferedReader br = new BufferedReader(
                new InputStreamReader(ies, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while((line = br.readLine()) != null){
           sb.append( line + "\n");
        }
        ies.close();
		      return sb.toString();
	}
	
	/**
	 * Posts one delivery record as form fields and reports success as a boolean instead of
	 * throwing. Any exception, including a connect or read timeout, is printed and yields false.
	 */
	public boolean PostOrder(String DriverID,String DispatchNo,String InvNo,String CustomerID,
				String DeliveryStatus,String Remark,String Delivered_Date){
		
		try {
			 	myParams = new BasicHttpParams();
		      
		      // Set the timeout in milliseconds until a connection is established.
		      int timeoutConnection = 10000;
		      HttpConnectionParams.setConnectionTimeout(myParams, timeoutConnection);
		      // Set the default socket timeout (SO_TIMEOUT) 
		      // in milliseconds which is the timeout for waiting for data.
		      int timeoutSocket = 10000;
		      HttpConnectionParams.setSoTimeout(myParams, timeoutSocket); 
		      HttpConnectionParams.setTcpNoDelay(myParams, true);
		      
		      DefaultHttpClient httpclient = new DefaultHttpClient(myParams);
		      HttpPost httppost = new HttpPost(this.URL);
		      
	        ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
	        namevaluepair.add(new BasicNameValuePair("DriverID",DriverID));
	        namevaluepair.add(new BasicNameValuePair("DispatchNo",DispatchNo));
	        namevaluepair.add(new BasicNameValuePair("InvNo",InvNo));
	        namevaluepair.add(new BasicNameValuePair("CustomerID",CustomerID));
	        namevaluepair.add(new BasicNameValuePair("DeliveryStatus",DeliveryStatus));
	        String Remark2 = Remark;

	        // A null remark becomes an empty string, so the form still sends a Remark field with
	        // an empty value; the other fields are passed as given.
	        if(Remark == null)
	        	Remark2 = "";
	        
	        namevaluepair.add(new BasicNameValuePair("Remark",Remark2));
	        namevaluepair.add(new BasicNameValuePair("Delivered_Date",Delivered_Date));
	        httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
	        HttpResponse httpresponse = httpclient.execute(httppost);
	        
	        HttpEntity entity = httpresponse.getEntity();
	        InputStream ies = entity.getContent();

            BufferedReader br = new BufferedReader(new InputStreamReader(ies, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line = br.readLine()) != null){
               sb.append( line + "\n");
            }
            ies.close();
	        
	            String result = sb.toString();
	            
	            // The body goes only to standard output; the result depends on the status code
	            // alone, whatever the body says.
	            System.out.println(result);
			// Only a 2xx answer means the server took the post.
			return httpresponse.getStatusLine().getStatusCode() / 100 == 2;
	        
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns a new formatter on each call, so callers may change it without affecting others. The
	 * English locale fixes '.' as the decimal mark, exactly three fraction digits are kept, and
	 * grouping is off: 1234.5 gives "1234.500" and 0.12345 gives "0.123".
	 */
	public static NumberFormat myNumberFormat3DecimalPoint(){
		// Formatting the Value in String
				NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
				formatter.setMaximumFractionDigits(3);
				formatter.setMinimumFractionDigits(3);
				formatter.setGroupingUsed(false);
				
				return formatter;
	}

}
