/*
 * Builds a two-tab screen for one order, with OrderInfo in the information tab and OrderDetail in
 * the details tab. The InvNo, PosNo and _id extras of the launching intent are copied into both
 * tab intents, so both tabs show the same order.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

/**
 * Tab UI For divide pages in UI ,
 * 
 */
@SuppressLint("InflateParams") public class OrderTab extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final TabHost host = getTabHost();
        Intent i = getIntent();
        // A missing extra comes back as null and is passed on to the tabs as null.
        String invno = i.getStringExtra("InvNo");
        String posno = i.getStringExtra("PosNo");
        String _id = i.getStringExtra("_id");
        
        //for tab 1
        {
	       // The tab's tag and its label both come from the same string resource.
	       TabSpec spec = host.newTabSpec(getResources().getString(R.string.OrderInformation));
	       Intent OrderInfoIntent = new Intent(this, OrderInfo.class);
	       OrderInfoIntent.putExtra("PosNo", posno);
	       OrderInfoIntent.putExtra("InvNo", invno);
	       OrderInfoIntent.putExtra("_id", _id);
	       spec.setIndicator(getResources().getString(R.string.OrderInformation),
	    		   getResources().getDrawable(R.drawable.info));
	       // Each tab shows a child activity started from the given intent.
	       spec.setContent(OrderInfoIntent);
	       host.addTab(spec);
        }
        
        //for tab 2
        {
	       TabSpec spec = host.newTabSpec(getResources().getString(R.string.OrderDetails));
	       Intent OrderDetailIntent = new Intent(this, OrderDetail.class);
	       OrderDetailIntent.putExtra("PosNo", posno);
	       OrderDetailIntent.putExtra("InvNo", invno);
	       OrderDetailIntent.putExtra("_id", _id);
	       spec.setIndicator(getResources().getString(R.string.OrderDetails),
	    		   getResources().getDrawable(R.drawable.detail));
	       spec.setContent(OrderDetailIntent);
	       host.addTab(spec);
        } 
   	}

	@Override
	public void onBackPressed() {
		// Back opens the Dashboard and closes the tab screen.
		Intent i = new Intent(this,Dashboard.class);
		startActivity(i);
		finish();
	}
}
