/*
 * Robolectric tests of the message screen, which is opened from entry 5 of the personal menu. They
 * cover my messages grouped by topic in an expandable list, the delete mode, the announcements
 * list and its note page, the message-box web view, and refusal for users without an open shop.
 * The helpers expand a group and reach the on-screen row of a child, tap it as the list would, and
 * count children without failing on a missing group. Deletions are checked against the stub server
 * with serverAnswer, not only on screen.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.dianshang.activities.ShopAnnounceNoteActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessageActivity;
import com.ixrelor.agri.hn.dianshang.collect.AnnounceFragment;
import com.ixrelor.agri.hn.dianshang.collect.MessageBoxFragment;
import com.ixrelor.agri.hn.dianshang.collect.MyMessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My messages, announcements and the message box (personal jobs 13-16). */
public class MessagesTest extends JobTest {

	/** The messages page as the personal menu's 消息盒子 opens it. */
	static ShopMessageActivity messages() throws InterruptedException {
		// Index 5 is the personal menu entry that opens the message screen.
		tapPersonalMenu(personalPage(), 5);
		return follow(ShopMessageActivity.class);
	}

	static View page(ShopMessageActivity activity, Class<? extends Fragment> type) {
		// The fragment must currently be shown, and its view must already exist.
		return shownFragment(activity, type).getView();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row shown for a group's child (the group expanded). */
	static View child(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		// Idling the main looper lets the list lay out the newly expanded child rows before they
		// are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt counts only from the first visible row, so the child must be on screen,
		// otherwise null is returned.
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	static void tapChild(ExpandableListView list, int group, int child) {
		View row = child(list, group, child);
		// The flat position is taken after child() has expanded the group, so it matches the row
		// being clicked; the child index is passed as the item id.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(row, flat, child);
	}

	static int children(ExpandableListView list, int group) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// A missing group gives 0 instead of throwing. For example, once all messages are gone
		// group 1 no longer exists, and children(list, 1) is 0.
		return group < adapter.getGroupCount() ? adapter.getChildrenCount(group) : 0;
	}

	@Test
	public void readsMyMessagesByTopic() throws Exception {
		login("test", "123456");
		ShopMessageActivity activity = messages();
		assertEquals("我的消息", textOf(activity, R.id.textview_title));
		ExpandableListView list = (ExpandableListView) page(activity, MyMessageFragment.class)
				.findViewById(R.id.expandableListView);
		assertTrue(waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		// The group view is built fresh from the adapter, so no group needs to be on screen. The
		// count text keeps its leading tab.
		View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		assertEquals("供求关注", text(group, R.id.title));
		assertEquals("\t(3条)", text(group, R.id.count));
		View first = child(list, 0, 0);
		assertEquals("有用户查看了您的供应：中牟大白菜大量上市", text(first, R.id.msg));
		assertEquals("2024-06-10 09:30", text(first, R.id.time));
		assertEquals("系统通知", text(list.getExpandableListAdapter().getGroupView(1, false, null, list), R.id.title));
	}

	@Test
	public void deletesSomeThenAllOfMyMessages() throws Exception {
		login("test", "123456");
		ShopMessageActivity activity = messages();
		View page = page(activity, MyMessageFragment.class);
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandableListView);
		assertTrue(waitFor(() -> children(list, 0) == 3));

		// layout_shop_right switches on the delete mode: the page shows its delete bar and each
		// child row shows a delete mark.
		activity.findViewById(R.id.layout_shop_right).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_delete).getVisibility());
		assertEquals(View.VISIBLE, child(list, 0, 0).findViewById(R.id.delete).getVisibility());
		// In delete mode, tapping a child selects it, and textview_delete removes it: group 0
		// drops from 3 to 2 rows.
		tapChild(list, 0, 0);
		page.findViewById(R.id.textview_delete).performClick();
		assertTrue(waitFor(() -> children(list, 0) == 2));
		assertEquals("有用户查看了您的求购：求购西瓜", text(child(list, 0, 0), R.id.msg));

		// The server's count for the group also reads 2, so the deletion reached the server.
		assertEquals("2", serverAnswer("getAttentionMessages", "userid=1").getJSONArray("info").getJSONObject(0)
				.getString("count"));

		// textview_select selects every message, so the next delete empties both groups and the
		// server's list.
		page.findViewById(R.id.textview_select).performClick();
		page.findViewById(R.id.textview_delete).performClick();
		assertTrue(waitFor(() -> children(list, 0) == 0 && children(list, 1) == 0));
		assertEquals(0, serverAnswer("getAttentionMessages", "userid=1").getJSONArray("info").length());
	}

	@Test
	public void readsAnnouncementsAndOpensOne() throws Exception {
		login("test", "123456");
		ShopMessageActivity activity = messages();
		activity.findViewById(R.id.radiobtn_proclamation).performClick();
		ListView list = (ListView) page(activity, AnnounceFragment.class).findViewById(R.id.listView);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
		assertEquals("系统将于本周日凌晨维护", rowTexts(list, R.id.msg).get(0));
		assertEquals("2024-06-10 08:00", rowTexts(list, R.id.time).get(0));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent note = nextStarted();
		// The expected link is built from the stub server's port, and the note screen loads that
		// link into its WebView.
		String link = "http://127.0.0.1:" + server.getPort() + "/ad/spring.html";
		assertEquals(link, note.getStringExtra("link"));
		ShopAnnounceNoteActivity shown = Robolectric.buildActivity(ShopAnnounceNoteActivity.class, note).setup().get();
		assertEquals(link, shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl());

		// The page's view made anew (as a pager does with a page it let go) lists each announcement once.
		Fragment announce = shownFragment(activity, AnnounceFragment.class);
		// Detaching and attaching rebuilds the fragment's view. The observer marks the first data
		// change after that, and the count must still be 4, not 8.
		activity.getSupportFragmentManager().beginTransaction().detach(announce).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(announce).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		ListView again = (ListView) announce.getView().findViewById(R.id.listView);
		boolean[] answered = { false };
		again.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
			public void onChanged() { answered[0] = true; }
		});
		assertTrue(waitFor(() -> answered[0]));
		assertEquals(4, again.getAdapter().getCount());
	}

	@Test
	public void opensMyMessageBox() throws Exception {
		login("test", "123456");
		ShopMessageActivity activity = messages();
		activity.findViewById(R.id.radiobtn_read).performClick();
		WebView box = (WebView) page(activity, MessageBoxFragment.class).findViewById(R.id.webView);
		// The message-box tab loads a page for the logged-in user's id and hides the right-hand
		// button.
		assertEquals("http://mapi.example/app/2/messageBox?userid=1", shadowOf(box).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_shop_right).getVisibility());
	}

	@Test
	public void messagesNeedAnOpenShop() throws Exception {
		// A shop still under review and a user with no shop each get their own toast, and neither
		// opens a screen.
		login("shenhe", "123456");
		tapPersonalMenu(personalPage(), 5);
		assertEquals("您的店铺申请信息正在审核，通过后可用此功能", shownToast());
		login("nongmin", "123456");
		tapPersonalMenu(personalPage(), 5);
		assertEquals("开通商铺后可用此功能", shownToast());
		assertEquals(null, nextStarted());
	}
}
