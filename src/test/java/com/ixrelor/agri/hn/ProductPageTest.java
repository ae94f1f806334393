/*
 * Tests the product page that opens from a product in the main page's drawer: its price ticker,
 * three banners, three tabs (shops, supply offers, purchase requests), its own drawer for
 * switching product, and its links to lists filtered by the product. openProduct drives the main
 * drawer and waits until every tab has rows or its empty text and the last banner is wired. The
 * helpers pull, tab and emptyText locate a tab's views by page number. loaded and prices read the
 * page's state. switchProduct simulates scrolling to the end of each tab before picking another
 * product, so the later waits show the paging cursors were reset.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopAdNoteActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPriceList;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShopsListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyListActivity;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The product page: price ticker, banners, tabs, its own drawer and its links. */
public class ProductPageTest extends JobTest {

	/** Taps the product cell named name in a drawer's category tree. */
	static void tapProduct(ExpandableListView tree, String name) {
		// Only rows the tree has laid out are searched, so the product must be on screen.
		// switchProduct scrolls the group into view first for this reason.
		for (int i = 0; i < tree.getChildCount(); i++) {
			// Each tree row holds two products: a left cell and a right cell, each with its text
			// and its clickable layout.
			for (int[] cell : new int[][] { { R.id.textview_child_left, R.id.layout_left },
					{ R.id.textview_child_right, R.id.layout_right } }) {
				TextView text = (TextView) tree.getChildAt(i).findViewById(cell[0]);
				if (text != null && text.getText().toString().equals(name)) {
					tree.getChildAt(i).findViewById(cell[1]).performClick();
					return;
				}
			}
		}
		// Failing loudly here keeps a renamed or scrolled-away product from passing as a silent
		// no-op.
		throw new AssertionError("no product " + name + " in the tree");
	}

	/** From the start through the main page's drawer to the page of product name, once its loads are in. */
	static ShopProductActivity openProduct(String name) throws InterruptedException {
		ShopMainActivity main = start();
		ExpandableListView tree = (ExpandableListView) main.findViewById(R.id.listview_expandable);
		// More than two laid-out rows means the category data has reached the tree, not just its
		// empty frame.
		assertTrue(waitFor(() -> tree.getExpandableListAdapter() != null && tree.getChildCount() > 2));
		main.findViewById(R.id.btn_shop_right).performClick();
		assertTrue(MainPageTest.drawerOpen(main));
		tapProduct(tree, name);
		ShopProductActivity product = follow(ShopProductActivity.class);
		assertTrue(waitFor(() -> loaded(product, 0) && loaded(product, 1) && loaded(product, 2)
				&& product.findViewById(R.id.image_ad_3).hasOnClickListeners()));
		return product;
	}

	/** Whether the tab shows rows (beside a pull list's header and footer) or its empty text. */
	static boolean loaded(ShopProductActivity product, int page) {
		// The pager may not have laid out the page yet; that counts as not loaded.
		if (pull(product, page) == null) {
			return false;
		}
		AbsListView tab = tab(product, page);
		// A ListView's adapter count includes its header and footer views, and a grid has none.
		// For a list with one header and one footer, a count of 3 means one real row.
		int frames = tab instanceof ListView ? ((ListView) tab).getHeaderViewsCount() + ((ListView) tab).getFooterViewsCount() : 0;
		return tab.getAdapter().getCount() > frames || emptyText(product, page) != null;
	}

