/*
 * Checks the menu, the pending, delivered and cancelled order lists, and the order tabs, each test
 * starting from a login against the order server that AppTest starts. Screens are built with
 * Robolectric, and the main looper is run until each list shows the expected row count. The names,
 * amounts and counts asserted come from the rows that server returns for device 6.
 */
package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Waits on both the adapter's count and the drawn child count, since rows exist as views only
	 * after the data arrives and a layout pass runs.
	 */
	private static ListView loaded(Activity a, int id, int rows) {
		ListView list = (ListView) a.findViewById(id);
		idleUntil(() -> list.getCount() == rows && list.getChildCount() == rows);
		return list;
	}

	/**
	 * getNextStartedActivity takes the intent off Robolectric's queue, so a second call gives the
	 * next one started.
	 */
	private static String nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static Activity click(Activity menu, int pos) {
		GridView grid = (GridView) menu.findViewById(R.id.gridView);
		// MenuFragment reads only the position, so passing pos as the id too is enough.
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		// Runs posted work, such as a fragment transaction, before the caller checks the result.
		shadowOf(menu.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void menuShowsSevenEntriesAndOpensEachScreen() {
		Activity menu = menuAfterLogin();
		GridView grid = (GridView) menu.findViewById(R.id.gridView);
		// Seven entries, one for each label MenuFragment builds, with Exit last.
		assertEquals(7, grid.getCount());
		View exit = grid.getAdapter().getView(6, null, grid);
		assertEquals("Exit", text(exit, R.id.menutext));
		assertNotNull(((ImageView) exit.findViewById(R.id.icon)).getDrawable());

		Class<?>[] screens = { Dashboard.class, DispatchedOrders.class, CancelOrder.class, OrderPost.class };
		// Each of positions 0 to 3 gets a fresh menu, because a click finishes the activity it
		// runs in.
		for (int i = 0; i < screens.length; i++) {
			Activity m = click(Robolectric.buildActivity(MenuActivity.class).setup().get(), i);
			assertEquals(screens[i].getName(), nextStarted(m));
			assertTrue(m.isFinishing());
		}

		// Position 4 puts the settings form in the menu; Back pops it and the grid shows again.
		click(menu, 4);
		assertNotNull(menu.findViewById(R.id.save_setting));
		menu.onBackPressed();
		shadowOf(menu.getMainLooper()).idle();
		assertEquals(null, menu.findViewById(R.id.save_setting));
		assertNotNull(menu.findViewById(R.id.gridView));

		// Position 5 runs the update, whose progress dialog must close before going on.
		click(menu, 5);
		awaitDownload();

		// The first Back only warns with a toast; the second finishes the menu.
		menu.onBackPressed();
		assertEquals("Press back once more to exit.", ShadowToast.getTextOfLatestToast());
		assertTrue(!menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		// Position 6 is Exit and finishes the activity.
		assertTrue(click(Robolectric.buildActivity(MenuActivity.class).setup().get(), 6).isFinishing());
	}

	@Test
	public void dashboardListsPendingOrdersAndOpensTheTappedOne() {
		menuAfterLogin();
		Activity d = Robolectric.buildActivity(Dashboard.class).setup().get();
		// Two of the downloaded orders are pending, so the dashboard lists two rows; the second is
		// Mona Fahad's.
		ListView list = loaded(d, R.id.itemList, 2);
		View row = list.getChildAt(1);
		assertEquals("2", text(row, R.id.srNo));
		assertEquals("Mona Fahad", text(row, R.id.name));
		assertEquals("Near the park", text(row, R.id.address));
		assertEquals("99003344", text(row, R.id.mobile));
		assertEquals("7.250", text(row, R.id.amount));

		// Tapping passes InvNo, PosNo and the row's _id to OrderTab, where _id is the list item's
		// id as a string.
		list.performItemClick(row, 1, list.getItemIdAtPosition(1));
		Intent tab = shadowOf(d).getNextStartedActivity();
		assertEquals(OrderTab.class.getName(), tab.getComponent().getClassName());
		assertEquals("INV-1002", tab.getStringExtra("InvNo"));
		assertEquals("P1", tab.getStringExtra("PosNo"));
		assertEquals(String.valueOf(list.getItemIdAtPosition(1)), tab.getStringExtra("_id"));
	}

	@Test
	public void dashboardMenuAndBack() {
		menuAfterLogin();
		Activity d = Robolectric.buildActivity(Dashboard.class).setup().get();
		// The Settings item shows the settings form over the dashboard.
		shadowOf(d).clickMenuItem(R.id.Settings);
		shadowOf(d.getMainLooper()).idle();
		assertTrue(d.findViewById(R.id.save_setting).isShown());

		shadowOf(d).clickMenuItem(R.id.Update);
		// Update asks for confirmation; the positive button starts the download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitDownload();

		// The ext item returns to the menu and finishes the dashboard, and Back on a new dashboard
		// does the same.
		shadowOf(d).clickMenuItem(R.id.ext);
		assertEquals(MenuActivity.class.getName(), nextStarted(d));
		assertTrue(d.isFinishing());

		Activity d2 = Robolectric.buildActivity(Dashboard.class).setup().get();
		d2.onBackPressed();
		assertEquals(MenuActivity.class.getName(), nextStarted(d2));
	}

	@Test
	public void orderTabShowsTheOrdersInformationAndItems() {
		menuAfterLogin();
		Activity d = Robolectric.buildActivity(Dashboard.class).setup().get();
		ListView list = loaded(d, R.id.itemList, 2);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Intent order = shadowOf(d).getNextStartedActivity();
		Activity tabs = Robolectric.buildActivity(OrderTab.class, order).setup().get();
		TabHost host = ((TabActivity) tabs).getTabHost();
		// The tabs' activities are started with the intents the tabs carry, as on a device.
		Intent info = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		// Tab 0 carries OrderInfo's intent and tab 1 OrderDetail's; both must forward all three
		// extras so each tab reads the same order.
		host.setCurrentTab(1);
		Intent items = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(OrderInfo.class.getName(), info.getComponent().getClassName());
		assertEquals(OrderDetail.class.getName(), items.getComponent().getClassName());
		for (String extra : new String[] { "InvNo", "PosNo", "_id" }) {
			assertEquals(order.getStringExtra(extra), info.getStringExtra(extra));
			assertEquals(order.getStringExtra(extra), items.getStringExtra(extra));
		}
		String shown = ((TextView) Robolectric.buildActivity(OrderInfo.class, info).setup().get()
				.findViewById(R.id.info)).getText().toString();
		// The address line shows the non-empty parts in OrderInfo's order, joined by commas.
		assertTrue(shown, shown.contains("Invoice No: INV-1001") && shown.contains("Dispatch No: 501")
				&& shown.contains("Customer: Ahmed Salem") && shown.contains("Salmiya, 4, 12, 7, 2, 3, Near the park")
				&& shown.contains("Amount: 12.500") && shown.contains("Delivery Status: Pending"));

		Activity detail = Robolectric.buildActivity(OrderDetail.class, items).setup().get();
		// The first order has two items; the second is olive oil at 4.500 with quantity 1, shown
		// in views whose ids are name, mobile and amount.
		ListView list2 = loaded(detail, R.id.listView1, 2);
		View item = list2.getChildAt(1);
		assertEquals("Olive oil", text(item, R.id.name));
		assertEquals("4.500", text(item, R.id.mobile));
		assertEquals("1", text(item, R.id.amount));

		// Back on the tabs returns to the dashboard.
		tabs.onBackPressed();
		assertEquals(Dashboard.class.getName(), nextStarted(tabs));
	}

	@Test
	public void deliveredAndCancelledListsShowTheirOrdersAndTotal() {
		menuAfterLogin();
		Activity delivered = Robolectric.buildActivity(DispatchedOrders.class).setup().get();
		// Delivered lists two orders totalling 25.125, and cancelled lists one at 3.750.
		ListView list = loaded(delivered, R.id.listView1, 2);
		assertEquals("Yousef Adel", text(list.getChildAt(0), R.id.name));
		assertEquals("25.125", ((EditText) delivered.findViewById(R.id.totalAmount)).getText().toString());
		// After the rows are bound again, the total must stay as it was.
		rebind(list);
		assertEquals("25.125", ((EditText) delivered.findViewById(R.id.totalAmount)).getText().toString());

		Activity cancelled = Robolectric.buildActivity(CancelOrder.class).setup().get();
		list = loaded(cancelled, R.id.listView1, 1);
		assertEquals("Huda Nasser", text(list.getChildAt(0), R.id.name));
		assertEquals("3.750", ((EditText) cancelled.findViewById(R.id.totalAmount)).getText().toString());
		rebind(list);
		assertEquals("3.750", ((EditText) cancelled.findViewById(R.id.totalAmount)).getText().toString());
	}

	/** Redraws the list, as scrolling does, so that its rows are bound again. */
	private static void rebind(ListView list) {
		((CursorAdapter) list.getAdapter()).notifyDataSetChanged();
		// Idling runs the layout pass that the change posts, so the rows are bound again.
		shadowOf(list.getContext().getMainLooper()).idle();
	}

	@Test
	public void listsFilteredAgainStillReadTheirDatabase() {
		menuAfterLogin();
		Activity d = Robolectric.buildActivity(Dashboard.class).setup().get();
		ListView list = loaded(d, R.id.itemList, 2);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Intent order = shadowOf(d).getNextStartedActivity();
		// Reuses the tap's intent but aims it at OrderDetail directly, without the tabs.
		order.setClass(d, OrderDetail.class);
		ListView items = loaded(Robolectric.buildActivity(OrderDetail.class, order).setup().get(), R.id.listView1, 2);
		for (ListView l : new ListView[] { list, items }) {
			CursorAdapter adapter = (CursorAdapter) l.getAdapter();
			Cursor first = adapter.getCursor();
			adapter.getFilter().filter("");
			// Waits until the filter has swapped in its new cursor.
			idleUntil(() -> adapter.getCursor() != first);
			assertTrue(((SQLiteCursor) adapter.getCursor()).getDatabase().isOpen());
		}
	}
}
