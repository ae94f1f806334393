/*
 * Robolectric tests that drive the market screens from the main shop screen: supply and purchase
 * offers, the shop list, keyword search and the daily price list. Each test opens a screen by
 * clicking, waits until its grid or list has filled from the stub server, and checks the row
 * texts. It then pages with onLastItemVisible until the "no more" toast appears, narrows the rows
 * through the three-column filter popup, and checks the Intent that a row tap starts. Tests that
 * stop and restart `server` rebind it on the same port, so the app keeps reaching the address it
 * already uses. The price tests find each date page's fragment by the tag that a fragment pager
 * gives its pages.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPriceList;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSearchActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSellActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShopsListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyListActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Market lists: supply and purchase, shops, search and prices. */
public class MarketListsTest extends JobTest {


	/** Taps the row named name in the filter popup's column (R.id.listView_left/_middle/_right). */
	static void pick(int column, String name) {
		// Reads from the newest popup, so pick must follow the click that opened the filter popup,
		// and each pick in a chain acts on that same popup.
		ListView list = (ListView) latestPopup().getContentView().findViewById(column);
		// name must equal a row's R.id.textview text exactly, because the row index comes from
		// indexOf on those texts.
		tapRow(list, rowTexts(list, R.id.textview).indexOf(name));
	}

	/**
	 * Returns null when the list has no empty view; an empty view that is not a TextView would
	 * throw ClassCastException.
	 */
	static String emptyText(AdapterView<?> list) {
		return list.getEmptyView() == null ? null : ((TextView) list.getEmptyView()).getText().toString();
	}

