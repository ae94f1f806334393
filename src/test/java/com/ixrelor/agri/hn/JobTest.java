/*
 * Static helpers that the job tests share. They build screens with Robolectric, type into fields
 * and tap views as a user would, and read back what lists, toasts, popups and dialogs show. They
 * also fetch what the stub server now answers, so a test can check that a change was kept. Many
 * helpers assume the screen, popup or dialog they read is the latest one Robolectric recorded, so
 * they must be called right after the tap that opened it.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: logging in, reading what a screen shows, and the taps a user makes. */
public abstract class JobTest extends AppHost {

	/** Logs in through the login screen; returns once the screen has closed. */
	public static void login(String user, String password) throws InterruptedException {
		// setup creates, starts and resumes the screen, so its views exist before they are filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edittext_username)).setText(user);
		((EditText) login.findViewById(R.id.edittext_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// The wait is not asserted: after a refused login this returns with the screen still open,
		// and the caller's later steps fail instead.
		waitFor(login::isFinishing);
	}

	/** The text of the latest toast (ToastUtil shows it in its own view's R.id.tv). */
	public static String shownToast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		// Null when no toast has been shown since Robolectric last reset its toasts.
		if (toast == null) {
			return null;
		}
		// A toast with its own view shows its text in R.id.tv; otherwise the plain toast text is
		// returned.
		android.view.View tv = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv);
		return tv instanceof android.widget.TextView ? ((android.widget.TextView) tv).getText().toString()
				: org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The texts that the rows of a list show in the view textId (header rows, which lack it, are skipped). */
	public static java.util.List<String> rowTexts(android.widget.AdapterView<?> list, int textId) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		// Each row is built fresh with a null convertView, so rows out of view count too; a null
		// adapter gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			android.view.View text = row == null ? null : row.findViewById(textId);
			// Rows without textId are skipped, so an index in the result does not match the
			// adapter position when headers come first.
			if (text instanceof android.widget.TextView) {
				texts.add(((android.widget.TextView) text).getText().toString());
			}
		}
		return texts;
	}

	/** From the start to the "我" page, then a tap on its menu item at position (0 设置 ... 8 预警). */
	public static Activity openPersonalMenu(int position) throws InterruptedException {
		start().findViewById(R.id.layout_my).performClick();
		Activity personal = follow(com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity.class);
		return tapPersonalMenu(personal, position);
	}

	/** A tap on the "我" page's menu item at position. */
	public static Activity tapPersonalMenu(Activity personal, int position) {
		android.widget.GridView grid = (android.widget.GridView) personal.findViewById(R.id.gridview);
		// The item's view is built from the adapter rather than taken from the screen, so this
		// works before the grid is laid out; the position doubles as the id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return personal;
	}

	/** The "我" page as its tab on the main page opens it (a plain intent), without the start's splash. */
	public static com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity personalPage() {
		// Builds a new instance on each call, so nothing carries over from an earlier page.
		return Robolectric.buildActivity(com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity.class)
				.setup().get();
	}

	/** "我" → 实景照片 → 实景: the live pictures and topics screen. */
	public static com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity openLivePictures()
			throws InterruptedException {
		tapPersonalMenu(personalPage(), 1);
		// The menu item opens a popup rather than a screen; the popup's live picture button starts
		// the screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_live_picture).performClick();
		return follow(com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity.class);
	}

	/** The right-hand icon of the screen's TopLayout (R.id.topLayout). */
	public static android.view.View topRightIcon(Activity activity) {
		android.view.ViewGroup top = (android.view.ViewGroup) activity.findViewById(R.id.topLayout);
		for (int i = 0; i < top.getChildCount(); i++) {
			android.view.ViewGroup.LayoutParams params = top.getChildAt(i).getLayoutParams();
			// A child counts as the right-hand icon when its RelativeLayout rule for aligning to
			// the parent's right is set; null when no child has it.
			if (params instanceof android.widget.RelativeLayout.LayoutParams && ((android.widget.RelativeLayout.LayoutParams) params)
					.getRules()[android.widget.RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
				return top.getChildAt(i);
			}
		}
		return null;
	}

	/** A tap on the row at position of a list or grid (a pull list's header is row 0). */
	public static void tapRow(android.widget.AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The popup window shown last. */
	public static android.widget.PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The text that the TextView id on the screen shows. */
	public static String textOf(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** The grid or list inside the pull-to-refresh view id under parent. */
	public static android.widget.AdapterView<?> pullList(android.view.View parent, int id) {
		return (android.widget.AdapterView<?>) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) parent
				.findViewById(id)).getRefreshableView();
	}

	/** A tap on the main page's menu item titled title (开通商铺, 我要买货, 我要卖货, ...). */
	public static void tapMainMenu(ShopMainActivity main, String title) {
		android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.gridview_menu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The menu adapter's items are compared with the title as strings; a missing title
			// fails the test with that title.
			if (title.equals(grid.getAdapter().getItem(i))) {
				tapRow(grid, i);
				return;
			}
		}
		org.junit.Assert.fail(title);
	}

	/** Types value into the text field id of the screen. */
	public static void fill(Activity screen, int id, String value) {
		((android.widget.TextView) screen.findViewById(id)).setText(value);
	}

	/** Taps a form's R.id.btn_OK and checks that it only shows the toast message (null: none) and opens nothing. */
	public static void refusedWith(Activity form, String message) {
		// The reset keeps an earlier toast from passing the check; a null message passes only if
		// the tap shows no toast.
		org.robolectric.shadows.ShadowToast.reset();
		form.findViewById(R.id.btn_OK).performClick();
		assertEquals(message, shownToast());
		// A null next started intent means the tap opened no screen.
		assertEquals(null, nextStarted());
	}

	/** On a publish form: waits until its unit lists have come from the server; returns the second unit spinner. */
	public static android.widget.Spinner loadedUnits(Activity form) throws InterruptedException {
		android.widget.Spinner units = (android.widget.Spinner) form.findViewById(R.id.spinner_unit_type_2);
		// Asserted, so a form whose unit lists never come fails here.
		org.junit.Assert.assertTrue(waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() > 0));
		return units;
	}

	/** On a publish form: taps the picker pickerId, then the row named name in the popup list it opens. */
	public static void pickInPopup(Activity form, int pickerId, String name) {
		form.findViewById(pickerId).performClick();
		android.widget.ListView list = (android.widget.ListView) latestPopup().getContentView().findViewById(R.id.listView);
		// indexOf gives -1 for a missing name, which fails with the name as the message.
		int row = rowTexts(list, R.id.textview).indexOf(name);
		org.junit.Assert.assertTrue(name, row >= 0);
		tapRow(list, row);
		// After the pick, the picker field shows the chosen name.
		assertEquals(name, ((android.widget.TextView) form.findViewById(pickerId)).getText().toString());
	}

	/** On a publish form: taps the date field fieldId, then that day of this month in the calendar dialog. */
	public static void pickDay(Activity form, int fieldId, int day) {
		form.findViewById(fieldId).performClick();
		android.view.ViewGroup calendar = (android.view.ViewGroup) org.robolectric.shadows.ShadowAlertDialog
				.getLatestAlertDialog().findViewById(R.id.calendar);
		// The day grid is the calendar's second child; the search starts at cell 7 and taps the
		// first cell whose text is the day, e.g. "3" for day 3.
		android.widget.GridView days = (android.widget.GridView) calendar.getChildAt(1);
		for (int i = 7; i < days.getAdapter().getCount(); i++) {
			if (String.valueOf(day).equals(days.getAdapter().getItem(i))) {
				tapRow(days, i);
				return;
			}
		}
		org.junit.Assert.fail("day " + day);
	}

	/** What the stub server now answers to an API method (GET with the query), to check what it kept. */
	public static org.json.JSONObject serverAnswer(String method, String query) throws Exception {
		// Builds /huinong/2/ + method + ? + query, e.g. getCollectedShopList with userid=1, and
		// parses the UTF-8 body as a JSON object.
		return new org.json.JSONObject(new String(served("/huinong/2/" + method + "?" + query),
				java.nio.charset.StandardCharsets.UTF_8));
	}

	/**
	 * From the main page's search: the titles that the market list shows for word among the supply offers
	 * (kind R.id.layout_sell) or the purchase requests (R.id.layout_buy).
	 */
	public static java.util.List<String> searchMarket(ShopMainActivity main, int kind, String word) throws Exception {
		main.findViewById(R.id.imageview_shop_search).performClick();
		Activity search = follow(com.ixrelor.agri.hn.dianshang.activities.ShopSearchActivity.class);
		((EditText) search.findViewById(R.id.edit_search)).setText(word);
		search.findViewById(kind).performClick();
		search.findViewById(R.id.imageview_search).performClick();
		Activity found = follow(com.ixrelor.agri.hn.dianshang.activities.ShopSupplyListActivity.class);
		android.widget.AdapterView<?> rows = pullList(found.findViewById(R.id.viewpager_current),
				kind == R.id.layout_sell ? R.id.gridview : R.id.listview);
		// Waits until either the empty view is set or titled rows are there; not asserted, so a
		// search that never loads returns an empty list.
		waitFor(() -> rows.getEmptyView() != null || !rowTexts(rows, R.id.title).isEmpty());
		return rowTexts(rows, R.id.title);
	}

	/** The bytes the stub server serves at path. */
	public static byte[] served(String path) throws Exception {
		// Reads the whole body through a plain URL connection to the same base URL the app uses.
		try (java.io.InputStream in = new java.net.URL(TradeApi.BASE_URL + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The fragment of type that the screen shows (e.g. a page of its pager), or null. */
	public static <T extends android.support.v4.app.Fragment> T shownFragment(
			android.support.v4.app.FragmentActivity screen, Class<T> type) {
		// Returns the first fragment of the type in the fragment manager's list, or null when none
		// was added.
		for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}
}
