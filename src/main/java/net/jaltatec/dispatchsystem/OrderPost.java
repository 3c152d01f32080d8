/*
 * Shows the deliveries that are still pending and not yet posted, one row each, and sends a chosen
 * row's delivery status to the server. The adapter gets its cursor from the filter started in
 * onCreate, which runs the query off the main thread and installs the result through changeCursor.
 * Each row's post button carries the full Master_Detail record as its tag. A click checks the
 * service connection and hands that record to postOrder. postOrder's callback stores the outcome
 * in the record's Post field and then leaves for the dashboard or closes the screen.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.jaltatec.Retrofit.ApiClient;
import net.jaltatec.Retrofit.ApiInterface;
import net.jaltatec.Retrofit.PostResult;
import net.jaltatec.database.Database;
import net.jaltatec.dbHelper.Device_Settings;
import net.jaltatec.dbHelper.Master_Detail;
import net.jaltatec.utill.DateUtill;
import net.jaltatec.utill.JsonHandle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists pending, not yet posted deliveries and sends their delivery status
 * to the server.
 * 
 */
@SuppressLint("InflateParams")
public class OrderPost extends Activity {
	ListView listView;
	OrderPosAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_post);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		listView = (ListView) findViewById(R.id.listView1);

		// The adapter starts with no cursor. The empty filter below calls
		// runQueryOnBackgroundThread on a worker thread and then changeCursor with the returned
		// cursor, which fills the list.
		adapter = new OrderPosAdapter(getBaseContext(), null, true);
		listView.setAdapter(adapter);
		adapter.getFilter().filter("");
	}

	/**
	 * for sending data to server...
	 * 
	 * @param detail
	 */
	public void postOrder(final Master_Detail detail) {
		// Settings are read again on each post, so a changed request URL is used by the next post.
		final Device_Settings settings = Device_Settings.getDSettings(getBaseContext());
		String Remark = detail.getRemarks();
		
		// A null remark is sent as an empty string; any other remark is sent as it is.
		if (Remark == null) {
			Remark = "";
		}

		// The Retrofit client is built from the stored request URL. The call sends driver,
		// dispatch, invoice, customer, status, remarks and delivered date, in that order.
		ApiInterface serv = ApiClient.getClient(settings.getRequest_URL())
				.create(ApiInterface.class);
		Call<List<PostResult>> tservice = serv.postDetail(
				detail.getDriverID(),
						detail.getDispatchNo(),
						detail.getInvNo(),
						detail.getCustomerID(),
						detail.getDeliveryStatus(),
						Remark,
						detail.getDelivered_Date());
		// The call runs asynchronously. Retrofit delivers these callbacks on the main thread, so
		// they can show toasts and start activities.
		tservice.enqueue(new Callback<List<PostResult>>() {
			// Holds the outcome code: 401 when the server accepted the post and 402 otherwise. It
			// only selects the branch below.
			int res;
			@Override
			public void onResponse(Call<List<PostResult>> call,
					Response<List<PostResult>> response) {
				if (response.isSuccessful()) {
					List<PostResult> details = response.body();
					
						// Only the first element of the result list is read. A result of "1" means
						// the post was accepted; any other value saves Post as "0".
						if (!details.get(0).getResult().equals("1")) {
							
							res = 402;
							detail.setPost("0");
							// Both branches write the record back by its _id, so the pending-list
							// query sees the new Post value.
							detail.updateMaster_Details("_id=?", new String[] {detail.get_id() });
							
						} else {
							res = 401;
							detail.setPost("1");
						
							detail.updateMaster_Details("_id=?", new String[] {detail.get_id() });
						}
						
						// When the post is accepted, the dashboard opens and this screen closes.
						// Otherwise a failure message shows and the screen closes.
						if(res == 401){
							Intent i = new Intent(OrderPost.this,
									Dashboard.class);
							startActivity(i);
							finish();
						}
						
						else{
							
							Toast.makeText(getBaseContext(),
									getResources().getString(R.string.SycnWithServerFail), Toast.LENGTH_LONG).show();
									
							
							Intent i = new Intent(OrderPost.this,
									Dashboard.class);
							finish();
						}
				
				} else {
					// An error status from the server is a failed post, as a network failure is.
					onFailure(call, null);
				}
			}

			@Override
			public void onFailure(Call<List<PostResult>> call, Throwable t) {
			
				// A failed request leaves the record's Post value unchanged, shows the sync
				// failure message and returns to the dashboard.
				res = 402;
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.SycnWithServerFail), Toast.LENGTH_LONG).show();
				Intent i = new Intent(OrderPost.this,
						Dashboard.class);
				startActivity(i);
				finish();
			
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Closes the list's cursor and, with no cursor left, the adapter's database helper.
		adapter.changeCursor(null);
		super.onDestroy();
	}
	/**
	 * Show data in dynamic list as adapter
	 * 
	 */
	public class OrderPosAdapter extends CursorAdapter {
		private Database database;
		private SQLiteDatabase db;

		/**
		 * autoRequery is passed on to CursorAdapter. The Database helper created here is the one
		 * the list query reads from and the one changeCursor closes.
		 */
		public OrderPosAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			database = new Database(context);
		}

		@Override
		public void bindView(View v, Context context, Cursor cur) {
			TextView srNo = (TextView) v.findViewById(R.id.srNo);
			final TextView invno = (TextView) v.findViewById(R.id.invno);
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView mobile = (TextView) v.findViewById(R.id.mobile);
			TextView amount = (TextView) v.findViewById(R.id.amount);
			final Button post = (Button) v.findViewById(R.id.post);

			// Row numbers count from 1 by cursor position, so the third row shows "3".
			String srno = "" + (cur.getPosition() + 1);

			srNo.setText(srno);
			invno.setText(cur.getString(cur.getColumnIndex("InvNo")));
			name.setText(cur.getString(cur.getColumnIndex("Customer")));
			// The delivered date is reformatted by DateUtill and shown in the mobile field.
			String DDate = DateUtill.PaternDateTime(cur.getString(cur.getColumnIndex("Delivered_Date")));
			mobile.setText(DDate);
			amount.setText(cur.getString(cur.getColumnIndex("Amount")));

			String _id = cur.getString(cur.getColumnIndex("_id"));
			String InvNo = cur.getString(cur.getColumnIndex("InvNo"));
			String PosNo = cur.getString(cur.getColumnIndex("PosNo"));

			// Reloads the whole Master_Detail record that matches this row's _id, InvNo and PosNo.
			// quote escapes and quotes each value.
			String qry = "select * from Master_Detail where _id= " + quote(_id)
					+ " and  InvNo= " + quote(InvNo) + " and PosNo= " + quote(PosNo);
			Master_Detail detail = Master_Detail.getDetails(
					getBaseContext(), qry);

			// The record is stored on the button's tag, so a click posts the record of the row the
			// button was last bound to.
			post.setTag(detail);
			post.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					v.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
							R.anim.ani));
					
					Master_Detail detail = (Master_Detail) v.getTag();
					Device_Settings settings = Device_Settings.getDSettings(getBaseContext());
					// A null result from checkconnection means there is no service connection. The
					// post is then skipped, the record is saved with Post "0" and the screen
					// closes.
					String con = JsonHandle.checkconnection(settings.getDevice_IP(), settings.getRequest_URL());
					if (con != null) {
						postOrder(detail);
					} else {
						Toast.makeText(OrderPost.this, "A service connection is unavailable", Toast.LENGTH_LONG).show();
						
						detail.setPost("0");
						detail.updateMaster_Details("_id=?", new String[] {detail.get_id() });
						
						finish();
					}
				}
			});
			// The row view's own tag holds the cursor.
			v.setTag(cur);
		}

		/**
		 * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
		 * 'O''Neil'. A null value becomes the text null before escaping.
		 */
		private String quote(String value) {
			return DatabaseUtils.sqlEscapeString(String.valueOf(value));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The row is inflated with no parent, which the class's lint suppression covers, and
			// is bound at once before it is returned.
			final LayoutInflater inflater = getLayoutInflater();
			View inflateView = inflater
					.inflate(R.layout.row_post_detail, null);
			bindView(inflateView, context, cursor);
			return inflateView;
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			// A filter query provider, when one is set, replaces the built-in query.
			if (getFilterQueryProvider() != null) {
				return getFilterQueryProvider().runQuery(constraint);
			}

			String args = "";
			if (constraint != null) {
				args = constraint.toString();
			}
			args.replace("\'", "/'");
			// The readable database is kept in db while the returned cursor is in use.
			db = database.getReadableDatabase();
			// Lists only rows with status Pending and Post 0, ordered by invoice number.
			String qry = "select * from Master_Detail where DeliveryStatus='Pending' and Post=0 order by InvNo";
			Cursor cursor = db.rawQuery(qry, null);
			return cursor;
		}

		@Override
		public void changeCursor(Cursor newCursor) {
			// When a cursor is replaced, the old cursor is closed first; the database helper only
			// when no new cursor, which reads from it, replaces it. On the first load there is no
			// old cursor and nothing is closed.
			Cursor oldCursor = getCursor();
			if (oldCursor != null) {
				oldCursor.close();
				if (newCursor == null)
					database.close();
				System.out.println("DASHBORED ADAPTER CLOSE");
			}
			super.changeCursor(newCursor);
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens MenuActivity and closes this screen.
		Intent i = new Intent(this, MenuActivity.class);
		startActivity(i);
		finish();
	}

}