	@Test
	public void supplyOffersPageToTheEndAndOpenOne() throws Exception {
		start().findViewById(R.id.layout_supply).performClick();
		ShopSupplyListActivity screen = follow(ShopSupplyListActivity.class);
		// The grid sits inside the current pager page, so it is looked up under viewpager_current
		// rather than the activity root.
		AdapterView<?> grid = pullList(screen.findViewById(R.id.viewpager_current), R.id.gridview);
		// The first page holds five offers; the next two requests page from there.
		assertTrue(waitFor(() -> grid.getCount() == 5));
		assertEquals(Arrays.asList("中牟大白菜大量上市", "本地西红柿低价出售", "黄瓜每天供应", "土豆批发", "红萝卜出售"),
				rowTexts(grid, R.id.title));
		assertEquals("￥1.0元/斤", rowTexts(grid, R.id.price).get(0));
		// The second page brings the count from 5 to 10.
		screen.onLastItemVisible();
		assertTrue(waitFor(() -> grid.getCount() == 10));
		assertEquals("寿光大棚西红柿", rowTexts(grid, R.id.title).get(9));
		// The third request finds nothing: a toast appears and the count stays at 10, so an empty
		// page leaves the existing rows in place.
		screen.onLastItemVisible();
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));
		assertEquals(10, grid.getCount());

		// The row at index 1 starts ShopSupplyActivity with int extras id 2 and issupply 1.
		tapRow(grid, 1);
		Intent detail = nextStarted();
		assertEquals(ShopSupplyActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("id", 0));
		assertEquals(1, detail.getIntExtra("issupply", 0));
	}

	@Test
	public void bottomBarAsksToLogInFirstAndKnowsAnOpenShop() throws Exception {
		start().findViewById(R.id.layout_supply).performClick();
		ShopSupplyListActivity screen = follow(ShopSupplyListActivity.class);
		// Logged out, the purchase tab shows the login dialog and starts no activity.
		screen.findViewById(R.id.layout_purchase).performClick();
		assertEquals("请先登录，在进行操作", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString());
		assertEquals(null, nextStarted());

		login("test", "123456");
		// Once logged in as a user whose shop is open, layout_main only toasts, while
		// layout_purchase now starts ShopSellActivity.
		screen.findViewById(R.id.layout_main).performClick();
		assertEquals("您已开通商铺，不可重复开通", shownToast());
		screen.findViewById(R.id.layout_purchase).performClick();
		assertEquals(ShopSellActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void supplyAndPurchaseFilteredByProductAndRegion() throws Exception {
		start().findViewById(R.id.layout_supply).performClick();
		ShopSupplyListActivity screen = follow(ShopSupplyListActivity.class);
		View pager = screen.findViewById(R.id.viewpager_current);
		// Both adapters come from the same pager: the grid holds supply offers and the ListView
		// holds purchase requests.
		AdapterView<?> grid = pullList(pager, R.id.gridview), purchases = pullList(pager, R.id.listview);
		assertTrue(waitFor(() -> grid.getCount() == 5));

		// In the product popup the right column is the category and the middle column is the
		// product. Picking the product both filters the grid and closes the popup.
		screen.findViewById(R.id.layout_product).performClick();
		pick(R.id.listView_right, "水果");
		pick(R.id.listView_middle, "梨");
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(Collections.singletonList("新鲜梨上市"))));
		assertEquals("梨", textOf(screen, R.id.textview_product));
		assertFalse(latestPopup().isShowing());

		// In the region popup the columns run province, city, county. The county column starts
		// with "全部", followed by the counties of the chosen city.
		screen.findViewById(R.id.layout_region).performClick();
		pick(R.id.listView_left, "河南");
		pick(R.id.listView_middle, "开封市");
		assertEquals(Arrays.asList("全部", "通许县", "尉氏县"),
				rowTexts((ListView) latestPopup().getContentView().findViewById(R.id.listView_right), R.id.textview));
		pick(R.id.listView_right, "尉氏县");
		// A county with no offers gives a count of 0 and the empty view's text instead of rows.
		assertTrue(waitFor(() -> "我们正在整理本分类产品，敬请关注".equals(emptyText(grid)) && grid.getCount() == 0));
		assertEquals("尉氏县", textOf(screen, R.id.textview_region));

		// The region filter carries over to the purchase tab: its only row's areaname is that
		// county. Picking "全部" in the product column resets the product label to "按产品".
		screen.findViewById(R.id.radiobtn_purchase).performClick();
		screen.findViewById(R.id.layout_product).performClick();
		pick(R.id.listView_right, "全部");
		assertEquals("按产品", textOf(screen, R.id.textview_product));
		assertTrue(waitFor(() -> rowTexts(purchases, R.id.title).equals(Collections.singletonList("求购苹果苗"))));
		assertEquals("河南开封市尉氏县", rowTexts(purchases, R.id.areaname).get(0));
		assertEquals("300.0斤", rowTexts(purchases, R.id.num).get(0));

		// List positions run one ahead of row indexes, so position 1 is the single purchase row.
		tapRow(purchases, 1);
		Intent detail = nextStarted();
		assertEquals(ShopPurchaseActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(16, detail.getIntExtra("id", 0));
	}

	@Test
	public void shopsFilteredByRegionAndProductPageToTheEndAndOpenOne() throws Exception {
		start().findViewById(R.id.layout_shops).performClick();
		ShopShopsListActivity screen = follow(ShopShopsListActivity.class);
		// The shop grid is found from the decor view because it is not under a pager.
		AdapterView<?> grid = pullList(screen.getWindow().getDecorView(), R.id.pull_gridview);
		assertTrue(waitFor(() -> grid.getCount() == 5));
		assertEquals(Arrays.asList("绿源果蔬", "金果园", "寿光蔬菜基地", "中原粮仓", "齐鲁花生"), rowTexts(grid, R.id.textView));
		// Paging goes from 5 to 7 rows; the next request brings the "no more" toast.
		screen.onLastItemVisible();
		assertTrue(waitFor(() -> grid.getCount() == 7));
		screen.onLastItemVisible();
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));

		screen.findViewById(R.id.layout_region).performClick();
		// Choosing "全部" as the county filters by the whole city, and the region label then shows
		// the city.
		pick(R.id.listView_left, "河南");
		pick(R.id.listView_middle, "郑州市");
		pick(R.id.listView_right, "全部");
		assertTrue(waitFor(() -> rowTexts(grid, R.id.textView).equals(Arrays.asList("绿源果蔬", "中原粮仓"))));
		assertEquals("郑州市", textOf(screen, R.id.textview_region));
		screen.findViewById(R.id.layout_product).performClick();
		// The product filter narrows the region result further: both filters apply together.
		pick(R.id.listView_right, "粮油");
		pick(R.id.listView_middle, "小麦");
		assertTrue(waitFor(() -> rowTexts(grid, R.id.textView).equals(Collections.singletonList("中原粮仓"))));

		tapRow(grid, 0);
		Intent shop = nextStarted();
		assertEquals(ShopShowCotentActivity.class.getName(), shop.getComponent().getClassName());
		// Unlike a supply row, a shop row passes its id as a String extra.
		assertEquals("4", shop.getStringExtra("id"));
	}

	@Test
	public void searchByKeywordOrByAProductSuggestion() throws Exception {
		ShopMainActivity main = start();
		main.findViewById(R.id.imageview_shop_search).performClick();
		ShopSearchActivity search = follow(ShopSearchActivity.class);
		((EditText) search.findViewById(R.id.edit_search)).setText("  ");
		search.findViewById(R.id.imageview_search).performClick();
		assertEquals("请输入您要查询的关键字", shownToast());
		assertEquals(null, nextStarted());

		((EditText) search.findViewById(R.id.edit_search)).setText("");
		((EditText) search.findViewById(R.id.edit_search)).setText("白菜");
		// layout_sell selects supply search. The result list hides layout_class_switch for a
		// keyword search.
		search.findViewById(R.id.layout_sell).performClick();
		search.findViewById(R.id.imageview_search).performClick();
		ShopSupplyListActivity found = follow(ShopSupplyListActivity.class);
		AdapterView<?> grid = pullList(found.findViewById(R.id.viewpager_current), R.id.gridview);
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(Collections.singletonList("中牟大白菜大量上市"))));
		assertEquals(View.GONE, found.findViewById(R.id.layout_class_switch).getVisibility());

		// After the typed keyword, the suggestion list shows the matching category and product.
		ListView suggestions = (ListView) search.findViewById(R.id.listView);
		assertEquals(Collections.singletonList("蔬菜/白菜"), rowTexts(suggestions, R.id.textview));
		// With layout_buy selected, tapping the suggestion opens the list on its purchase tab,
		// already filtered to that product.
		search.findViewById(R.id.layout_buy).performClick();
		tapRow(suggestions, 0);
		ShopSupplyListActivity purchases = follow(ShopSupplyListActivity.class);
		AdapterView<?> list = pullList(purchases.findViewById(R.id.viewpager_current), R.id.listview);
		assertTrue(waitFor(() -> rowTexts(list, R.id.title).equals(Collections.singletonList("求购大白菜"))));
		assertTrue(((android.widget.RadioButton) purchases.findViewById(R.id.radiobtn_purchase)).isChecked());

		// A typed search after that, matching no product, carries no product id.
		((EditText) search.findViewById(R.id.edit_search)).setText("红薯");
		search.findViewById(R.id.imageview_search).performClick();
		// The default is -1, so a result of 0 shows that the Intent carries id 0 explicitly rather
		// than the suggestion's earlier product id.
		assertEquals(0, nextStarted().getIntExtra("id", -1));
	}

	@Test
	public void aKeywordOfTextNullListsAsNoKeyword() throws Exception {
		start();
		// Both screens are built straight from an Intent whose keyword extra is the text "null".
		// Each still shows the full first page of 5, as with no keyword at all.
		ShopSupplyListActivity supply = org.robolectric.Robolectric.buildActivity(ShopSupplyListActivity.class, new Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), ShopSupplyListActivity.class).putExtra("isSupply", 1)
				.putExtra("keyword", "null")).setup().get();
		AdapterView<?> grid = pullList(supply.findViewById(R.id.viewpager_current), R.id.gridview);
		assertTrue(waitFor(() -> grid.getCount() == 5));
		ShopShopsListActivity shops = org.robolectric.Robolectric.buildActivity(ShopShopsListActivity.class, new Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), ShopShopsListActivity.class).putExtra("keyword", "null"))
				.setup().get();
		AdapterView<?> shopGrid = pullList(shops.getWindow().getDecorView(), R.id.pull_gridview);
		assertTrue(waitFor(() -> shopGrid.getCount() == 5));
	}

	@Test
	public void shopsListSearchesShopsByKeyword() throws Exception {
		start().findViewById(R.id.layout_shops).performClick();
		ShopShopsListActivity screen = follow(ShopShopsListActivity.class);
		AdapterView<?> grid = pullList(screen.getWindow().getDecorView(), R.id.pull_gridview);
		assertTrue(waitFor(() -> grid.getCount() == 5));
		// onRightClick asks for a search by starting an activity for a result. The test builds
		// that search screen itself and hands its result back with receiveResult.
		screen.onRightClick();
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		ShopSearchActivity search = org.robolectric.Robolectric.buildActivity(ShopSearchActivity.class, asked).setup().get();
		((EditText) search.findViewById(R.id.edit_search)).setText("，");
		search.findViewById(R.id.imageview_search).performClick();
		// A keyword search started for a result finishes the search screen instead of starting a
		// list.
		assertTrue(search.isFinishing());
		shadowOf(screen).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// With this keyword, the first page still shows all five shops, but the second page adds
		// only one row (6 in total, against 7 without a keyword).
		assertTrue(waitFor(() -> rowTexts(grid, R.id.textView).equals(Arrays.asList("绿源果蔬", "金果园", "寿光蔬菜基地", "中原粮仓", "齐鲁花生"))));
		screen.onLastItemVisible();
		assertTrue(waitFor(() -> grid.getCount() == 6));
		assertEquals("燕郊生态养殖", rowTexts(grid, R.id.textView).get(5));
		assertEquals(View.GONE, screen.findViewById(R.id.layout_class_switch).getVisibility());
	}

	/** The price list of the date page at position (0 = the first tab). */
	static AdapterView<?> prices(ShopPriceList screen, int position) {
		// The fragment must already exist, since a page that was never created gives a null
		// fragment and getView() then throws.
		return pullList(screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView(), R.id.listview);
	}

	/**
	 * Formats today minus daysBefore as yyyy-MM-dd in the default time zone. Calendar.add rolls
	 * across months, so on the first of a month day(1) is the last day of the month before.
	 */
	static String day(int daysBefore) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysBefore);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	@Test
	public void pricesOfTodayPageToTheEndAndFilterByProduct() throws Exception {
		start().findViewById(R.id.layout_price).performClick();
		ShopPriceList screen = follow(ShopPriceList.class);
		// The three date tabs read today, yesterday and the day before.
		assertEquals(Arrays.asList(day(0), day(1), day(2)), Arrays.asList(textOf(screen, R.id.rbtn_day),
				textOf(screen, R.id.rbtn_yesterday), textOf(screen, R.id.rbtn_before_yesterday)));
		AdapterView<?> today = prices(screen, 0);
		// Today's first page has 20 rows and the second page adds 6 (26). The page fragment itself
		// is the listener that loads more.
		assertTrue(waitFor(() -> rowTexts(today, R.id.textview).size() == 20));
		assertEquals("白菜  郑州万邦市场  0.80元/斤", rowTexts(today, R.id.textview).get(0));
		PullToRefreshBase.OnLastItemVisibleListener todayPage = (PullToRefreshBase.OnLastItemVisibleListener) screen
				.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		todayPage.onLastItemVisible();
		assertTrue(waitFor(() -> rowTexts(today, R.id.textview).size() == 26));
		todayPage.onLastItemVisible();
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));

		// The product filter applies to every date page: today is left with one row, and
		// yesterday's list empties and shows "暂无报价".
		screen.findViewById(R.id.layout_product).performClick();
		pick(R.id.listView_right, "畜禽");
		pick(R.id.listView_middle, "肉鸡");
		assertEquals("肉鸡", textOf(screen, R.id.textview_product));
		assertTrue(waitFor(() -> rowTexts(today, R.id.textview).equals(Collections.singletonList("肉鸡  北京新发地  9.80元/公斤"))));
		AdapterView<?> yesterday = prices(screen, 1);
		assertTrue(waitFor(() -> "暂无报价".equals(emptyText(yesterday))));
		assertTrue(rowTexts(yesterday, R.id.textview).isEmpty());
	}

	@Test
	public void aDayPickedOnTheCalendarBecomesTheFirstDate() throws Exception {
		start().findViewById(R.id.layout_price).performClick();
		ShopPriceList screen = follow(ShopPriceList.class);
		// yesterday, or today on the first of the month (the calendar shows this month)
		int back = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1 ? 1 : 0;
		AdapterView<?> before = prices(screen, back);
		// Today's page has had its answer too, so no late answer lands on the picked day.
		assertTrue(waitFor(() -> rowTexts(before, R.id.textview).size() > 0 && rowTexts(prices(screen, 0), R.id.textview).size() > 0));
		List<String> rowsOfThatDay = rowTexts(before, R.id.textview);

		screen.findViewById(R.id.layout_time).performClick();
		PopupWindow calendar = latestPopup();
		// Child 1 of the calendar view is the grid of day cells.
		GridView days = (GridView) ((android.view.ViewGroup) calendar.getContentView().findViewById(R.id.calendar)).getChildAt(1);
		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.DAY_OF_MONTH, -back);
		// lastIndexOf takes the last cell with that day number, passing over any earlier cell with
		// the same number.
		tapRow(days, rowTexts(days, android.R.id.text1).lastIndexOf("" + picked.get(Calendar.DAY_OF_MONTH)));
		assertFalse(calendar.isShowing());
		// The picked day becomes the first tab and the other two follow it. With back = 1 the tabs
		// read day(1), day(2), day(3).
		assertEquals(Arrays.asList(day(back), day(back + 1), day(back + 2)), Arrays.asList(textOf(screen, R.id.rbtn_day),
				textOf(screen, R.id.rbtn_yesterday), textOf(screen, R.id.rbtn_before_yesterday)));
		AdapterView<?> first = prices(screen, 0);
		// The first tab now shows the same rows that the picked day's page showed before the pick.
		assertTrue(waitFor(() -> rowTexts(first, R.id.textview).equals(rowsOfThatDay)));
	}

	@Test
	public void aFailedPricePageIsAskedAgainAndPricesOutliveARecreatedScreen() throws Exception {
		start().findViewById(R.id.layout_price).performClick();
		org.robolectric.android.controller.ActivityController<ShopPriceList> screen = org.robolectric.Robolectric
				.buildActivity(ShopPriceList.class, nextStarted()).setup();
		AdapterView<?> today = prices(screen.get(), 0);
		assertTrue(waitFor(() -> rowTexts(today, R.id.textview).size() == 20 && rowTexts(prices(screen.get(), 1), R.id.textview).size() > 0));
		PullToRefreshBase.OnLastItemVisibleListener todayPage = (PullToRefreshBase.OnLastItemVisibleListener) screen.get()
				.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		// The port is kept so that the restarted stub listens where the app already sends its
		// requests.
		int port = server.getPort();
		server.stop();
		// With the server down, the page request fails with the timeout toast.
		todayPage.onLastItemVisible();
		assertTrue(waitFor(() -> "连接超时，请重试".equals(shownToast())));
		server = com.ixrelor.agri.hn.server.StubServer.start(port);
		// The failed page is requested again rather than skipped: the count reaches 26, as in an
		// uninterrupted run.
		todayPage.onLastItemVisible();
		assertTrue(waitFor(() -> rowTexts(today, R.id.textview).size() == 26));

		// The recreated activity reloads today's first page (20 rows), and filtering still works
		// on the new instance.
		screen.recreate();
		assertTrue(waitFor(() -> rowTexts(prices(screen.get(), 0), R.id.textview).size() == 20));
		assertEquals("白菜  郑州万邦市场  0.80元/斤", rowTexts(prices(screen.get(), 0), R.id.textview).get(0));
		screen.get().findViewById(R.id.layout_product).performClick();
		pick(R.id.listView_right, "畜禽");
		pick(R.id.listView_middle, "肉鸡");
		assertTrue(waitFor(() -> rowTexts(prices(screen.get(), 0), R.id.textview).equals(Collections.singletonList("肉鸡  北京新发地  9.80元/公斤"))));
	}
}
