/*
 * Collects registration details, asks a remote licence service about this installation, and saves
 * the returned licence record as an XML file in app-private storage before switching to the Splash
 * activity. Picking an entry in the type spinner sets the shared
 * JsonHandle2forLIC.InstallationType and then runs findLicence or findDemo. Depending on the
 * service's Status, these reveal a registration panel (loading countries through ProgressTask),
 * show a second panel, open an activation dialog, or encrypt an existing record and save it with
 * createXML. Pressing register runs the Saripaar validator, whose onSuccess posts the contact,
 * fetches the inquiry and saves it in the same encrypted form.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.jaltatec.lic.AESHelper;
import net.jaltatec.lic.App_Settings;
import net.jaltatec.lic.JsonHandle2forLIC;
import net.jaltatec.lic.ServerCountryAdapter;
import net.jaltatec.lic.Server_Country;
import net.jaltatec.utill.DateUtill;
import net.jaltatec.utill.GlobleClass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Activity that drives licence registration and activation. It is its own validation listener, so
 * the Saripaar annotations on the EditText fields below are checked against the views that
 * initView binds.
 */
@SuppressLint("ShowToast")
public class LisenceActivity extends FragmentActivity implements Validator.ValidationListener {
	
	/**
	 * Created in onCreate with this activity as the listener. Calling validate() leads to
	 * onSuccess when every annotated field passes, or to onFailure for a field that breaks a rule.
	 */
	private Validator validator;

	/**
	 * Countries fetched by ProgressTask. doInBackground replaces the whole list, and onPostExecute
	 * reads it on the UI thread after the task ends.
	 */
	private ArrayList<Server_Country> countylist=new ArrayList<Server_Country>();
	
	
	/**
	 * The country last picked in the country spinner. It stays null until a selection arrives, so
	 * onSuccess can reach cont.getCountryId() with null; the resulting exception lands in its
	 * catch and shows the inquiry-error toast.
	 */
	private Server_Country cont=null;
	
	/**
	 * Panels hidden in the layout. hiddenlay is shown when the service answers "Insert", and
	 * hiddenlay1 when it answers "error" or "NotPaid".
	 */
	private LinearLayout hiddenlay,hiddenlay1;
	
	/**
	 * The order values set the sequence in which the validator checks fields: Name (1), Mobile
	 * (2), CompanyEdit (3), then Email (4 and 5).
	 */
	@Required(order = 3)
	@TextRule(order = 3, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText CompanyEdit;

	@Required(order = 1)
	@TextRule(order = 1, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText Name;
	
	/**
	 * Email carries three rules. Required and the e-mail format share order 4, and the
	 * minimum-length check comes after them at order 5.
	 */
	@TextRule(order = 5, minLength = 1, messageResId = R.string.err_code_lenth)
	@Email(order = 4, messageResId = R.string.err_email)
	@Required(order = 4)
	private EditText  Email;

	
	@Required(order = 2)
	@TextRule(order = 2, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText   Mobile;
	
	/**
	 * type chooses licence or demo through SettypeAdpt's three fixed entries. country is filled by
	 * ProgressTask with a ServerCountryAdapter.
	 */
	private Spinner type,country;
	
	/**
	 * Shows the dialling prefix of the chosen country, such as "+44-". onSuccess prepends this
	 * exact text to the mobile number.
	 */
	private TextView isdcode;
	private Button register;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.activity_lisence);
		  setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		  validator = new Validator(this);
		  validator.setValidationListener(this);
		  // initView comes after setContentView because findViewById can only find views once the
		  // layout is inflated.
		  initView();
   }
	
	/**
	 * Binds the views, fills the type spinner and attaches the three listeners. No network work
	 * starts here; it begins only when the user picks a type.
	 */
	private void initView() {
		Name = (EditText) findViewById(R.id.nameedit);
		Email = (EditText) findViewById(R.id.emailedit);
		Mobile = (EditText) findViewById(R.id.mobileedit);
		CompanyEdit = (EditText) findViewById(R.id.companyedit);
		country=(Spinner)findViewById(R.id.compspin);
		type=(Spinner)findViewById(R.id.inqryspin);
		isdcode=(TextView)findViewById(R.id.isdcode1);
		register=(Button)findViewById(R.id.register);
		
		hiddenlay=(LinearLayout)findViewById(R.id.hiddenlay);
		hiddenlay1=(LinearLayout)findViewById(R.id.hiddenlay1);
		
		
		// The adapter is set before the listener is attached. Position 0, "Select", matches
		// neither branch of the listener, so an initial selection event does nothing.
		SettypeAdpt();
		 // ArrayAdapter reports each item's position as its id, so arg3 equals the position in
		 // SettypeAdpt's list.
		 type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
      		@Override
      		public void onItemSelected(AdapterView<?> arg0, View arg1,
      				int arg2, long arg3) {
      			// 1 = one-year licence, 2 = demo
      			if(arg3==1)
      			{
      				// The shared InstallationType must be set before the call, because findLicence
      				// and findDemo send that field to CheckInquiryDetail. Choosing "1 Year lic"
      				// (position 1) sends "2", and choosing "Demo" (position 2) sends "1".
      				JsonHandle2forLIC.InstallationType="2";
      				findLicence();
      			}
      			if(arg3==2)
      			{
      				JsonHandle2forLIC.InstallationType="1";
      				findDemo();
      			}
      		}

      		@Override
      		public void onNothingSelected(AdapterView<?> arg0) {
      			
      		}});
		
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
      		@Override
      		public void onItemSelected(AdapterView<?> arg0, View arg1,
      				int arg2, long arg3) {
      			// Keeps the chosen Server_Country for onSuccess and shows its code between "+" and
      			// "-". For example, code 44 displays "+44-".
      			cont=(Server_Country) arg0.getItemAtPosition(arg2);
      		     isdcode.setText("+"+cont.getCountryCode()+"-");
      		}

