/*
 * Drives the market main screen, ShopMainActivity, through Robolectric. It covers the ad
 * carousels, the news ticker, the update and offline dialogs, the back key, the side drawer with
 * its category tree, the menu grid and the bottom tabs. Helpers find a carousel page by where it
 * is laid out, read which drawable resource an image was created from, and let the drawer's slide
 * finish by drawing the window while the main looper's clock runs. Most checks read the intent the
 * activity started, through nextStarted and started, so the main screen stays in place for the
 * next tap. Branches that depend on the account are reached by logging in as different users
 * between taps on the same activity.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopAdNoteActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopApplyShopsActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopBuyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopLiaoyiliaoActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessagePanelActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessagePanelListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPriceList;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPromotionActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSearchActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSellActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShopsListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyListActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The market main page: ads, ticker, drawer, menu grid and bottom tabs. */
public class MainPageTest extends JobTest {

	/** The start, waiting until the ad carousels and the ticker show their pages. */
	static ShopMainActivity startWithAds() throws InterruptedException {
		// Ads and ticker items load after start, so the carousels have no page children until
		// then.
		ShopMainActivity main = start();
		ViewPager fruit = (ViewPager) main.findViewById(R.id.viewpager_fruit);
		ViewPager ticker = (ViewPager) main.findViewById(R.id.viewpager_message);
		assertTrue(waitFor(() -> fruit.getChildCount() > 0 && ticker.getChildCount() > 0));
		return main;
	}

	/** The ad image at index (0 to 2) on the page at position of a carousel. */
	static View ad(ShopMainActivity main, int pager, int position, int index) {
		ViewPager carousel = (ViewPager) main.findViewById(pager);
		for (int i = 0; i < carousel.getChildCount(); i++) {
			View page = carousel.getChildAt(i);
			// ViewPager lays pages side by side, one pager width each, so the page at position p
			// has left p times the width; with width 480, position 1 sits at left 480. Child order
			// does not follow position, hence the search.
			if (page.getLeft() == position * carousel.getWidth()) {
				return ((ViewGroup) page).getChildAt(index);
			}
		}
		// Only pages that are laid out exist as children, so a far page is not found here.
		throw new AssertionError("no page " + position);
	}

	static int drawableRes(View imageView) {
		return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
	}

	static void tapMenu(ShopMainActivity main, int position) {
		GridView grid = (GridView) main.findViewById(R.id.gridview_menu);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** Lets the drawer's slide run (it moves as the screen is drawn) and tells whether it ended open. */
	static boolean drawerOpen(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// An offscreen canvas the size of the window gives draw somewhere to render.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// Thirty rounds of 20 ms run the clock 600 ms, drawing after each step.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(canvas);
		}
		// The drawer is checked at the END edge.
		return ((DrawerLayout) activity.findViewById(R.id.drawlayout)).isDrawerOpen(GravityCompat.END);
	}

	/** The class of the screen the app started last, or null. */
	static String started() {
		Intent next = nextStarted();
		// Null when nextStarted has no intent.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void mainPageShowsAdsTickerDrawerHeaderAndUpdateOfferAndScrolls() throws Exception {
		ShopMainActivity main = startWithAds();
		ViewPager ticker = (ViewPager) main.findViewById(R.id.viewpager_message);
		// The ticker holds six items.
		assertEquals(6, ticker.getAdapter().getCount());
		assertEquals(Arrays.asList("商城新增产地直供专区", "产地直供，减少中间环节", "2024-06-10"),
				Arrays.asList(((TextView) ticker.getChildAt(0).findViewById(R.id.title)).getText().toString(),
						((TextView) ticker.getChildAt(0).findViewById(R.id.note)).getText().toString(),
						((TextView) ticker.getChildAt(0).findViewById(R.id.time)).getText().toString()));
		for (int pager : new int[] { R.id.viewpager_food, R.id.viewpager_fruit, R.id.viewpager_fodder }) {
			assertEquals(3, ((ViewPager) main.findViewById(pager)).getAdapter().getCount());
			// On each carousel's first page the third ad has a click listener.
			assertTrue(ad(main, pager, 0, 2).hasOnClickListeners());
		}
		assertTrue(main.findViewById(R.id.imageView_ad_one).hasOnClickListeners());
		View unsold = ad(main, R.id.viewpager_fruit, 0, 1);
		// The second fruit ad is the placeholder image and has no click listener.
		assertEquals(R.drawable.no_picture_zhaoshang, drawableRes(unsold));
		assertFalse(unsold.hasOnClickListeners());
		assertEquals("您尚未登录", ((TextView) main.findViewById(R.id.textview_menu_user)).getText().toString());
		// The first start offers an update; dismissing it keeps it out of later dialog checks.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(update).getTitle().toString());
		update.dismiss();

		// The carousels move on by themselves, and the dots follow.
		ViewPager food = (ViewPager) main.findViewById(R.id.viewpager_food);
		// Both carousels advance on their own; the dots then show the second point pressed and the
		// first normal.
		assertTrue(waitFor(() -> food.getCurrentItem() == 1 && ticker.getCurrentItem() == 1));
		assertEquals(R.drawable.shop_point, drawableRes(main.findViewById(R.id.image_point_food_1)));
		assertEquals(R.drawable.shop_point_press, drawableRes(main.findViewById(R.id.image_point_food_2)));
	}

