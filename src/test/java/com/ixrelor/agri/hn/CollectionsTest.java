/*
 * Tests the collections screen, whose pager holds followed shops, collected articles and collected
 * live pictures. Helpers turn a pager page into its inner AbsListView and map item indexes to
 * adapter positions and visible children, skipping ListView header rows. A test logs in, opens the
 * screen from the personal menu and waits for the stub server's data. It then taps a row and
 * checks the intent started, toggles delete mode with the top-right icon, or calls the
 * pull-to-refresh callbacks by hand. Removals are checked both in the list and in what the server
 * answers afterwards.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyCollectActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.collect.CollectFragment;
import com.ixrelor.agri.hn.dianshang.collect.LivePictureCollectFragment;
import com.ixrelor.agri.hn.dianshang.collect.ShopCollectFragment;
import com.ixrelor.agri.hn.huinong.activities.LivePictureNoteActivity;
import com.ixrelor.agri.hn.huinong.activities.NoteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** My collections: followed shops, collected articles and live pictures (personal jobs 9-12). */
public class CollectionsTest extends JobTest {

	/** The collections page as the personal menu's 收藏 opens it. */
	static ShopMyCollectActivity collections() throws InterruptedException {
		tapPersonalMenu(personalPage(), 2);
		return follow(ShopMyCollectActivity.class);
	}

	/** The list or grid that a page of the pager shows. */
	@SuppressWarnings("unchecked")
	static <T extends AbsListView> T list(FragmentActivity activity, Class<? extends Fragment> type) {
		// The fragment's root view is the pull-to-refresh wrapper; the cast to T is unchecked, so
		// asking for the wrong list type fails where the caller assigns it, and an absent fragment
		// fails with a NullPointerException.
		return (T) ((PullToRefreshAdapterViewBase<?>) shownFragment(activity, type).getView()).getRefreshableView();
	}

	static int items(AbsListView list) {
		// GridView has no header or footer rows, so only a ListView has any subtracted; for
		// example an adapter count of 6 with one header gives 5 items.
		int extra = list instanceof ListView
				? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
		// A null adapter counts as 0, so a waitFor can poll before the page has set its data.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - extra;
	}

	static View row(AbsListView list, int item) {
		// Runs pending main looper work so the children reflect the latest data before one is
		// picked.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts from the first visible row: item 0 with one header and first visible
		// position 0 is child 1; a row scrolled out of view gives null.
		int position = item + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(AbsListView list, int item) {
		int position = item + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		// The position doubles as the item id, as the page's click handling receives it.
		list.performItemClick(row(list, item), position, position);
	}

	static String emptyText(AbsListView list) {
		// The empty view stays null until the page sets one, which is what the empty-list test
		// waits for.
		return list.getEmptyView() == null ? null : ((TextView) list.getEmptyView()).getText().toString();
	}

	@Test
	public void showsTheShopsIFollowAndOpensOne() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		GridView grid = list(collect, ShopCollectFragment.class);
		// The logged-in user follows five shops on the first page the stub server returns.
		assertTrue(waitFor(() -> items(grid) == 5));
		assertEquals("金果园", text(row(grid, 0), R.id.textView));
		assertEquals("寿光蔬菜基地", text(row(grid, 1), R.id.textView));

		click(grid, 0);
		Intent shop = nextStarted();
		assertEquals(ShopShowCotentActivity.class.getName(), shop.getComponent().getClassName());
		// The id extra is read with get and toString, so the check holds whatever type the page
		// put it in as.
		assertEquals("2", shop.getExtras().get("id").toString());
		assertEquals(3, shop.getIntExtra("type", 0));
	}

