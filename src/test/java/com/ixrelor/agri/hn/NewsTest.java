/*
 * Tests the news, price and warning screens in Robolectric against the stub server. Each test
 * reaches its screen through a position in the personal menu: 6 for prices, 7 for news and 8 for
 * warnings. The helpers page, list and title locate the fragment the pager currently shows, its
 * inner list and the top bar's title, so assertions always read the visible tab. The stub server
 * and TradeApi.BASE_URL are shared static state. Any test that restarts the server must also point
 * BASE_URL at the new port.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.huinong.activities.InfoListActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.NoteActivity;
import com.ixrelor.agri.hn.huinong.activities.PricesListActivity;
import com.ixrelor.agri.hn.huinong.activities.SearchActivity;
import com.ixrelor.agri.hn.huinong.activities.WarningListActivity;
import com.ixrelor.agri.hn.server.StubServer;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** News (资讯), prices (价格) and warnings (预警) by category, the drawer's user header, search in a category. */
public class NewsTest extends JobTest {

	/** The fragment of the page that the pager shows (FragmentPagerAdapter tags it with the page's item id). */
	static Fragment page(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager_current);
		// FragmentPagerAdapter tags each fragment "android:switcher:" + pager id + ":" + item id.
		// For pager id 42 showing item 2, with the default getItemId returning the position, the
		// lookup tag is "android:switcher:42:2". This returns null if the current page has not
		// been instantiated yet.
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("android:switcher:"
				+ pager.getId() + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem()));
	}

	static ListView list(Fragment page) {
		// Rows, positions and item clicks belong to the wrapped ListView, not to the
		// pull-to-refresh wrapper. Clicks use positions counted from 1, so position 0 is the
		// list's header.
		return ((PullToRefreshListView) page.getView().findViewById(R.id.listview)).getRefreshableView();
	}

	static String title(Activity activity) {
		return ((TopLayout) activity.findViewById(R.id.topLayout)).getTitleText();
	}

	@Test
	public void newsShowsAllNewsNewestFirstThenACategoryFromTheDrawerAndOpensAnArticle() throws Exception {
		// Menu item 7 leads to the news list, as the follow on the next line confirms.
		openPersonalMenu(7);
		InfoListActivity info = follow(InfoListActivity.class);
		ListView all = list(page(info));
		// The first page arrives from the stub server, so the row count is polled until the five
		// newest titles are in.
		assertTrue(waitFor(() -> rowTexts(all, R.id.text_title).size() == 5));
		assertEquals(List.of("苹果套袋时间", "大白菜秋播要点", "夏季猪舍降温", "番茄大棚温度管理", "池塘增氧要点"),
				rowTexts(all, R.id.text_title));
		assertEquals("资讯", title(info));

		ExpandableListView drawer = (ExpandableListView) info.findViewById(R.id.listview_expandable);
		// Group 0 of the drawer is the first category group; its children follow it in the tree.
		assertEquals("种植技术", drawer.getExpandableListAdapter().getGroup(0));
		// 养殖技术 / 水产养殖
		drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(1, 1, false, null, drawer), 5, 0);
		RadioGroup tabs = (RadioGroup) info.findViewById(R.id.radiogroup_menu);
		// The tabs are the chosen child's group followed by the group's children. Tab 0 is the
		// group and the second child is tab 2, which is why three tabs appear and the third one is
		// checked.
		assertEquals(3, tabs.getChildCount());
		assertEquals("养殖技术", ((RadioButton) tabs.getChildAt(0)).getText());
		assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
		assertEquals("水产养殖", title(info));
		ListView fish = list(page(info));
		assertTrue(waitFor(() -> rowTexts(fish, R.id.text_title).size() == 2));
		assertEquals(List.of("池塘增氧要点", "草鱼出血病预防"), rowTexts(fish, R.id.text_title));
		// Position 2 is the second title, "草鱼出血病预防", whose detail id is 12.
		fish.performItemClick(null, 2, 0);
		assertEquals("12", follow(NoteActivity.class).getIntent().getStringExtra("id"));

		// the group's tab, then another category: each tab shows its own news
		((RadioButton) tabs.getChildAt(0)).setChecked(true);
		assertEquals("养殖技术", title(info));
		// The list is fetched again after each tab switch because the pager now shows another
		// fragment with its own list.
		ListView group = list(page(info));
		assertTrue(waitFor(() -> rowTexts(group, R.id.text_title).size() == 4));
		assertEquals(List.of("夏季猪舍降温", "池塘增氧要点", "蛋鸡高温期饲养", "草鱼出血病预防"), rowTexts(group, R.id.text_title));
		// 种植技术 / 果树管理
		drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(0, 1, false, null, drawer), 2, 0);
		assertEquals("果树管理", title(info));
		ListView fruit = list(page(info));
		assertTrue(waitFor(() -> rowTexts(fruit, R.id.text_title).size() == 2));
		assertEquals(List.of("苹果套袋时间", "梨树夏季修剪"), rowTexts(fruit, R.id.text_title));
	}

	@Test
	public void pricesShowAllPriceNewsPageByPageToTheEnd() throws Exception {
		openPersonalMenu(6);
		PricesListActivity prices = follow(PricesListActivity.class);
		Fragment page = page(prices);
		ListView list = list(page);
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 5));
		assertEquals("价格", title(prices));
		assertEquals("本周蔬菜价格小幅回落", rowTexts(list, R.id.text_title).get(0));
		assertEquals("2024-06-10", rowTexts(list, R.id.text_date).get(0));

		((PullToRefreshBase.OnLastItemVisibleListener) page).onLastItemVisible();
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 8));
		assertEquals("陕西苹果产地价格平稳", rowTexts(list, R.id.text_title).get(7));
		((PullToRefreshBase.OnLastItemVisibleListener) page).onLastItemVisible();
		// A third request finds nothing more: the screen shows a toast and the row count stays at
		// 8.
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));
		assertEquals(8, rowTexts(list, R.id.text_title).size());
	}

	@Test
	public void aPricePageThatFailsIsAskedForAgainAndAFailedPullEnds() throws Exception {
		openPersonalMenu(6);
		PricesListActivity prices = follow(PricesListActivity.class);
		Fragment page = page(prices);
		ListView list = list(page);
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 5));
		// With the server stopped, the next page request fails and shows the timeout toast.
		server.stop();
		((PullToRefreshBase.OnLastItemVisibleListener) page).onLastItemVisible();
		assertTrue(waitFor(() -> "连接超时，请重试".equals(shownToast())));
		// Port 0 lets the server take any free port, so BASE_URL has to be rebuilt from the new
		// port or requests would still go to the dead one.
		server = StubServer.start(0);
		TradeApi.BASE_URL = "http://127.0.0.1:" + server.getPort();
		((PullToRefreshBase.OnLastItemVisibleListener) page).onLastItemVisible();
		// Asking again brings rows 6 to 8, the page that failed. This shows a failed request does
		// not move the paging cursor past it.
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 8));
		assertEquals("陕西苹果产地价格平稳", rowTexts(list, R.id.text_title).get(7));

		server.stop();
		// Clearing the toasts keeps the earlier timeout toast from satisfying the condition below.
		ShadowToast.reset();
		PullToRefreshBase<?> pull = (PullToRefreshBase<?>) page.getView().findViewById(R.id.listview);
		// A drag down the pull view starts a refresh against the stopped server. The condition
		// passes only once the timeout toast shows and the view has left its refreshing state.
		assertTrue(LivePicturesTest.drag(pull, 10, pull.getHeight() - 10,
				() -> "连接超时，请重试".equals(shownToast()) && !pull.isRefreshing()));
	}

	@Test
	public void thePricesScreenWorksAgainOnceRecreated() throws Exception {
		openPersonalMenu(6);
		// The activity is built from the intent the menu actually started, so it gets the same
		// extras.
		ActivityController<PricesListActivity> prices = Robolectric.buildActivity(PricesListActivity.class, nextStarted()).setup();
		// After recreate the controller holds a new instance, so the page and list are looked up
		// from prices.get() only after this call.
		prices.recreate();
		ListView list = list(page(prices.get()));
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 5));
		assertEquals("本周蔬菜价格小幅回落", rowTexts(list, R.id.text_title).get(0));
	}

	@Test
	public void eachPriceTypeFromTheDrawerShowsItsOwnPrices() throws Exception {
		openPersonalMenu(6);
		PricesListActivity prices = follow(PricesListActivity.class);
		ExpandableListView drawer = (ExpandableListView) prices.findViewById(R.id.listview_expandable);
		// 产地价格 / 产地收购价
		drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(1, 0, false, null, drawer), 5, 0);
		RadioGroup tabs = (RadioGroup) prices.findViewById(R.id.radiogroup_menu);
		// Group 1 has one child, giving two tabs: the group and that child.
		assertEquals(2, tabs.getChildCount());
		assertEquals("产地收购价", title(prices));
		ListView origin = list(page(prices));
		assertTrue(waitFor(() -> rowTexts(origin, R.id.text_title).size() == 2));
		assertEquals(List.of("山东大蒜产地收购价上涨", "陕西苹果产地价格平稳"), rowTexts(origin, R.id.text_title));

		// 价格行情 / 蔬菜价格
		drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(0, 0, false, null, drawer), 1, 0);
		assertEquals(4, tabs.getChildCount());
		assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
		assertEquals("蔬菜价格", title(prices));
		ListView vegetables = list(page(prices));
		assertTrue(waitFor(() -> rowTexts(vegetables, R.id.text_title).size() == 2));
		assertEquals(List.of("本周蔬菜价格小幅回落", "北方蔬菜集中上市"), rowTexts(vegetables, R.id.text_title));
	}

	@Test
	public void drawerHeaderOffersLoginThenShowsTheUser() throws Exception {
		Activity personal = openPersonalMenu(7);
		InfoListActivity info = follow(InfoListActivity.class);
		// Logged out, the drawer's user header opens the login screen.
		info.findViewById(R.id.menu_user).performClick();
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.edittext_username)).setText("test");
		((EditText) login.findViewById(R.id.edittext_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(login::isFinishing));

		// A fresh news screen is opened after login because the header text is shown for the new
		// instance.
		tapPersonalMenu(personal, 7);
		info = follow(InfoListActivity.class);
		assertEquals("test", ((TextView) info.findViewById(R.id.textview_menu_user)).getText().toString());
		info.findViewById(R.id.menu_user).performClick();
		// Once logged in, tapping the header starts no screen.
		assertEquals(null, nextStarted());
	}

	@Test
	public void searchFindsTheKeywordWithinTheCheckedCategory() throws Exception {
		openPersonalMenu(7);
		InfoListActivity info = follow(InfoListActivity.class);
		info.findViewById(R.id.image_show_search).performClick();
		SearchActivity search = follow(SearchActivity.class);
		// The search screen receives the ids of the checked category list, comma-joined with a
		// trailing comma, and the title "全部资讯".
		assertEquals("1,2,3,4,5,", search.getIntent().getStringExtra("id"));
		assertEquals("全部资讯", title(search));

		search.findViewById(R.id.image_search).performClick();
		// An empty keyword is refused with a toast, and no search is made.
		assertEquals("请输入要搜索的内容", shownToast());

		((EditText) search.findViewById(R.id.edit_search)).setText("病");
		search.findViewById(R.id.image_search).performClick();
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 2));
		// The keyword matches titles across categories; both rows contain "病".
		assertEquals(List.of("黄瓜霜霉病防治", "草鱼出血病预防"), rowTexts(list, R.id.text_title));
		// Position 1 is the first result row, whose detail id is 3.
		list.performItemClick(null, 1, 0);
		assertEquals("3", follow(NoteActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void offlineTheWarningsListOffersTheNetworkSettings() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(WarningListActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前网络不可用，是否进行设置？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the click's posted work start the settings screen before
		// nextStarted is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void warningsListAllWarningsSearchByKeywordAndOpenOne() throws Exception {
		openPersonalMenu(8);
		WarningListActivity warnings = follow(WarningListActivity.class);
		ListView list = ((PullToRefreshListView) warnings.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).size() == 4));
		assertEquals(List.of("河南中东部将有强降雨", "小麦条锈病发生预警", "华北高温预警", "玉米螟防治预警"),
				rowTexts(list, R.id.text_title));
		assertEquals("2024-06-10", rowTexts(list, R.id.text_date).get(0));

		warnings.findViewById(R.id.image_show_search).performClick();
		// The search button opens a popup rather than a new screen, so the latest popup window is
		// read from the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.edit_keyword)).setText("高温");
		popup.getContentView().findViewById(R.id.btn_search).performClick();
		// The keyword search replaces the list's rows rather than appending to them, leaving only
		// the single match.
		assertTrue(waitFor(() -> rowTexts(list, R.id.text_title).equals(List.of("华北高温预警"))));

		list.performItemClick(null, 1, 0);
		// Position 1 is the first and only remaining row, whose detail id is 22.
		assertEquals("22", follow(NoteActivity.class).getIntent().getStringExtra("id"));
	}
}