	@Test
	public void laterStartsTheSameDayOrOfflineBuildTheTreeFromTheLocalTables() throws Exception {
		start();
		// Resetting first means a null latest dialog shows the second start offered no update.
		ShadowAlertDialog.reset();
		ShopMainActivity again = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
		ExpandableListView tree = (ExpandableListView) again.findViewById(R.id.listview_expandable);
		assertEquals("蔬菜", ((ShopContact) tree.getExpandableListAdapter().getGroup(0)).getName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With no active network, a third start shows the network dialog and still builds all five
		// groups of the tree.
		shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShopMainActivity offline = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
		tree = (ExpandableListView) offline.findViewById(R.id.listview_expandable);
		assertEquals(5, tree.getExpandableListAdapter().getGroupCount());
		assertEquals("网络不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void backOnceAsksForASecondBack() throws Exception {
		ShopMainActivity main = start();
		// onKeyDown returning true consumes the back key, and the activity keeps running after a
		// single press.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", shownToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void tappingAnAdOpensItsShopLinkSupplyOrPurchase() throws Exception {
		ShopMainActivity main = startWithAds();
		ad(main, R.id.viewpager_food, 0, 0).performClick();
		Intent shop = nextStarted();
		assertEquals(ShopShowCotentActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("id"));
		ad(main, R.id.viewpager_food, 0, 1).performClick();
		Intent supply = nextStarted();
		assertEquals(ShopSupplyActivity.class.getName(), supply.getComponent().getClassName());
		// The issupply extra is 1 for a supply and 0 for a purchase; -1 is the default that would
		// mean it was missing.
		assertEquals(Arrays.asList("1", 1), Arrays.asList(supply.getStringExtra("id"), supply.getIntExtra("issupply", -1)));
		ad(main, R.id.viewpager_fodder, 0, 1).performClick();
		Intent purchase = nextStarted();
		assertEquals(ShopPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
		assertEquals(Arrays.asList("9", 0), Arrays.asList(purchase.getStringExtra("id"), purchase.getIntExtra("issupply", -1)));

		main.findViewById(R.id.imageView_ad_one).performClick();
		ShopAdNoteActivity page = follow(ShopAdNoteActivity.class);
		// The ad page's address is built on TradeApi.BASE_URL.
		assertEquals(TradeApi.BASE_URL + "/ad/app.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void tickerAndNewsIconOpenTheShopNews() throws Exception {
		ShopMainActivity main = startWithAds();
		ViewPager ticker = (ViewPager) main.findViewById(R.id.viewpager_message);
		ticker.getChildAt(0).performClick();
		ShopMessagePanelActivity news = follow(ShopMessagePanelActivity.class);
		assertEquals("1", news.getIntent().getStringExtra("id"));
		WebView web = (WebView) news.findViewById(R.id.webView);
		// The news page fills its web view after loading, so the test waits for
		// loadDataWithBaseURL to have run.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(shown.data.contains("商城新增产地直供专区") && shown.data.contains("农户可直接发布供应信息"));

		main.findViewById(R.id.image_message_panel).performClick();
		ShopMessagePanelListActivity list = follow(ShopMessagePanelListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertTrue(waitFor(() -> rows.getAdapter().getCount() == 6));
		assertEquals("夏季蔬菜价格走势", rowTexts(rows, R.id.title).get(1));
		// A null view still works here: position 1 opens news id "2".
		rows.performItemClick(null, 1, 1);
		assertEquals("2", follow(ShopMessagePanelActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void drawerCategoryTreeOpensAProductPage() throws Exception {
		ShopMainActivity main = start();
		ExpandableListView tree = (ExpandableListView) main.findViewById(R.id.listview_expandable);
		// More than two children means the tree has a group and its expanded child rows.
		assertTrue(waitFor(() -> tree.getExpandableListAdapter() != null && tree.getChildCount() > 2));
		main.findViewById(R.id.btn_shop_right).performClick();
		assertTrue(drawerOpen(main));
		assertEquals("蔬菜", ((TextView) tree.getChildAt(0).findViewById(R.id.textview_group)).getText().toString());
		// Each child row holds two products, left and right; tapping the right one opens 萝卜.
		View row = tree.getChildAt(1);
		assertEquals("白菜", ((TextView) row.findViewById(R.id.textview_child_left)).getText().toString());
		assertEquals("萝卜", ((TextView) row.findViewById(R.id.textview_child_right)).getText().toString());
		row.findViewById(R.id.layout_right).performClick();
		ShopProductActivity product = follow(ShopProductActivity.class);
		assertEquals("萝卜", ((ShopContact) product.getIntent().getSerializableExtra("productListItems")).getName());
		// After opening the product the drawer must have closed.
		assertFalse(drawerOpen(main));
	}

	@Test
	public void menuAndTabsWithoutLoginAskToLogInWhereTheCodeChecks() throws Exception {
		ShopMainActivity main = start();
		for (int position : new int[] { 0, 1, 2, 5 }) {
			// Resetting before each tap makes the checked dialog belong to that tap.
			ShadowAlertDialog.reset();
			tapMenu(main, position);
			AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("请先登录，在进行操作", shadowOf(gate).getMessage().toString());
			assertNull(nextStarted());
			gate.dismiss();
		}
		// Positions 3 and 4 skip the login check: 3 opens promotions, 4 opens the drawer.
		tapMenu(main, 3);
		assertEquals(ShopPromotionActivity.class.getName(), started());
		tapMenu(main, 4);
		assertTrue(drawerOpen(main));
		main.findViewById(R.id.menu_user).performClick();
		assertEquals(LoginActivity.class.getName(), started());

		// Each tab or icon opens its screen with no login, matched by index with screens.
		int[] tabs = { R.id.layout_supply, R.id.layout_shops, R.id.layout_price, R.id.layout_my,
				R.id.imageview_shop_search };
		Class<?>[] screens = { ShopSupplyListActivity.class, ShopShopsListActivity.class, ShopPriceList.class,
				ShopMyPersonalActivity.class, ShopSearchActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), started());
		}
	}

	@Test
	public void loggedInTheMenuOpensTheFormsAndTheShopGateFollowsTheShopState() throws Exception {
		// Logging in before start makes the drawer show the user's name.
		login("test", "123456");
		ShopMainActivity main = start();
		assertEquals("test", ((TextView) main.findViewById(R.id.textview_menu_user)).getText().toString());
		tapMenu(main, 0);
		// The test user already has a shop, so position 0 only shows a toast.
		assertEquals("您已开通商铺，不可重复开通", shownToast());
		tapMenu(main, 1);
		Intent buy = nextStarted();
		assertEquals(ShopBuyActivity.class.getName(), buy.getComponent().getClassName());
		// The buy form is started with isCache "1", as is the apply form later.
		assertEquals("1", buy.getStringExtra("isCache"));
		tapMenu(main, 2);
		assertEquals(ShopSellActivity.class.getName(), started());
		tapMenu(main, 5);
		assertEquals(ShopLiaoyiliaoActivity.class.getName(), started());
		main.findViewById(R.id.menu_user).performClick();
		assertEquals(ShopMyPersonalActivity.class.getName(), started());

		// Logging in again without rebuilding the screen shows that each tap checks the current
		// user: shenhe's shop is under review, while nongmin gets the apply form.
		login("shenhe", "123456");
		tapMenu(main, 0);
		assertEquals("您的店铺申请信息正在审核，通过后可用此功能", shownToast());
		login("nongmin", "123456");
		tapMenu(main, 0);
		Intent apply = nextStarted();
		assertEquals(ShopApplyShopsActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("1", apply.getStringExtra("isCache"));
	}
}
