/*
 * Edits the device and server settings, saves them to the Device_Settings row and then downloads
 * fresh data from the server. The Saripaar validator checks the seven text fields in the order set
 * by their annotations. onSuccess inserts the settings on first use or updates the stored row, and
 * a positive result starts updateDetails. updateDetails runs a worker thread that calls
 * runNextDownloadStage one second apart and posts each returned percentage to the progress dialog
 * through a Handler. The stages clear the employee, master and child tables and then request each
 * kind of data in turn, and the callbacks insert the rows they receive.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import java.util.List;

import net.jaltatec.Retrofit.ApiClient;
import net.jaltatec.Retrofit.ApiInterface;
import net.jaltatec.Retrofit.ChildDetail;
import net.jaltatec.Retrofit.Employes;
import net.jaltatec.Retrofit.MasterDetail;
import net.jaltatec.database.Database;
import net.jaltatec.dbHelper.Child_Detail;
import net.jaltatec.dbHelper.Device_Settings;
import net.jaltatec.dbHelper.Employee_Master;
import net.jaltatec.dbHelper.Master_Detail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * this class source for user working panel in which user can check and settings
 * devices and system property and also down data fro the server side.
 * 
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class SettingsFirstrun extends Fragment implements
		Validator.ValidationListener {

	private View rootView;
	// Order 1 makes the device field the first one checked. A field that fails gets focus and the
	// rule's message in onFailure.
	@Required(order = 1)
	@TextRule(order = 1, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText devies_ip;

	private Button btn_save;

	private Device_Settings settings;
	private TextView txt_title;
	private ImageView cancell;
	// A new helper is created at each download stage. It is closed after the tables are cleared or
	// when a stage throws.
	Database db;
	private ProgressDialog progressBar;

	
	// This value is shared by the worker thread, the UI handler and the download callbacks. -1
	// selects the failure branch in the posted update.
	private volatile int progressBarStatus = 0;

	// Step counter for runNextDownloadStage. It is reset to 0 before each download and is advanced
	// to 1, 33, 66 and then past 100.
	private long downloadStep = 0;

	// Created together with the fragment, so its posted updates run on the thread that constructed
	// the fragment.
	private Handler progressBarHandler = new Handler();

	// The framework uses this no-argument constructor when it recreates the fragment. onCreateView
	// then takes the activity the fragment is attached to.
	public SettingsFirstrun() {
	}

	Activity activity;

	public SettingsFirstrun(Activity activity) {
		this.activity = activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setsetting, container, false);
		activity = getActivity();
		// The window is set to full screen while this fragment is shown; onDetach shows the action
		// bar again.
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView(rootView);
		// validate() on the save button reports its result to this fragment's listener methods.
		validator = new Validator(this);
		validator.setValidationListener(this);
		setUserVisibleHint(true);
		

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().getActionBar().show();
	}

	private Validator validator;

	@Required(order = 2)
	@TextRule(order = 2, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText request_url;
	@Required(order = 3)
	@TextRule(order = 3, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText et_SN;
	@Required(order = 4)
	@TextRule(order = 4, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText et_DN;
	@Required(order = 5)
	@TextRule(order = 5, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText et_UN;
	@Required(order = 6)
	@TextRule(order = 6, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText et_Pass;
	@Required(order = 7)
	@TextRule(order = 7, minLength = 1, messageResId = R.string.err_code_lenth)
	private EditText et_URL;

	private void initView(View inflateView) {
		txt_title = (TextView) rootView.findViewById(R.id.title);
		txt_title.setText(R.string.action_settings);
		
		cancell = (ImageView) rootView.findViewById(R.id.cancel);
		devies_ip = (EditText) inflateView.findViewById(R.id.device_ip);
		request_url = (EditText) inflateView.findViewById(R.id.url);
		et_SN = (EditText) inflateView.findViewById(R.id.et_SN);
		et_DN = (EditText) inflateView.findViewById(R.id.et_DN);
		et_UN = (EditText) inflateView.findViewById(R.id.et_UN);
		et_Pass = (EditText) inflateView.findViewById(R.id.et_Pass);
		et_URL = (EditText) inflateView.findViewById(R.id.et_URL);

		btn_save = (Button) inflateView.findViewById(R.id.save_setting);

		settings = Device_Settings.getDSettings(getActivity());
		// Stored settings fill the fields and set Splash.GlobalDeviceID. If no row is stored, the
		// fields get built-in defaults instead.
		if (settings != null) {
			devies_ip.setText(settings.getDevice_IP());
			Splash.GlobalDeviceID = settings.getDevice_IP();
			request_url.setText(settings.getRequest_URL());
			et_SN.setText(settings.getServer_Name());
			et_DN.setText(settings.getDB_Name());
			et_UN.setText(settings.getUser_Id());
			et_Pass.setText(settings.getPassword());
			et_URL.setText(settings.getOnline());

		} else {
			devies_ip.setText("6");
			request_url.setText("http://192.168.1.55/OrderTackingService/");
			et_SN.setText("SERVER-PC");
			et_DN.setText("SampleDb");
			et_UN.setText("sa");
			et_Pass.setText("CHANGE_ME");
			et_URL.setText("http://192.168.1.55/AndroidCMS/Default.aspx");

		}
		
		// The save button only runs validate. onSuccess does the work when every rule passes.
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				validator.validate();
						
			}
		});
		cancell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel returns to the previous back stack state without saving.
				getFragmentManager().popBackStack();
				
			}
		});
	}

	
	@Override
	public void onSuccess() {
		// The device value also sets Splash.GlobalDeviceID, which userDetails stores with each
		// employee row. The device and request URL values are kept untrimmed; the other five are
		// trimmed.
		String devies_IP = devies_ip.getText().toString();
		Splash.GlobalDeviceID = devies_IP;
		String request_URl = request_url.getText().toString();
		String servernm = et_SN.getText().toString().trim();
		String databasenm = et_DN.getText().toString().trim();
		String userid = et_UN.getText().toString().trim();
		String pass = et_Pass.getText().toString().trim();
		String conurl = et_URL.getText().toString().trim();
		
		// chk holds the insert's return value or the update's. Only a positive value starts the
		// download.
		long chk;
		if (this.settings == null) {
			Device_Settings settings = new Device_Settings(getActivity(), null,
					devies_IP, request_URl, servernm,
					userid, pass,databasenm,conurl);
			

			chk = settings.insertDevice_Settings();
			// A second save then updates the row just inserted.
			this.settings = Device_Settings.getDSettings(getActivity());

		} else {

			this.settings.setDevice_IP(devies_IP);
			this.settings.setRequest_URL(request_URl);
			this.settings.setServer_Name(servernm);
			this.settings.setDB_Name(databasenm);
			this.settings.setUser_Id(userid);
			this.settings.setPassword(pass);
			this.settings.setOnline(conurl);
			chk = this.settings.updateDevice_Settings("_id=?",
					new String[] { this.settings.get_id() });

		}

		if (chk > 0) {

			updateDetails();

		} else {

			// A zero or negative result shows the SettingsSave message, and nothing is downloaded.
			Toast.makeText(activity, getResources().getString(R.string.SettingsSave), Toast.LENGTH_SHORT)
					.show();

		}

}

	@Override
	public void onFailure(View failedView, Rule<?> failedRule) {

		String message = failedRule.getFailureMessage();

		// Only EditText fields take focus and an inline error; other views get neither.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		}
	}

	@Override
	public void preValidation() {

	}

	@Override
	public void onValidationCancelled() {

	}


	// update data from server
	
	public void updateDetails() {
		// The dialog cannot be cancelled. It closes either in the failure branch or two seconds
		// after the last stage.
		progressBar = new ProgressDialog(activity);
		progressBar.setCancelable(false);
		progressBar.setMessage("Updating...");
		progressBar.show();

		// Both counters are reset here, so each save starts again from the first stage.
		progressBarStatus = 0;
		downloadStep = 0;
		new Thread(new Runnable() {
			public void run() {
				// Successive calls return 1, 33, 66 and then 100, so the loop runs four times. A
				// failed stage gives -1, which ends it.
				while (progressBarStatus >= 0 && progressBarStatus < 100) {

					// Each stage returns as soon as its request is enqueued; its rows arrive later
					// through the request's callback.
					progressBarStatus = runNextDownloadStage();

					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Update the progress bar
					progressBarHandler.post(new Runnable() {
						public void run() {
							// -1 closes the dialog and shows the sync failure message. Any other
							// value becomes the progress and the percentage text; for example, 33
							// shows "33 % ".
							if (progressBarStatus != -1) {
								progressBar
										.setSecondaryProgress(progressBarStatus);
								progressBar.setProgress(progressBarStatus);
								progressBar.setMessage(progressBarStatus
										+ " % ");
							} else {
								progressBar.dismiss();
								Toast.makeText(activity,
										activity.getResources().getString(R.string.syncfail),
										Toast.LENGTH_LONG).show();
							}
						}
					});
				}

				// A finished run waits two more seconds and then closes the dialog from the worker
				// thread.
				if (progressBarStatus >= 100) {

					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						e.printStackTrace();
					}

					progressBar.dismiss();

				}
			}
		}).start();
	}

	private int runNextDownloadStage() {
		try {
			// A new helper is created on every call, including stages that do not use it.
			db = new Database(activity);

			Device_Settings settings = Device_Settings.getDSettings(activity);
			while (true) {
				// On the fourth call the counter climbs from 66 through 67 to 101 with no stage
				// matching, and this check then returns 100.
				if (downloadStep > 100) {
					return 100;
				}

				downloadStep++;
				// for user

				if (downloadStep == 1 && downloadStep < 32) {

					// The first stage empties the employee, master and child tables before any new
					// rows are requested, so the downloaded rows replace the old data.
					db.delete(Employee_Master.tableName);
					db.delete(Master_Detail.tabelName);
					db.delete(Child_Detail.tableName);
					db.close();

					// Each stage sends the stored device value and its own third argument, "0",
					// "1" or "2", to the service.
					userDetails(settings.getRequest_URL(),
							settings.getDevice_IP(), "0");

					return (int) (downloadStep);

				}
				// Stages are picked by the exact counter value, so a request is sent only at 1, 33
				// and 66.
				if (downloadStep == 33 && downloadStep < 65) {

					masterDetails(settings.getRequest_URL(),
							settings.getDevice_IP(), "1");
					return (int) (downloadStep);

				}
				if (downloadStep == 66 && downloadStep < 100) {
					childDetails(settings.getRequest_URL(),
							settings.getDevice_IP(), "2");
					return (int) (downloadStep);

				}
			}
		} catch (Exception e) {

			// A thrown exception is printed and the helper is closed.
			e.printStackTrace();
			db.close();

		}

		// After an exception -1 is returned, which shows the failure and ends the outer loop.
		return -1;

	}

	private void userDetails(String Url, String deviceIp, String id) {

		// Each request builds its service from the URL passed in, which comes from the stored
		// settings.
		ApiInterface serv = ApiClient.getClient(Url).create(ApiInterface.class);
		Call<List<Employes>> tservice = serv.userdetail(deviceIp, id);
		tservice.enqueue(new Callback<List<Employes>>() {
			@Override
			public void onResponse(Call<List<Employes>> call,
					Response<List<Employes>> response) {
				if (response.isSuccessful()) {
					List<Employes> details = response.body();
					// Every returned employee is inserted with Splash.GlobalDeviceID as its device
					// value.
					for (int i = 0; i < details.size(); i++) {
						String EmployeeName = details.get(i).getEmployeeName();
						String UserName = details.get(i).getUserName();
						String Password = details.get(i).getPassword();
						String EmployeeId = details.get(i).getEmployeeId();

						Employee_Master employee_Master = new Employee_Master(
								activity, null, EmployeeName, UserName,
								Password, EmployeeId, Splash.GlobalDeviceID);

						employee_Master.insertEmployeeMaster();

					}

				} else {
					onFailure(call, null);
				}
			}

			@Override
			public void onFailure(Call<List<Employes>> call, Throwable t) {
				// An error status or a failed request marks the download failed.
				progressBarStatus = -1;
			}
		});

	}

	private void masterDetails(String Url, String deviceIp, String id) {

		ApiInterface serv = ApiClient.getClient(Url).create(ApiInterface.class);
		Call<List<MasterDetail>> tservice = serv.masterdetail(deviceIp, id);

		tservice.enqueue(new Callback<List<MasterDetail>>() {
			@Override
			public void onResponse(Call<List<MasterDetail>> call,
					Response<List<MasterDetail>> response) {
				if (response.isSuccessful()) {
					List<MasterDetail> masterdetails = response.body();
					// Each master row is stored with Post "0" and an empty delivered date, so rows
					// with status Pending appear in OrderPost's list as not yet posted.
					for (int i = 0; i < masterdetails.size(); i++) {
						String DriverId = masterdetails.get(i).getDriverID();
						String DispatchNo = masterdetails.get(i)
								.getDispatchNo();
						String PosNo = masterdetails.get(i).getPosNo();
						String InvNo = masterdetails.get(i).getInvNo();
						String CustomerId = masterdetails.get(i)
								.getCustomerID();
						String Customer = masterdetails.get(i).getCustomer();
						String Mobile = masterdetails.get(i).getMobileno();
						String Phone = masterdetails.get(i).getPhone();
						String Area = masterdetails.get(i).getArea();
						String Block = masterdetails.get(i).getBlock();
						String Street = masterdetails.get(i).getStreet();
						String BuildingNo = masterdetails.get(i)
								.getBuildingNo();
						String FloorNo = masterdetails.get(i).getFloorNO();
						String VillaNo = masterdetails.get(i).getVillano();
						String Avenue = masterdetails.get(i).getAvenueNo();
						String ApartmentNo = masterdetails.get(i)
								.getApartmentNo();
						String Address = masterdetails.get(i).getAddress();
						String TotalTax = masterdetails.get(i).getTotalTax();
						String Amount = masterdetails.get(i).getAmount();
						String DeliveryStatus = masterdetails.get(i)
								.getDeliveryStatus();
						String Post = "0";
						String Delivered_Date = "";

						Master_Detail master_Detail = new Master_Detail(
								activity, null, DriverId, DispatchNo, InvNo,
								PosNo, CustomerId, Customer, Mobile, Phone,
								Area, Block, Street, BuildingNo, FloorNo,
								VillaNo, Avenue, ApartmentNo, Address,
								TotalTax, Amount, DeliveryStatus, Post,
								Delivered_Date);

						master_Detail.insertMaster_Details();

					}

				} else {
					onFailure(call, null);
				}
			}

			@Override
			public void onFailure(Call<List<MasterDetail>> call, Throwable t) {
				// A failed request or an error status sets -1 here, as in the employee download.
				progressBarStatus = -1;
			}
		});

	}

	private void childDetails(String Url, String deviceIp, String id) {

		ApiInterface serv = ApiClient.getClient(Url).create(ApiInterface.class);
		Call<List<ChildDetail>> tservice = serv.childdetail(deviceIp, id);
		tservice.enqueue(new Callback<List<ChildDetail>>() {
			@Override
			public void onResponse(Call<List<ChildDetail>> call,
					Response<List<ChildDetail>> response) {
				if (response.isSuccessful()) {
					List<ChildDetail> childdetails = response.body();
					// Each child item is stored under its invoice and POS numbers.
					for (int i = 0; i < childdetails.size(); i++) {
						String InvNo = childdetails.get(i).getInvNo();
						String PosNo = childdetails.get(i).getPosNo();
						String ItemName = childdetails.get(i).getItemName();
						String Qty = childdetails.get(i).getQty();
						String UnitPrice = childdetails.get(i).getUnitPrice();

						Child_Detail child_Detail = new Child_Detail(activity,
								null, InvNo, PosNo, ItemName, Qty, UnitPrice);

						child_Detail.insertChild_Detail();

					}

				} else {
					onFailure(call, null);
				}
			}

			@Override
			public void onFailure(Call<List<ChildDetail>> call, Throwable t) {
				progressBarStatus = -1;
			}
		});

	}


}
