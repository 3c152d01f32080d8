/*
 * Checks posting a delivered order to the order server from the Post Orders screen. Each test logs
 * in, may change INV-1001's local row, opens Post Orders from menu position 3 and taps Post on the
 * first row. The local Post flag, the server's recorded orders for device 6 and the latest toast
 * then show the outcome.
 */
package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.jaltatec.database.Database;
import net.jaltatec.utill.JsonHandle;

public class PostOrdersTest extends AppTest {

	/** Opens Post Orders from the menu, after INV-1001's local row got these values. */
	private Activity postOrders(ContentValues change) {
		Activity menu = menuAfterLogin();
		// SQLiteDatabase.update rejects empty values, so an empty change is skipped.
		if (change.size() > 0)
			new Database(menu).getWritableDatabase().update("Master_Detail", change, "InvNo=?", new String[] { "INV-1001" });
		GridView grid = (GridView) menu.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Activity post = Robolectric.buildActivity(OrderPost.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = (ListView) post.findViewById(R.id.listView1);
		// Two orders wait to be posted.
		idleUntil(() -> list.getChildCount() == 2);
		return post;
	}

	private static void clickPost(Activity post) {
		ListView list = (ListView) post.findViewById(R.id.listView1);
		list.getChildAt(0).findViewById(R.id.post).performClick();
		// The screen finishes once a post attempt ends, whether it succeeded or failed.
		idleUntil(post::isFinishing);
	}

	private static long pending(Activity a) {
		return count(a, "Master_Detail", "InvNo='INV-1001' and Post=0");
	}

	@Test
	public void postedOrderIsRecordedAndLeavesThePendingLists() {
		ContentValues date = new ContentValues();
		date.put("Delivered_Date", "2026-12-17 10:30:00");
		Activity post = postOrders(date);
		ListView list = (ListView) post.findViewById(R.id.listView1);
		assertEquals("INV-1001", ((TextView) list.getChildAt(0).findViewById(R.id.invno)).getText().toString());
		// Delivered_Date is shown reformatted by DateUtill, so 2026-12-17 10:30:00 becomes
		// 17-12-2026 10:30.
		assertEquals("17-12-2026 10:30", ((TextView) list.getChildAt(0).findViewById(R.id.mobile)).getText().toString());

		clickPost(post);
		assertEquals(Dashboard.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
		// Success clears the pending flag, the server records the date as sent, and the dashboard
		// then lists only Mona Fahad.
		assertEquals(0, pending(post));
		JsonObject recorded = server.orders("6").get(0).getAsJsonObject();
		assertEquals("2026-12-17 10:30:00", recorded.get("Delivered_Date").getAsString());
		assertEquals("Pending", recorded.get("DeliveryStatus").getAsString());

		Activity d = Robolectric.buildActivity(Dashboard.class).setup().get();
		ListView dash = (ListView) d.findViewById(R.id.itemList);
		idleUntil(() -> dash.getChildCount() == 1);
		assertEquals("Mona Fahad", ((TextView) dash.getChildAt(0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void orderUnknownToTheServerStaysUnposted() {
		ContentValues gone = new ContentValues();
		// DispatchNo 999 matches no order on the server, so the post fails: the sync failure toast
		// shows, the row stays pending and the server records no date.
		gone.put("DispatchNo", "999");
		Activity post = postOrders(gone);
		clickPost(post);
		assertEquals(post.getString(R.string.SycnWithServerFail), ShadowToast.getTextOfLatestToast());
		assertEquals(1, pending(post));
		assertTrue(server.orders("6").get(0).getAsJsonObject().get("Delivered_Date") == null);
	}

	@Test
	public void postOrderIsSentOnlyWhenTheServerTakesIt() {
		// PostOrder returns true for the page that takes the order and false for a page the server
		// lacks.
		assertTrue(new JsonHandle(server.url() + "Post.aspx").PostOrder("E1", "501", "INV-1001", "C1", "Delivered", null, "2026-12-17 10:30:00"));
		assertFalse(new JsonHandle(server.url() + "Missing.aspx").PostOrder("E1", "501", "INV-1001", "C1", "Delivered", null, "2026-12-17 10:30:00"));
	}

	@Test
	public void noServerShowsConnectionUnavailable() {
		Activity post = postOrders(new ContentValues());
		// With the server stopped, the post cannot connect, so the connection toast shows and the
		// row stays pending.
		server.stop();
		clickPost(post);
		assertEquals("A service connection is unavailable", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pending(post));
	}
}
