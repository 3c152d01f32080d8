/*
 * Login screen that checks the name and password fields with the Saripaar validator and looks the
 * pair up in Employee_Master. Setting up the view marks IsValid as 1 and, when no device settings
 * are stored, replaces the container with the SettingsFirstrun fragment. A match copies the
 * employee and device settings into SettingActivityCMS and JsonHandleCMS, applies the chosen
 * language, then opens MenuActivity and finishes the host. No match shows an error toast.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;

import java.util.Locale;

import net.jaltatec.dbHelper.Device_Settings;
import net.jaltatec.dbHelper.Employee_Master;
import net.jaltatec.lic.JsonHandle2forLIC;
import net.jaltatec.tracker.JsonHandleCMS;
import net.jaltatec.tracker.SettingActivityCMS;

@SuppressLint("ValidFragment") public class LoginFragment extends Fragment implements Validator.ValidationListener {

	/**
	 * The order values make the validator check name before password.
	 */
	@Required(order = 1, messageResId = R.string.err_required)
	private EditText name;
	@Required(order = 2, messageResId = R.string.err_required)
	private EditText password;
	private RadioButton rb0, rb1;
	private View v;
	private Validator validator;
	private Button save;
	Activity activity;
	/**
	 * The stored activity is handed to SettingsFirstrun; the no-argument constructor leaves it
	 * null.
	 */
	public LoginFragment(Activity activity) {
		this.activity=activity;
	}
	public LoginFragment(){
		
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a field, so init runs once even if onCreateView is called again.
		if (v == null) {
			v = inflater.inflate(R.layout.login, container, false);
			init(v);
		}
		return v;
	}

	private void init(View v) {
		validator = new Validator(this);
		validator.setValidationListener(this);
		rb0 = (RadioButton) v.findViewById(R.id.radio0);
		rb1 = (RadioButton) v.findViewById(R.id.radio1);
		name = (EditText) v.findViewById(R.id.user_name);
		password = (EditText) v.findViewById(R.id.password);
		save = (Button) v.findViewById(R.id.save);
		name.setText("");
		password.setText("");
		// Dashboard taps only open orders while IsValid is 1.
		JsonHandle2forLIC.IsValid=1;
		Device_Settings settings=Device_Settings.getDSettings(getActivity());
		if(settings==null){
			
			Fragment df = new SettingsFirstrun(activity);
			// Replacing on the back stack lets back return to this login view.
			getFragmentManager().beginTransaction().replace(R.id.container, df)
			.addToBackStack(null).commit();
		
		}
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ani));
				// The validator calls onSuccess when both fields pass, or onFailure with the
				// failing field.
				validator.validate();
			}
		});
	}

	@Override
	public void onSuccess() {
		// Both typed values are passed as query arguments for the two placeholders.
		Employee_Master empoyee_Master =Employee_Master.getEmployee_Master(getActivity(), "UserName=? and Password=?", new String[]{name.getText().toString(),password.getText().toString()});
		if(empoyee_Master !=null){
		SettingActivityCMS.EmployeeID = empoyee_Master.getEmployeeId();
		SettingActivityCMS.DeviceID = empoyee_Master.getDevice_IP();
		// Settings are read again here and used without a null check, so they must exist by the
		// time a login succeeds.
		Device_Settings settings=Device_Settings.getDSettings(getActivity());
		SettingActivityCMS.Servername=settings.getServer_Name();
		SettingActivityCMS.DbName=settings.getDB_Name();
		SettingActivityCMS.Username=settings.getUser_Id();
		SettingActivityCMS.Password=settings.getPassword();
		SettingActivityCMS.url=settings.getOnline();
		JsonHandleCMS.URL=SettingActivityCMS.url;
		Toast.makeText(getActivity(), getResources().getString(R.string.LoginSucessfully), Toast.LENGTH_SHORT).show();
		// rb1 selects Arabic and rb0 English; if neither is checked, the locale stays as it is.
		if(rb1.isChecked()){
			Configuration configuration = getConfiguration("ar");
			onConfigurationChanged(configuration);
		}
		if(rb0.isChecked()){
			Configuration configuration = getConfiguration("en");
			onConfigurationChanged(configuration);
		}
		
		
		Intent intent = new Intent(getActivity(),MenuActivity.class);
		startActivity(intent);
		getActivity().finish();
		}else{
			Toast.makeText(getActivity(),getResources().getString(R.string.InvalidUsernamePassword), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onValidationCancelled() {

	}

	@Override
	public void onFailure(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		// Only text fields get focus and an inline error message.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		}
	}
	

	/**
	 * Sets the JVM default locale and pushes a new configuration with that locale into the
	 * resources, passing null display metrics.
	 */
	private Configuration getConfiguration(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, null);
		return config;
	}

	@Override
	public void preValidation() {

	}

}