      		@Override
      		public void onNothingSelected(AdapterView<?> arg0) {
      			
      		}});
		
		
		register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks the annotated fields in their order; the result arrives in onSuccess or
				// onFailure.
				validator.validate();
				
			}
		});
	}
	/**
	 * Builds the fixed type list. The positions 0 "Select", 1 "1 Year lic" and 2 "Demo" are what
	 * the type listener compares against, so reordering these entries changes which flow each
	 * choice runs.
	 */
	private void SettypeAdpt() {
		ArrayList<String> add = new ArrayList<String>();
		add.add("Select");
		add.add("1 Year lic");
		add.add("Demo");
		ArrayAdapter<String> adpt = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinennertype, R.id._title, add);
		type.setAdapter(adpt);
	}
	/**
	 * Required by the validation listener interface; a cancelled validation leaves the form as it
	 * is.
	 */
	@Override
	public void onValidationCancelled() {
		
	}

	/**
	 * Runs only after every field passes. It posts the contact, takes the new contact id from the
	 * reply, fetches the matching inquiry, encrypts it and either saves it or moves straight on to
	 * Splash.
	 */
	@Override
	public void onSuccess() {
		// Without a network, the contact is not posted and only the no-connection toast is shown.
		Boolean networkstatus=GlobleClass.isNetwork(this);
		
		if(networkstatus)
		{
			try
			{
				String compnm=CompanyEdit.getText().toString().trim();
				String contentnm=Name.getText().toString().trim();
				String emailv=Email.getText().toString().trim();
				// The stored number is the ISD prefix followed by the typed digits. For example,
				// "+44-" and "7000123" give "+44-7000123".
				String mobilev=isdcode.getText().toString().trim()+Mobile.getText().toString().trim();
				String countryid=cont.getCountryId();
				String res=JsonHandle2forLIC.getContactInfo(compnm,contentnm,emailv,mobilev,countryid);
				JSONArray jarray=new JSONArray(res);
	            JSONObject json=jarray.getJSONObject(0);	
	            // The first object's Status is read as an integer. A positive value is the new
	            // contact id; zero, a negative number or a missing field skips the rest of the
	            // flow without any message.
	            int status=json.optInt("Status");
	            if(status>0)
	            {
	            	// The contact id is sent as text, and only rows whose Contact_Id equals that
	            	// same number are used. If several rows match, each one is handled in turn.
	            	String res1=JsonHandle2forLIC.SaveInquiryDetail(status+"");
	            	JSONArray jarray1=new JSONArray(res1);
	            	for(int i1=0;i1<jarray1.length();i1++)
	            	{
	            		 JSONObject json1=jarray1.getJSONObject(i1);	
	            		 if(json1.optInt("Contact_Id")==status)
	            		 {
	            			   String iid = json1.optString("Inquiry_Id"); 
		   	        		   String cid = json1.optString("Contact_Id");
		   	        		   String pid = json1.optString("Project_Id");
		   	        		   String ins_type=json1.optString("Installation_Type");
		   	        		   // Keeps the plain installation type, because ins_type is replaced
		   	        		   // by its encrypted form below, and the "1"/"2" checks further down
		   	        		   // need the unencrypted value.
		   	        		   String itype=ins_type;
		   	        		   String c1=json1.optString("System_Code1");
		   	        		   String c2=json1.optString("System_Code2");
		   	        		   String c3=json1.optString("System_Code3");
		   	        		   String c4=json1.optString("System_Code4");
		   	        		   String a_date=DateUtill.PaternLicDateTime(json.optString("Action_Date"));
		   	        		   String e_date=DateUtill.PaternLicDateTime(json.optString("Expiry_Date"));
		   	        		  try
		   	        		  {
		   	        			  // Every field except the inquiry id is encrypted as "iid#value".
		   	        			  // For example, iid "12" and project "3" encrypt "12#3". The two
		   	        			  // dates are encrypted without the prefix. If one call throws,
		   	        			  // the fields after it keep their plain values.
		   	        			  cid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+cid);
								  pid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+pid);
								  ins_type=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+ins_type);
								  c1=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c1);
								  c2=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c2);
								  c3=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c3);
								  c4=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c4);
								  a_date=AESHelper.encrypt(App_Settings.seedValue, a_date);
								  e_date=AESHelper.encrypt(App_Settings.seedValue, e_date);
								  
							} catch (Exception e) {
								e.printStackTrace();
							}
		   	        	      
		   	        		   
		   	        		  
		   	        		  
		   	        		  // Type "1", the value the Demo choice sends, is saved to the licence
		   	        		  // XML here. Type "2" only shows the toast and continues to Splash.
		   	        		  if(itype.equals("1"))
		   	        		  {
		   	        			  
		   	        			  App_Settings  app=new App_Settings(iid, cid, pid, ins_type, c1, c2, c3, c4, a_date, e_date);
		   	        				
		   	        				  //Delete the old xml
		   	      			 	    String currentDBPath = "/data/net.jaltatec.dispatchsystem/files/PegasusLic.xml";
		   	      			 	  File data = Environment.getDataDirectory();
		   	      			 	  File file = new File(data, currentDBPath);
		   	      			 	 // The boolean that delete returns is ignored, so having no
		   	      			 	 // earlier file does not stop the flow.
		   	      			 	 file.delete();
		   	      			 	  
		   	        				    // createXML itself finishes this activity when it
		   	        				    // succeeds. If it returns false, the user stays on this
		   	        				    // screen and sees no toast.
		   	        				    boolean done =	createXML(app);
		   	        				    if(done)
		   	        				    {
		   	        				    	Toast.makeText(getApplicationContext(), R.string.Licsend, Toast.LENGTH_SHORT).show();
		   	        				    	Intent i=new Intent(this,Splash.class);
		   	        						startActivity(i);
		   	        						finish();
		   	        				    }
		   	        		  }
		   	        		  if(itype.equals("2"))
		   	        		  {
		   	        			Toast.makeText(getApplicationContext(), R.string.Licsend, Toast.LENGTH_SHORT).show();
	   	        				    	Intent i=new Intent(this,Splash.class);
	   	        						startActivity(i);
	   	        						finish(); 
		   	        		  }
	            		 }
	            	}	
	            }
			}
			catch(Exception e)
			{
				// Any failure in the chain, including a null country, a network error, malformed
				// JSON or an empty reply array, ends with this single inquiry-error toast.
				Toast.makeText(getApplicationContext(), R.string.InqErr, Toast.LENGTH_SHORT).show();
			}
          
		}
		else
		{
			Toast.makeText(getApplicationContext(), R.string.intnotcon, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	  /**
	   * Writes the licence record to PegasusLic.xml in private app storage as a RegistrationDetail
	   * element with ten children, in this order: Inquiry_Id, Contact_Id, Project_Id,
	   * Installation_Type, System_Code1 to System_Code4, Action_Date and Expiry_Date. It returns
	   * true after the file is flushed, closed and the activity is finished, and false when
	   * writing throws an IOException.
	   */
	  public boolean createXML(App_Settings app) {
	        // Stays false; it is the value returned from every IOException path.
	        boolean result = false;
	        FileOutputStream fos = null;

	        try {
	            getFilesDir();
	          
	            
	            // MODE_PRIVATE keeps the file to this app and replaces any existing content. When
	            // opening succeeds, control skips the catch blocks and reaches the write at the
	            // end of the method.
	            fos = openFileOutput("PegasusLic.xml", Context.MODE_PRIVATE);

	        } catch (FileNotFoundException e) {
	        	 try {
	    				XmlSerializer serializer = Xml.newSerializer();
	    				serializer.setOutput(fos, "UTF-8");
	    				serializer.startDocument(null, Boolean.valueOf(true));
	    				 serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
	    				 serializer.startTag(null, "RegistrationDetail");
	    					
	    					
	    						serializer.startTag(null, "Inquiry_Id");
	    						serializer.text(app.getInquiry_Id());
	    					serializer.endTag(null, "Inquiry_Id");
	    						
	    						serializer.startTag(null, "Contact_Id");
	    						serializer.text(app.getContact_Id());
	    					serializer.endTag(null, "Contact_Id");
	    					
	    					serializer.startTag(null, "Project_Id");
	    					serializer.text(app.getProject_Id());
	    					serializer.endTag(null, "Project_Id");
    				
	    					serializer.startTag(null, "Installation_Type");
		    				serializer.text(app.getInstallation_Type());
	    				    serializer.endTag(null, "Installation_Type");
	    					
	    					serializer.startTag(null, "System_Code1");
	    					serializer.text(app.getSystem_Code1());
	    					serializer.endTag(null, "System_Code1");
	    					
	    					serializer.startTag(null, "System_Code2");
	    					serializer.text(app.getSystem_Code2());
	    					serializer.endTag(null, "System_Code2");
	    					
	    					serializer.startTag(null, "System_Code3");
	    					serializer.text(app.getSystem_Code3());
	    					serializer.endTag(null, "System_Code3");
	    					
	    					serializer.startTag(null, "System_Code4");
	    					serializer.text(app.getSystem_Code4());
	    					serializer.endTag(null, "System_Code4");
	    					
	    					
	    					serializer.startTag(null, "Action_Date");
	    					serializer.text(app.getAction_Date());
	    					serializer.endTag(null, "Action_Date");
	    					
	    					serializer.startTag(null, "Expiry_Date");
	    					serializer.text(app.getExpiry_Date());
	    					serializer.endTag(null, "Expiry_Date");
	    					
	    					
	    					
	    				
	    					serializer.endTag(null, "RegistrationDetail");
	    					
	    				serializer.endDocument();

	    				// write xml data into the FileOutputStream
	    				serializer.flush();

	    				// finally we close the file stream
	    				fos.close();
	    				finish();
	    				
	    				return true;
	    			} catch (IOException ob) {
	    				return result;
	    			}
	        } catch (IOException e) {
	            try {
					XmlSerializer serializer = Xml.newSerializer();
					serializer.setOutput(fos, "UTF-8");
					serializer.startDocument(null, Boolean.valueOf(true));
					 serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
					 serializer.startTag(null, "RegistrationDetail");
						
						
							serializer.startTag(null, "Inquiry_Id");
							serializer.text(app.getInquiry_Id());
						serializer.endTag(null, "Inquiry_Id");
							
							serializer.startTag(null, "Contact_Id");
							serializer.text(app.getContact_Id());
						serializer.endTag(null, "Contact_Id");
						
						serializer.startTag(null, "Project_Id");
						serializer.text(app.getProject_Id());
						serializer.endTag(null, "Project_Id");
				
						serializer.startTag(null, "Installation_Type");
	    				serializer.text(app.getInstallation_Type());
						serializer.endTag(null, "Installation_Type");
						
						serializer.startTag(null, "System_Code1");
						serializer.text(app.getSystem_Code1());
						serializer.endTag(null, "System_Code1");
						
						serializer.startTag(null, "System_Code2");
						serializer.text(app.getSystem_Code2());
						serializer.endTag(null, "System_Code2");
						
						serializer.startTag(null, "System_Code3");
						serializer.text(app.getSystem_Code3());
						serializer.endTag(null, "System_Code3");
						
						serializer.startTag(null, "System_Code4");
						serializer.text(app.getSystem_Code4());
						serializer.endTag(null, "System_Code4");
						
						
						serializer.startTag(null, "Action_Date");
						serializer.text(app.getAction_Date());
						serializer.endTag(null, "Action_Date");
						
						serializer.startTag(null, "Expiry_Date");
						serializer.text(app.getExpiry_Date());
						serializer.endTag(null, "Expiry_Date");
						
						
						
					
						serializer.endTag(null, "RegistrationDetail");
						
					serializer.endDocument();

					// write xml data into the FileOutputStream
					serializer.flush();

					// finally we close the file stream
					fos.close();
					
					finish();
					return true;
				} catch (IOException ob) {
					return result;
				}

				
	        } catch (Throwable e) {
	            try {
					XmlSerializer serializer = Xml.newSerializer();
					serializer.setOutput(fos, "UTF-8");
					serializer.startDocument(null, Boolean.valueOf(true));
					 serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
					 serializer.startTag(null, "RegistrationDetail");
						
						
							serializer.startTag(null, "Inquiry_Id");
							serializer.text(app.getInquiry_Id());
						serializer.endTag(null, "Inquiry_Id");
							
							serializer.startTag(null, "Contact_Id");
							serializer.text(app.getContact_Id());
						serializer.endTag(null, "Contact_Id");
						
						serializer.startTag(null, "Project_Id");
						serializer.text(app.getProject_Id());
						serializer.endTag(null, "Project_Id");
				
						
						serializer.startTag(null, "Installation_Type");
	    				serializer.text(app.getInstallation_Type());
						serializer.endTag(null, "Installation_Type");
						
						
						
						
						serializer.startTag(null, "System_Code1");
						serializer.text(app.getSystem_Code1());
						serializer.endTag(null, "System_Code1");
						
						serializer.startTag(null, "System_Code2");
						serializer.text(app.getSystem_Code2());
						serializer.endTag(null, "System_Code2");
						
						serializer.startTag(null, "System_Code3");
						serializer.text(app.getSystem_Code3());
						serializer.endTag(null, "System_Code3");
						
						serializer.startTag(null, "System_Code4");
						serializer.text(app.getSystem_Code4());
						serializer.endTag(null, "System_Code4");
						
						
						serializer.startTag(null, "Action_Date");
						serializer.text(app.getAction_Date());
						serializer.endTag(null, "Action_Date");
						
						serializer.startTag(null, "Expiry_Date");
						serializer.text(app.getExpiry_Date());
						serializer.endTag(null, "Expiry_Date");
						
						
						
					
						serializer.endTag(null, "RegistrationDetail");
						
					serializer.endDocument();

					// write xml data into the FileOutputStream
					serializer.flush();

					// finally we close the file stream
					fos.close();
					
					finish();
				} catch (IOException ob) {
					return result;
				}
	            throw e;
	        }
	        // The normal write path. The serializer emits UTF-8 with a standalone declaration and
	        // indented output, and flush must come before close so the buffered XML reaches the
	        // file.
	        try {
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(fos, "UTF-8");
				serializer.startDocument(null, Boolean.valueOf(true));
				 serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
				 serializer.startTag(null, "RegistrationDetail");
					
					
						serializer.startTag(null, "Inquiry_Id");
						serializer.text(app.getInquiry_Id());
					serializer.endTag(null, "Inquiry_Id");
						
						serializer.startTag(null, "Contact_Id");
						serializer.text(app.getContact_Id());
					serializer.endTag(null, "Contact_Id");
					
					serializer.startTag(null, "Project_Id");
					serializer.text(app.getProject_Id());
					serializer.endTag(null, "Project_Id");
			
					serializer.startTag(null, "Installation_Type");
    				serializer.text(app.getInstallation_Type());
					serializer.endTag(null, "Installation_Type");
					
					serializer.startTag(null, "System_Code1");
					serializer.text(app.getSystem_Code1());
					serializer.endTag(null, "System_Code1");
					
					serializer.startTag(null, "System_Code2");
					serializer.text(app.getSystem_Code2());
					serializer.endTag(null, "System_Code2");
					
					serializer.startTag(null, "System_Code3");
					serializer.text(app.getSystem_Code3());
					serializer.endTag(null, "System_Code3");
					
					serializer.startTag(null, "System_Code4");
					serializer.text(app.getSystem_Code4());
					serializer.endTag(null, "System_Code4");
					
					
					serializer.startTag(null, "Action_Date");
					serializer.text(app.getAction_Date());
					serializer.endTag(null, "Action_Date");
					
					serializer.startTag(null, "Expiry_Date");
					serializer.text(app.getExpiry_Date());
					serializer.endTag(null, "Expiry_Date");
					
					
					
				
					serializer.endTag(null, "RegistrationDetail");
					
				serializer.endDocument();

				// write xml data into the FileOutputStream
				serializer.flush();

				// finally we close the file stream
				fos.close();
				
				// Closes this activity as part of a successful save, so callers that start Splash
				// afterwards do so from an activity that is already finishing.
				finish();
				return true;
			} catch (IOException ob) {
				return result;
			}
	    }
	/**
	 * Shows the rule's message on the failing EditText and moves focus there, so the user sees
	 * which field broke which rule. Views of other types get no feedback.
	 */
	@Override
	public void onFailure(View failedView, Rule<?> failedRule) {
		 String message = failedRule.getFailureMessage();
		
	        if (failedView instanceof EditText) {
	            failedView.requestFocus();
	            ((EditText) failedView).setError(message);
	        }
	}

	/**
	 * Required by the listener interface; nothing needs preparing before validation runs.
	 */
	@Override
	public void preValidation() {
		
	}

	
	
	/**
	 * Loads the country list off the UI thread while a non-cancellable progress dialog blocks
	 * input. It is started only when the service answers "Insert", so the country spinner is
	 * filled just for new registrations.
	 */
	private class ProgressTask extends AsyncTask<String, Void, Boolean> {

		 
        private ProgressDialog dialog;
        private Context context;
        /**
         * The context must be an Activity so the ProgressDialog can attach to its window. findDemo
         * and findLicence pass this activity.
         */
        public ProgressTask(Context context){
                this.context = context;
                dialog = new ProgressDialog(context);
        } 
        @Override
        protected void onPreExecute() {
                
	   			 // A fresh dialog replaces the one the constructor built, and that fresh dialog is
	   			 // the one shown and later dismissed.
	   			 dialog = new ProgressDialog(context);
				 dialog.setMessage("");
			     dialog.setCancelable(false);
			     dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			     dialog.show();
        }

        @Override
        protected void onPostExecute(final Boolean success) { 

        	// The dialog is dismissed before the adapter is set, so it also closes when the fetch
        	// fails.
        	if (dialog.isShowing()) {
                dialog.dismiss();
        }
                try
                {
                // The spinner keeps its old adapter when the fetch failed or returned no
                // countries. In that case no country can be picked and cont stays null.
                if (success && countylist.size()>0) {
                	ServerCountryAdapter cAdapter=new ServerCountryAdapter(countylist, getApplicationContext());
                	 country.setAdapter(cAdapter);
                } 
           
                }catch (Exception e) {
				}
       
       }
    

	@Override
	protected Boolean doInBackground(String... args) {


		try {

			// Starts a new list rather than clearing the old one, so a failed fetch leaves
			// countylist empty instead of half-merged.
			countylist=new ArrayList<Server_Country>();

			String res=JsonHandle2forLIC.getCountry();
			JSONArray jarrArray=new JSONArray(res);

			for(int i=0;i<jarrArray.length();i++)
			{
				JSONObject  jobj=jarrArray.getJSONObject(i);
				// optInt gives 0 for a missing or non-numeric id, and the first id of 0 or below
				// ends the loop. For example, ids 5, 7, 0 and 9 keep only 5 and 7.
				int ct=jobj.optInt("Country_Id");
				if(ct<=0)
				{
					break;
				}
				else 
				{
				 Server_Country country=new Server_Country(jobj.optString("Country_Id"),jobj.optString("Country_Name"), jobj.optString("Country_Code"), getApplicationContext());
				 countylist.add(country);
				}
				
			}
			
			// Returns true even if no country was added; onPostExecute also checks the list size.
			return true;
		} catch (Exception e) {
				        return false;
				}

	          }

	   }
	
	/**
	 * No super call, so Back never closes this screen. Users leave only through the flows that
	 * start Splash and finish.
	 */
	@Override
	public void onBackPressed() {
		 // Disable Back button
		  }
	
	/**
	 * Activates a first-time licence. It takes the inquiry id after the first "-" in the status,
	 * confirms activation with the service, reloads the type "2" inquiries, and saves the matching
	 * one through createXML. It returns that save's result, or false when activation is not
	 * "Success", no row matches, or anything throws.
	 */
	private Boolean updateinq(String status)
	{
		// For example, "First Time - 42" gives pos 10, and the substring " 42" is trimmed to "42".
		// Without a "-", indexOf returns -1 and the whole status is used.
		int pos=status.indexOf("-");
		String inq=status.substring(pos+1);
		Boolean iscreate=false;
		try
		{
			String res=JsonHandle2forLIC.UpdateLicActivation(inq.trim());	
			JSONArray jarray=new JSONArray(res);
            JSONObject obj=jarray.getJSONObject(0);
            if(obj.optString("Status").equalsIgnoreCase("Success"))
            {
            	// "2" is the value the "1 Year lic" choice sends as InstallationType, so only
            	// one-year licence inquiries are searched here.
            	res=JsonHandle2forLIC.CheckInquiryDetail("2");
            	jarray=new JSONArray(res);
            	for(int i=0;i<jarray.length();i++)
            	{
            		  JSONObject json=jarray.getJSONObject(i);	
            		  // Matching ignores case and the spaces around the parsed id. If several rows
            		  // match, each one is written in turn and the last result is returned.
            		  if (json.optString("Inquiry_Id").equalsIgnoreCase(inq.trim())) 
            	        {
            	        	   String iid = json.optString("Inquiry_Id"); 
	            	        		   String cid = json.optString("Contact_Id");
	            	        		   String pid = json.optString("Project_Id");
	            	        		   String ins_type=json.optString("Installation_Type");
	            	        		   String c1=json.optString("System_Code1");
	            	        		   String c2=json.optString("System_Code2");
	            	        		   String c3=json.optString("System_Code3");
	            	        		   String c4=json.optString("System_Code4");
	            	        		   String a_date=DateUtill.PaternLicDateTime(json.optString("Action_Date"));
	            	        		   String e_date=DateUtill.PaternLicDateTime(json.optString("Expiry_Date"));
	            	        		  try
	            	        		  {
	            	        			  // Same "iid#value" encryption as onSuccess. A failure
	            	        			  // leaves the remaining fields in plain text without any
	            	        			  // message.
	            	        			  cid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+cid);
	    								  pid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+pid);
	    								  ins_type=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+ins_type);
	    								  c1=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c1);
	    								  c2=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c2);
	    								  c3=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c3);
	    								  c4=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c4);
	    								  a_date=AESHelper.encrypt(App_Settings.seedValue, a_date);
	    								  e_date=AESHelper.encrypt(App_Settings.seedValue, e_date);
	    								  
								} catch (Exception e) {
								
								}
	            	        	      
	            	        		   
	            	        		  
	            	        		  
	            				  App_Settings app=new App_Settings(iid, cid, pid, ins_type, c1, c2, c3, c4, a_date, e_date);
	            					
	          				  //Delete the old xml
		      	          	 	    String currentDBPath = "/data/net.jaltatec.dispatchsystem/files/PegasusLic.xml";
		      	          	 	  File data = Environment.getDataDirectory();
		      	          	 	  File file = new File(data, currentDBPath);
		      	          	 	 file.delete();
	          				
		          				 // iscreate keeps createXML's outcome, and createXML already
		          				 // finishes the activity when the write succeeds.
		          				 iscreate =	createXML(app);
            	        		
            	        	}
            	}
            	
            }
            
            
		}catch(Exception e)
		{
		}
		return iscreate;
		
	}
	
	/**
	 * Shows a dialog that cannot be dismissed, holding an activate button. The full status string
	 * is captured so updateinq can parse the inquiry id when the button is clicked.
	 */
	private void openActivateButton(final String status)
	{
		  Dialog dialog2 =new Dialog(this);  
		  dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog2.setContentView(R.layout.activate_dialog);
		  dialog2.setCancelable(false);
	        Button f1=(Button)dialog2.findViewById(R.id.button2);
	        f1.setOnClickListener(new View.OnClickListener() {
	  			
	  			@Override
	  			public void onClick(View v) {
		  				  // When activation fails, nothing is shown and the dialog stays open, so
		  				  // the user can only try again.
		  				  boolean done = updateinq(status);
		    		      if(done)
		    		      {
		    		    	  Toast.makeText(getApplicationContext(), R.string.Licact, Toast.LENGTH_SHORT).show();
		    	   	          Intent i = new Intent(LisenceActivity.this, Splash.class);
		    	   	          startActivity(i);
		    	   	          finish();  
		    		      }
	  			}
	  		});
	        // The dialog is never dismissed here; it goes away along with the activity when the
	        // flow finishes it.
	        dialog2.show();
	}
	
	
	/**
	 * Handles the Demo choice. It asks the service about the current InstallationType and acts on
	 * the first reply object's Status: "Insert" shows the registration panel and loads countries,
	 * "error" shows the other panel, and any other value is taken as an existing licence record to
	 * encrypt and save.
	 */
	private void findDemo()
	{
		Boolean networkstatus=GlobleClass.isNetwork(this);
		
		if(networkstatus)
		{
		    try
		    {
		    	// Sends the InstallationType value that the type listener has just set, which is
		    	// "1" for Demo.
		    	String res=JsonHandle2forLIC.CheckInquiryDetail(JsonHandle2forLIC.InstallationType);
		    	JSONArray jarray=new JSONArray(res);
		    	JSONObject json=jarray.getJSONObject(0);	
	            String status=json.optString("Status");
	            // The Status checks ignore case, so "insert" and "ERROR" match as well.
	            if (status.equalsIgnoreCase("Insert")) 
				   {
						  hiddenlay.setVisibility(View.VISIBLE);
						  new ProgressTask(this).execute();
				   }
				   else if(status.equalsIgnoreCase("error"))
				   {
					hiddenlay1.setVisibility(View.VISIBLE);   
				   }
				   else
	            {
	            	     String iid = json.optString("Inquiry_Id"); 
	        		     String cid = json.optString("Contact_Id");
	        		     String pid = json.optString("Project_Id");
	        		     String ins_type=json.optString("Installation_Type");
	        		     String c1=json.optString("System_Code1");
	        		     String c2=json.optString("System_Code2");
	        		     String c3=json.optString("System_Code3");
	        		     String c4=json.optString("System_Code4");
	        		     String a_date=DateUtill.PaternLicDateTime(json.optString("Action_Date"));
	        		     String e_date=DateUtill.PaternLicDateTime(json.optString("Expiry_Date"));
	        		  try
	        		  {
	        			  cid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+cid);
						  pid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+pid);
						  ins_type=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+ins_type);
						  c1=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c1);
						  c2=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c2);
						  c3=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c3);
						  c4=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c4);
						  a_date=AESHelper.encrypt(App_Settings.seedValue, a_date);
						  e_date=AESHelper.encrypt(App_Settings.seedValue, e_date);
						  
					} catch (Exception e) {
					
					}
        	       
        			   // The old file is not deleted first; opening the file in private mode in
        			   // createXML replaces its content anyway.
        			   App_Settings app=new App_Settings(iid, cid, pid, ins_type, c1, c2, c3, c4, a_date, e_date);
        			  boolean done = createXML(app);
      		          if(done)
      		          {
      		        	Toast.makeText(getApplicationContext(), R.string.Syncsuss, Toast.LENGTH_SHORT).show();
      			    	Intent i=new Intent(this,Splash.class);
      					startActivity(i);
      					finish();
      		          }
	        		
	            }
		    }
		    catch(Exception e)
		    {
		    	// Parse errors, an empty reply array and network failures all end with the same
		    	// no-connection toast.
		    	Toast.makeText(getApplicationContext(), R.string.intnotcon, Toast.LENGTH_SHORT).show();
		    }
		    
		}
		else
		{
			Toast.makeText(getApplicationContext(), R.string.intnotcon, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Handles the one-year licence choice. It is like findDemo, but also handles "NotPaid" with a
	 * notice, and it sends a status containing "First Time -" to the activation dialog instead of
	 * saving right away. Any other status is taken as an active licence, encrypted and written
	 * with createXML.
	 */
	private void findLicence()
	{
		// status is declared outside the try so it can still be passed to openActivateButton after
		// the try ends.
		String status=null;
		Boolean b1=false;
		Boolean networkstatus=GlobleClass.isNetwork(this);
		
		if(networkstatus)
		{
		    try
		    {
		    	String res=JsonHandle2forLIC.CheckInquiryDetail(JsonHandle2forLIC.InstallationType);
		    	JSONArray jarray=new JSONArray(res);
		    	JSONObject json=jarray.getJSONObject(0);	
	             status=json.optString("Status");
	            // The branches are tested in order. "Insert", "error" and "NotPaid" ignore case,
	            // while "First Time -" is a case-sensitive substring test that also matches text
	            // before or after it.
	            if (status.equalsIgnoreCase("Insert")) 
				   {
						  hiddenlay.setVisibility(View.VISIBLE);
						  new ProgressTask(this).execute();
				   }
				   else if(status.equalsIgnoreCase("error"))
				   {
					hiddenlay1.setVisibility(View.VISIBLE);   
				   }
				   else if (status.equalsIgnoreCase("NotPaid")) 
				   {
					   hiddenlay1.setVisibility(View.VISIBLE);
					   Toast.makeText(getApplicationContext(), R.string.licnotpaid, Toast.LENGTH_SHORT).show();
				   }
				   else if (status.contains("First Time -"))
	            {
				   // Only sets a flag. The dialog is opened below, after the try, and it receives
				   // the whole status string.
				   b1 = true;
					
					
	            }
				   else
				   {
					   String iid = json.optString("Inquiry_Id"); 
        		       String cid = json.optString("Contact_Id");
        		       String pid = json.optString("Project_Id");
        		       String ins_type=json.optString("Installation_Type");
        		       String c1=json.optString("System_Code1");
        		       String c2=json.optString("System_Code2");
        		       String c3=json.optString("System_Code3");
        		       String c4=json.optString("System_Code4");
        		       // Unlike findDemo and onSuccess, these dates are encrypted as received,
        		       // without DateUtill.PaternLicDateTime, so the XML holds whatever format the
        		       // service returned.
        		       String a_date=json.optString("Action_Date");
        		       String e_date=json.optString("Expiry_Date");
        		  try
        		  {
        			  cid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+cid);
					  pid=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+pid);
					  ins_type=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+ins_type);
					  c1=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c1);
					  c2=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c2);
					  c3=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c3);
					  c4=AESHelper.encrypt(App_Settings.seedValue,iid+"#"+c4);
					  a_date=AESHelper.encrypt(App_Settings.seedValue, a_date);
					  e_date=AESHelper.encrypt(App_Settings.seedValue, e_date);
					  
				} catch (Exception e) {
				
				}
        	       
        			   App_Settings app=new App_Settings(iid, cid, pid, ins_type, c1, c2, c3, c4, a_date, e_date);
        			//Delete the old xml
	          	 	    String currentDBPath = "/data/net.jaltatec.dispatchsystem/files/PegasusLic.xml";
	          	 	  File data = Environment.getDataDirectory();
	          	 	  File file = new File(data, currentDBPath);
	          	 	 // The boolean that delete returns is ignored; createXML writes the file again
	          	 	 // either way.
	          	 	 file.delete();
         	        		  
        			  boolean done = createXML(app);
      		          if(done)
      		          {
      		        	Toast.makeText(getApplicationContext(), R.string.Syncsuss, Toast.LENGTH_SHORT).show();
  	      		          if(done)
  	      		          {
  	      		             Toast.makeText(getApplicationContext(), R.string.Syncsuss, Toast.LENGTH_SHORT).show();
  	      			    	 Intent i=new Intent(this,Splash.class);
  	      					 startActivity(i);
  	      					 finish();
  	      		           }
      		          }
					   
				   }
				   

	           
		    }
		    catch(Exception e)
		    {
		    	// Any exception from the request, the parsing or the save ends with the
		    	// no-connection toast; b1 is still checked afterwards.
		    	Toast.makeText(getApplicationContext(), R.string.intnotcon, Toast.LENGTH_SHORT).show();
		    }
		    if(b1)
		    {
		    	// The activation dialog opens only when the status matched "First Time -", so the
		    	// user must confirm before updateinq activates and saves the licence.
		    	openActivateButton(status);
		    }
		}
		else
		{
			// Without a network, no request is made and neither panel nor dialog is shown.
			Toast.makeText(getApplicationContext(), R.string.intnotcon, Toast.LENGTH_SHORT).show();
		}
	}
	

}