	@Test
	public void anUnfollowedShopLeavesMyList() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		GridView grid = list(collect, ShopCollectFragment.class);
		assertTrue(waitFor(() -> items(grid) == 5));
		click(grid, 0);
		// The request intent is taken before follow so it can be handed back with the shop
		// screen's result below.
		Intent asked = shadowOf(collect).peekNextStartedActivityForResult().intent;
		ShopShowCotentActivity shop = follow(ShopShowCotentActivity.class);
		TextView button = (TextView) shop.findViewById(R.id.textview_collect);
		// The shop screen loads its followed state first; tapping the collect layout then toggles
		// the label from followed to not followed.
		assertTrue(waitFor(() -> "已关注".equals(button.getText().toString())));
		shop.findViewById(R.id.layout_collect).performClick();
		assertTrue(waitFor(() -> "关注".equals(button.getText().toString())));
		// Back finishes the shop screen with result code 5, which the collections screen receives
		// by hand on the next line.
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(5, shadowOf(shop).getResultCode());
		shadowOf(collect).receiveResult(asked, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());

		// The unfollowed shop is gone from the grid, and the server's list confirms that the
		// unfollow was kept.
		assertFalse(rowTexts(grid, R.id.textView).contains("金果园"));
		assertFalse(serverAnswer("getCollectedShopList", "userid=1").toString().contains("金果园"));
	}

	@Test
	public void showsOpensAndRemovesCollectedLivePictures() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		// The radio button switches the pager to the live pictures page.
		collect.findViewById(R.id.radiobtn_live_picture).performClick();
		ListView list = list(collect, LivePictureCollectFragment.class);
		assertTrue(waitFor(() -> items(list) == 5));
		assertEquals("上海市", text(row(list, 0), R.id.title));
		assertEquals("金黄的油菜花", text(row(list, 0), R.id.note));
		assertEquals("2024-06-07 02:53:20", text(row(list, 0), R.id.time));

		click(list, 0);
		Intent note = nextStarted();
		assertEquals(LivePictureNoteActivity.class.getName(), note.getComponent().getClassName());
		assertEquals("1012", note.getStringExtra("id"));

		// The top-right icon enters delete mode, which shows a delete mark on every row; in this
		// mode a row tap picks the row instead of opening it.
		topRightIcon(collect).performClick();
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image_delete).getVisibility());
		click(list, 0);
		click(list, 1);
		// The second tap on the icon removes both picked rows, leaving three, and leaves delete
		// mode, which hides the marks again.
		topRightIcon(collect).performClick();
		assertTrue(waitFor(() -> items(list) == 3));
		assertEquals("已取消收藏", shownToast());
		assertEquals("河南郑州市", text(row(list, 0), R.id.title));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.image_delete).getVisibility());
		// The server's list no longer holds the first live picture's id.
		assertFalse(serverAnswer("getCollectionsType1", "userid=1").toString().contains("1012"));
	}

	@Test
	public void showsOpensAndRemovesCollectedArticles() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		collect.findViewById(R.id.radiobtn_info).performClick();
		ListView list = list(collect, CollectFragment.class);
		assertTrue(waitFor(() -> items(list) == 5));
		assertEquals("河南中东部将有强降雨", text(row(list, 0), R.id.title));

		click(list, 0);
		Intent note = nextStarted();
		assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
		assertEquals("21", note.getStringExtra("id"));

		topRightIcon(collect).performClick();
		click(list, 0);
		topRightIcon(collect).performClick();
		assertTrue(waitFor(() -> items(list) == 4));
		assertEquals("已取消收藏", shownToast());
		assertFalse(rowTexts(list, R.id.title).contains("河南中东部将有强降雨"));
		assertFalse(serverAnswer("getCollectedNewsList", "userid=1").toString().contains("河南中东部将有强降雨"));
	}

	/** A scroll that brings the last row into view and stops, as PullToRefresh sees it. */
	static void scrollToEnd(AbsListView list) {
		// The list's grandparent is the pull-to-refresh view, which listens to the list's scrolls.
		AbsListView.OnScrollListener ptr = (AbsListView.OnScrollListener) list.getParent().getParent();
		// First visible 0 with visible count equal to total count puts the last row in view; the
		// idle state then lets the pull-to-refresh view react to reaching the end.
		ptr.onScroll(list, 0, list.getCount(), list.getCount());
		ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void pagesToTheEndOfMyShopsAndLivePictures() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		GridView shops = list(collect, ShopCollectFragment.class);
		ListView pictures = list(collect, LivePictureCollectFragment.class);
		assertTrue(waitFor(() -> items(shops) == 5 && items(pictures) == 5));
		scrollToEnd(shops);
		scrollToEnd(pictures);
		// Each list grows by one item, the sixth item on the next page.
		assertTrue(waitFor(() -> items(shops) == 6 && items(pictures) == 6));
		assertEquals("冀南水产", rowTexts(shops, R.id.textView).get(5));
		assertEquals("北京市朝阳区", rowTexts(pictures, R.id.title).get(5));
	}

	@Test
	public void withoutAShopThereIsNoShopTabAndEmptyListsSaySo() throws Exception {
		login("nongmin", "123456");
		ShopMyCollectActivity collect = collections();
		// For a user without a shop, the shop tab is hidden and its fragment is never added.
		assertEquals(View.GONE, collect.findViewById(R.id.radiobtn_shops).getVisibility());
		assertNull(shownFragment(collect, ShopCollectFragment.class));
		ListView articles = list(collect, CollectFragment.class);
		ListView pictures = list(collect, LivePictureCollectFragment.class);
		assertTrue(waitFor(() -> emptyText(articles) != null && emptyText(pictures) != null));
		assertEquals("没有收藏资讯信息", emptyText(articles));
		assertEquals("没有收藏实景信息", emptyText(pictures));
		scrollToEnd(pictures);
		// Scrolling to the end of an empty list loads nothing and keeps the empty message.
		assertEquals("没有收藏实景信息", emptyText(pictures));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPickedLivePictureStaysPickedUntilARefresh() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		collect.findViewById(R.id.radiobtn_live_picture).performClick();
		ListView list = list(collect, LivePictureCollectFragment.class);
		assertTrue(waitFor(() -> items(list) == 5));
		topRightIcon(collect).performClick();
		click(list, 0);
		// the row drawn anew, as when it scrolls back into view, still shows its check
		View again = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// getCreatedFromResId shows which drawable the image was set from, here the checked one.
		assertEquals(R.drawable.shop_my_supply_delete_purchase_check,
				shadowOf(((ImageView) again.findViewById(R.id.image_delete)).getDrawable()).getCreatedFromResId());

		LivePictureCollectFragment page = shownFragment(collect, LivePictureCollectFragment.class);
		PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) page.getView();
		// a pull released: the list shows it refreshes and asks the page
		pull.setRefreshing(false);
		page.onRefresh(pull);
		// The refresh ends with the five items again and with the earlier pick cleared.
		assertTrue(waitFor(() -> !pull.isRefreshing() && items(list) == 5));
		topRightIcon(collect).performClick();
		click(list, 1);
		topRightIcon(collect).performClick();
		assertTrue(waitFor(() -> "已取消收藏".equals(shownToast())));
		assertEquals(4, items(list));
		// Only item 1 was removed, leaving four; the pick of item 0 did not survive the refresh,
		// so the server still lists its id.
		assertTrue(serverAnswer("getCollectionsType1", "userid=1").toString().contains("1012"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aFailedRefreshOfMyShopsSaysSoAndStops() throws Exception {
		login("test", "123456");
		ShopMyCollectActivity collect = collections();
		GridView grid = list(collect, ShopCollectFragment.class);
		ListView articles = list(collect, CollectFragment.class);
		ListView pictures = list(collect, LivePictureCollectFragment.class);
		assertTrue(waitFor(() -> items(grid) == 5 && items(articles) == 5 && items(pictures) == 5));
		// With the server stopped, the refresh below can only fail.
		server.stop();
		ShopCollectFragment page = shownFragment(collect, ShopCollectFragment.class);
		PullToRefreshBase<GridView> pull = (PullToRefreshBase<GridView>) page.getView();
		pull.setRefreshing(false);
		page.onRefresh(pull);
		// Even on failure, the refreshing state must end and a timeout toast must be shown.
		assertTrue(waitFor(() -> !pull.isRefreshing()));
		assertEquals("连接超时，请重试", shownToast());
	}

	@Test
	public void collectionsNeedALogin() throws Exception {
		tapPersonalMenu(personalPage(), 2);
		// Without a login, the menu item starts no screen and shows a dialog asking the user to
		// log in first.
		assertEquals(null, nextStarted());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("请先登录，在进行操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