	/** The pull-to-refresh list of tab page (0 shops, 1 supply offers, 2 purchase requests). */
	static PullToRefreshAdapterViewBase<?> pull(ShopProductActivity product, int page) {
		ViewPager pager = (ViewPager) product.findViewById(R.id.id_stickynavlayout_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side at multiples of the pager's width, so page 2 of a 480-pixel
			// pager is the child whose left edge is at 960. Child order does not follow page
			// order.
			if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
				return (PullToRefreshAdapterViewBase<?>) pager.getChildAt(i);
			}
		}
		return null;
	}

	static AbsListView tab(ShopProductActivity product, int page) {
		return (AbsListView) pull(product, page).getRefreshableView();
	}

	static String emptyText(ShopProductActivity product, int page) {
		View empty = tab(product, page).getEmptyView();
		// The empty view counts only while shown, so a tab with rows gives null even if it has an
		// empty view.
		return empty == null || !empty.isShown() ? null : ((TextView) empty).getText().toString();
	}

	static List<String> prices(ShopProductActivity product) {
		ViewPager ticker = (ViewPager) product.findViewById(R.id.viewpager_price);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < ticker.getAdapter().getCount(); i++) {
			// Each page is instantiated into a throwaway frame, so every ticker entry is read
			// whether or not the pager has it attached.
			texts.add(((TextView) ticker.getAdapter().instantiateItem(new android.widget.FrameLayout(product), i))
					.getText().toString());
		}
		return texts;
	}

	/**
	 * A user's scroll to the end of each tab that shows rows (which sets its paging cursor), then the product name
	 * of group in the page's own drawer.
	 */
	static void switchProduct(ShopProductActivity product, int group, String name) throws InterruptedException {
		for (int page = 0; page < 3; page++) {
			// Only tabs with rows get the scroll event; tabs showing their empty text are skipped.
			if (emptyText(product, page) == null) {
				// An idle scroll state on the pull view makes it check whether the last row is
				// visible, which is how a user's scroll to the end asks for the next page.
				pull(product, page).onScrollStateChanged(tab(product, page), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
		}
		assertFalse(MainPageTest.drawerOpen(product));
		((TopLayout) product.findViewById(R.id.topLayout)).getChildAt(1).performClick();
		assertTrue(MainPageTest.drawerOpen(product));
		ExpandableListView tree = (ExpandableListView) product.findViewById(R.id.listview_expandable);
		tree.setSelectedGroup(group);
		// The selection scrolls asynchronously, so the test polls until the group's header is the
		// first visible row before searching it.
		assertTrue(waitFor(() -> tree.getFirstVisiblePosition() == tree.getFlatListPosition(
				ExpandableListView.getPackedPositionForGroup(group))));
		tapProduct(tree, name);
	}

	static void tapRow(AbsListView list, int position) {
		// The position doubles as the id, matching how the tabs' click handlers are driven here.
		list.performItemClick(null, position, position);
	}

	/** The screen the app started last and the value of its extra key. */
	static List<String> opened(String key) {
		Intent next = nextStarted();
		return Arrays.asList(next.getComponent().getClassName(),
				String.valueOf(next.getExtras() == null ? null : next.getExtras().get(key)));
	}

	static String filterLabel(Activity list) {
		return ((TextView) list.findViewById(R.id.textview_product)).getText().toString();
	}

	static String title(ShopProductActivity product) {
		return ((TopLayout) product.findViewById(R.id.topLayout)).getTitleText();
	}

	@Test
	public void productPageShowsItsPricesBannersAndTabs() throws Exception {
		ShopProductActivity product = openProduct("白菜");
		assertEquals("白菜", title(product));
		List<String> prices = prices(product);
		assertEquals(3, prices.size());
		// Each ticker entry begins with the product, the market and the price, separated by two
		// spaces.
		assertTrue(prices.get(0), prices.get(0).startsWith("白菜  郑州万邦市场  0.80"));
		assertTrue(product.findViewById(R.id.image_ad_1).hasOnClickListeners()
				&& product.findViewById(R.id.image_ad_2).hasOnClickListeners());
		assertEquals(Arrays.asList("绿源果蔬"), rowTexts(tab(product, 0), R.id.textView));
		assertEquals(Arrays.asList("中牟大白菜大量上市"), rowTexts(tab(product, 1), R.id.title));
		assertEquals(Arrays.asList("求购大白菜"), rowTexts(tab(product, 2), R.id.title));
		ViewPager tabs = (ViewPager) product.findViewById(R.id.id_stickynavlayout_viewpager);
		product.findViewById(R.id.radiobtn_sell).performClick();
		// Each radio button moves the tab pager, and moving the pager checks the matching button.
		assertEquals(1, tabs.getCurrentItem());
		product.findViewById(R.id.radiobtn_buy).performClick();
		assertEquals(2, tabs.getCurrentItem());
		tabs.setCurrentItem(0);
		assertTrue(((RadioButton) product.findViewById(R.id.radiobtn_shops)).isChecked());

		// A row of each tab opens its shop, offer or request.
		tapRow(tab(product, 0), 0);
		assertEquals(Arrays.asList(ShopShowCotentActivity.class.getName(), "1"), opened("id"));
		tapRow(tab(product, 1), 0);
		assertEquals(Arrays.asList(ShopSupplyActivity.class.getName(), "1"), opened("id"));
		// Position 1 is the first purchase row, whose request id is 7.
		tapRow(tab(product, 2), 1);
		assertEquals(Arrays.asList(ShopPurchaseActivity.class.getName(), "7"), opened("id"));
	}

	@Test
	public void tappingABannerOpensItsLinkShopOrSupply() throws Exception {
		ShopProductActivity product = openProduct("白菜");
		product.findViewById(R.id.image_ad_2).performClick();
		Intent shop = nextStarted();
		assertEquals(ShopShowCotentActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("id"));
		product.findViewById(R.id.image_ad_3).performClick();
		Intent supply = nextStarted();
		assertEquals(ShopSupplyActivity.class.getName(), supply.getComponent().getClassName());
		// The third banner opens a supply offer with id "19" and issupply 1; the second opens shop
		// 1.
		assertEquals(Arrays.asList("19", 1), Arrays.asList(supply.getStringExtra("id"), supply.getIntExtra("issupply", -1)));
		product.findViewById(R.id.image_ad_1).performClick();
		ShopAdNoteActivity page = follow(ShopAdNoteActivity.class);
		// The first banner opens a web page at the server's base address.
		assertEquals(TradeApi.BASE_URL + "/ad/app.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void pickingAnotherProductInItsDrawerReloadsThePage() throws Exception {
		ShopProductActivity product = openProduct("白菜");
		switchProduct(product, 0, "西红柿");
		assertEquals("西红柿", title(product));
		// The shop, supply and price data all reload for the new product, and its purchase tab
		// shows its empty text.
		assertTrue(waitFor(() -> rowTexts(tab(product, 0), R.id.textView).size() == 1
				&& rowTexts(tab(product, 1), R.id.title).size() == 2 && emptyText(product, 2) != null
				&& prices(product).size() == 3));
		assertEquals(Arrays.asList("寿光蔬菜基地"), rowTexts(tab(product, 0), R.id.textView));
		assertEquals(Arrays.asList("本地西红柿低价出售", "寿光大棚西红柿"), rowTexts(tab(product, 1), R.id.title));
		assertTrue(prices(product).get(0), prices(product).get(0).startsWith("西红柿  郑州万邦市场  2.50"));
		assertFalse(MainPageTest.drawerOpen(product));

		// After each switch the ticker's pages and each tab's first page are the new product's.
		switchProduct(product, 1, "苹果");
		ViewPager ticker = (ViewPager) product.findViewById(R.id.viewpager_price);
		// The ticker's attached children must drop to two, so no old product's entries linger
		// among them.
		assertTrue(waitFor(() -> prices(product).size() == 2 && ticker.getChildCount() == 2
				&& loaded(product, 0) && loaded(product, 1) && rowTexts(tab(product, 2), R.id.title).size() == 2));
		for (int i = 0; i < ticker.getChildCount(); i++) {
			assertTrue(((TextView) ticker.getChildAt(i)).getText().toString().startsWith("苹果  "));
		}
		assertEquals(Arrays.asList("金果园"), rowTexts(tab(product, 0), R.id.textView));
		assertEquals(Arrays.asList("红富士苹果"), rowTexts(tab(product, 1), R.id.title));
		assertEquals(Arrays.asList("求购苹果苗", "求购苹果包装箱"), rowTexts(tab(product, 2), R.id.title));
		switchProduct(product, 0, "白菜");
		// Switching back shows only the first page's single request, which proves the earlier
		// scroll to the end left no stale cursor or rows.
		assertTrue(waitFor(() -> rowTexts(tab(product, 2), R.id.title).equals(Arrays.asList("求购大白菜"))));
	}

	@Test
	public void itsLinksOpenTheListsFilteredToTheProduct() throws Exception {
		ShopProductActivity product = openProduct("白菜");
		product.findViewById(R.id.layout_supply).performClick();
		ShopSupplyListActivity supply = follow(ShopSupplyListActivity.class);
		// The supply link carries product id 6 and isSupply 1 while the sell tab applies.
		assertEquals(Arrays.asList(6, 1), Arrays.asList(supply.getIntent().getIntExtra("id", -1),
				supply.getIntent().getIntExtra("isSupply", -1)));
		assertEquals("白菜", filterLabel(supply));
		product.findViewById(R.id.radiobtn_buy).performClick();
		product.findViewById(R.id.layout_supply).performClick();
		// With the buy tab checked, the same link asks for purchase requests with isSupply 0.
		assertEquals(0, nextStarted().getIntExtra("isSupply", -1));

		product.findViewById(R.id.layout_shops).performClick();
		ShopShopsListActivity shops = follow(ShopShopsListActivity.class);
		assertEquals(6, shops.getIntent().getIntExtra("id", -1));
		assertEquals("白菜", filterLabel(shops));
		product.findViewById(R.id.layout_price).performClick();
		ShopPriceList prices = follow(ShopPriceList.class);
		assertEquals(6, prices.getIntent().getIntExtra("id", -1));
		assertEquals("白菜", filterLabel(prices));
		product.findViewById(R.id.imageview_more).performClick();
		Intent more = nextStarted();
		assertEquals(ShopPriceList.class.getName(), more.getComponent().getClassName());
		assertEquals(6, more.getIntExtra("id", -1));
		// The "more" link filters by product id only, without a product type.
		assertNull(more.getStringExtra("productType"));
		product.findViewById(R.id.layout_my).performClick();
		assertEquals(ShopMyPersonalActivity.class.getName(), opened("id").get(0));
		product.findViewById(R.id.menu_back_home).performClick();
		assertTrue(product.isFinishing());
		// Once the page is destroyed, the timer that turns its price ticker ends with it.
		assertTrue(waitFor(() -> prices(product).size() == 3));
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(product);
		// The scheduler is private, so it is read by reflection to check that destroying the page
		// shut it down.
		java.lang.reflect.Field timer = ShopProductActivity.class.getDeclaredField("scheduler");
		timer.setAccessible(true);
		assertTrue(((java.util.concurrent.ScheduledExecutorService) timer.get(product)).isShutdown());
	}

	@Test
	public void emptyTabsSayTheyAreBeingFilledAndTheEndOfATabSaysNoMore() throws Exception {
		ShopProductActivity product = openProduct("萝卜");
		assertEquals("我们正在整理本分类商铺，敬请关注", emptyText(product, 0));
		assertEquals("我们正在整理本分类产品，敬请关注", emptyText(product, 2));
		assertEquals(Arrays.asList("红萝卜出售"), rowTexts(tab(product, 1), R.id.title));
		// The single supply row is the only page, so asking for more shows the end toast and adds
		// no rows.
		pull(product, 1).onScrollStateChanged(tab(product, 1), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));
		assertEquals(1, tab(product, 1).getAdapter().getCount());
	}
}
