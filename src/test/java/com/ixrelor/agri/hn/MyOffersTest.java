/*
 * Robolectric tests of the logged-in user's own offers, reached through entry 4 of the personal
 * menu. They cover supply and purchase tabs, paging, pull to refresh, opening an offer,
 * multi-select delete, and refresh and edit from an offer's detail page. After each change the
 * tests check the stub server's answers with serverAnswer, and after a delete they also search the
 * market, so that a change is seen beyond the screen. titles reduces a server answer to its titles
 * in order, for comparison with the rows shown.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixrelor.agri.hn.dianshang.activities.ShopBuyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopBuyOKActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMySupplyListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSellActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSellOKActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My offers (personal #7, #8): listed, paged, opened, refreshed and edited (browse #19), deleted. */
public class MyOffersTest extends JobTest {

	/**
	 * The first page of user "test"'s supply offers, in server order. The list must show these
	 * again after a refresh, and three of them remain after the delete test.
	 */
	static final List<String> FIRST_SUPPLIES = Arrays.asList("中牟大白菜大量上市", "本地西红柿低价出售", "黄瓜每天供应", "土豆批发",
			"红萝卜出售");

	@Test
	public void listsMyOffersPageByPageAndOpensThem() throws Exception {
		login("test", "123456");
		ShopMySupplyListActivity mine = openMyOffers();
		AdapterView<?> grid = pullList(mine.findViewById(R.id.viewpager_current), R.id.gridview);
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(FIRST_SUPPLIES)));
		assertEquals("￥1.0元/斤", rowTexts(grid, R.id.price).get(0));
		mine.onLastItemVisible();
		// The second page adds one row (6 in total); the next request only toasts and keeps 6.
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).size() == 6));
		assertEquals("新鲜梨上市", rowTexts(grid, R.id.title).get(5));
		mine.onLastItemVisible();
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));
		assertEquals(6, rowTexts(grid, R.id.title).size());
		// A refresh replaces the rows with the first page rather than appending to them.
		mine.onRefresh((PullToRefreshBase<?>) mine.findViewById(R.id.viewpager_current).findViewById(R.id.gridview));
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(FIRST_SUPPLIES)));

		tapRow(grid, 2);
		ShopSupplyActivity supply = follow(ShopSupplyActivity.class);
		assertTrue(waitFor(() -> "黄瓜每天供应".equals(textOf(supply, R.id.textview_title))));
		// Opened from my own list, the detail page shows the owner's controls in layout_my_supply.
		assertEquals(View.VISIBLE, supply.findViewById(R.id.layout_my_supply).getVisibility());

		mine.findViewById(R.id.radiobtn_purchase).performClick();
		AdapterView<?> list = pullList(mine.findViewById(R.id.viewpager_current), R.id.listview);
		assertTrue(waitFor(() -> rowTexts(list, R.id.title).equals(Arrays.asList("求购大白菜", "求购西瓜", "收购玉米", "求购鸡蛋",
				"求购草鱼"))));
		assertEquals("河南郑州市", rowTexts(list, R.id.areaname).get(1));
		// List positions run one ahead of row indexes: position 2 opens the second title, "求购西瓜".
		tapRow(list, 2);
		ShopPurchaseActivity purchase = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> "求购西瓜".equals(textOf(purchase, R.id.textview_title))));
	}

	@Test
	public void myOffersNeedALoginAndAnOpenShop() throws Exception {
		ShopMyPersonalActivity personal = personalPage();
		tapPersonalMenu(personal, 4);
		assertEquals("请先登录，在进行操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		String[][] cases = { { "nongmin", "开通商铺后可用此功能" }, { "shenhe", "您的店铺申请信息正在审核，通过后可用此功能" } };
		for (String[] c : cases) {
			login(c[0], "123456");
			// Resetting toasts before each tap makes shownToast report the toast from this tap,
			// not one left over from the last loop.
			ShadowToast.reset();
			tapPersonalMenu(personalPage(), 4);
			assertEquals(c[1], shownToast());
			assertNull(nextStarted());
		}
	}

	@Test
	public void deletesTheSelectedOffersFromTheListTheServerAndTheMarket() throws Exception {
		ShopMainActivity main = start();
		login("test", "123456");
		main.findViewById(R.id.layout_my).performClick();
		tapPersonalMenu(follow(ShopMyPersonalActivity.class), 4);
		ShopMySupplyListActivity mine = follow(ShopMySupplyListActivity.class);
		AdapterView<?> grid = pullList(mine.findViewById(R.id.viewpager_current), R.id.gridview);
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(FIRST_SUPPLIES)));
		// In edit mode, taps select rows instead of opening them. Row 0 is tapped twice, which
		// leaves it unselected, so only rows 1 and 3 are selected.
		mine.findViewById(R.id.layout_shop_right).performClick();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_delete).getVisibility());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete).getVisibility());
		tapRow(grid, 0);
		tapRow(grid, 1);
		tapRow(grid, 3);
		tapRow(grid, 0);
		assertNull(nextStarted());
		mine.findViewById(R.id.btn_delete).performClick();
		assertTrue(waitFor(() -> "删除成功".equals(shownToast())));
		List<String> left = Arrays.asList("中牟大白菜大量上市", "黄瓜每天供应", "红萝卜出售");
		// Removing rows 1 and 3 leaves three titles. The server list still ends with "新鲜梨上市" from
		// the second page, and a market search no longer finds "土豆批发".
		assertEquals(left, rowTexts(grid, R.id.title));
		assertEquals(Arrays.asList("中牟大白菜大量上市", "黄瓜每天供应", "红萝卜出售", "新鲜梨上市"),
				titles(serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=1")));
		assertEquals(Collections.emptyList(), searchMarket(main, R.id.layout_sell, "土豆批发"));
	}

	@Test
	public void refreshesAndEditsMySupplyOffer() throws Exception {
		login("test", "123456");
		ShopMySupplyListActivity mine = openMyOffers();
		AdapterView<?> grid = pullList(mine.findViewById(R.id.viewpager_current), R.id.gridview);
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(FIRST_SUPPLIES)));
		tapRow(grid, 2);
		ShopSupplyActivity supply = follow(ShopSupplyActivity.class);
		assertTrue(waitFor(() -> "黄瓜每天供应".equals(textOf(supply, R.id.textview_title))));
		ShadowToast.reset();
		// A refresh moves the offer to the top of the server's list.
		supply.findViewById(R.id.textview_reflesh).performClick();
		assertTrue(waitFor(() -> "刷新成功".equals(shownToast())));
		assertEquals("黄瓜每天供应", titles(serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=1")).get(0));

		supply.findViewById(R.id.textview_change).performClick();
		ShopSellActivity edit = follow(ShopSellActivity.class);
		// Checks that the edit form is filled with the offer's title, amount, units, product,
		// region, price and contact.
		Spinner units = loadedUnits(edit);
		assertEquals(Arrays.asList("黄瓜每天供应", "2000", "公斤", "蔬菜", "黄瓜", "河南", "郑州市", "中牟县", "3", "元/公斤", "张先生",
				"13800000001"), Arrays.asList(textOf(edit, R.id.edit_title), textOf(edit, R.id.edit_num), unit(units),
				textOf(edit, R.id.text_productType), textOf(edit, R.id.text_productid), textOf(edit, R.id.text_province),
				textOf(edit, R.id.text_city), textOf(edit, R.id.text_area), textOf(edit, R.id.edit_price),
				unit((Spinner) edit.findViewById(R.id.spinner_unit_type_1)), textOf(edit, R.id.edit_contact),
				textOf(edit, R.id.edit_contact_phone)));
		fill(edit, R.id.edit_title, "精品黄瓜每天供应");
		fill(edit, R.id.edit_price, "4");
		edit.findViewById(R.id.btn_OK).performClick();
		follow(ShopSellOKActivity.class);
		// Saving keeps the unedited fields: the region text and the image path stay as they were,
		// and the edited offer comes first in the list.
		JSONObject kept = serverAnswer("getGongqiuDetail", "id=3").getJSONObject("info");
		assertEquals(Arrays.asList("精品黄瓜每天供应", "4", "河南郑州市中牟县", "/gongqiu/3.jpg"), Arrays.asList(kept.getString("title"),
				kept.getString("price_min"), kept.getString("areaname"), kept.getString("imgpath")));
		assertEquals(Arrays.asList("精品黄瓜每天供应", "中牟大白菜大量上市", "本地西红柿低价出售", "土豆批发", "红萝卜出售"),
				titles(serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=1")));
	}

	@Test
	public void refreshesAndEditsMyPurchaseRequest() throws Exception {
		login("test", "123456");
		ShopMySupplyListActivity mine = openMyOffers();
		AdapterView<?> grid = pullList(mine.findViewById(R.id.viewpager_current), R.id.gridview);
		assertTrue(waitFor(() -> rowTexts(grid, R.id.title).equals(FIRST_SUPPLIES)));
		mine.findViewById(R.id.radiobtn_purchase).performClick();
		AdapterView<?> list = pullList(mine.findViewById(R.id.viewpager_current), R.id.listview);
		assertTrue(waitFor(() -> rowTexts(list, R.id.title).size() == 5));
		tapRow(list, 3);
		ShopPurchaseActivity purchase = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> "收购玉米".equals(textOf(purchase, R.id.textview_title))));
		ShadowToast.reset();
		purchase.findViewById(R.id.textview_reflesh).performClick();
		assertTrue(waitFor(() -> "刷新成功".equals(shownToast())));

		purchase.findViewById(R.id.textview_change).performClick();
		ShopBuyActivity edit = follow(ShopBuyActivity.class);
		loadedUnits(edit);
		// The form comes back with the request's past start and end dates.
		assertEquals(Arrays.asList("收购玉米", "100", "粮油", "玉米", "河南", "郑州市", "新郑市", "2024-06-01", "2024-09-30", "2000", "2300"),
				Arrays.asList(textOf(edit, R.id.edit_title), textOf(edit, R.id.edit_num), textOf(edit, R.id.text_productType),
						textOf(edit, R.id.text_productid), textOf(edit, R.id.text_province), textOf(edit, R.id.text_city),
						textOf(edit, R.id.text_area), textOf(edit, R.id.textview_srart_time), textOf(edit, R.id.textview_end_time),
						textOf(edit, R.id.edit_price_min), textOf(edit, R.id.edit_price_max)));
		// Type, product and region stand as restored; only the past dates are refused.
		refusedWith(edit, "开始时间不能早于今天");
		// The start date is set to today and the end date to the last day of this month, so the
		// form is accepted.
		pickDay(edit, R.id.container_srart_time, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		pickDay(edit, R.id.container_end_time, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
		fill(edit, R.id.edit_title, "收购二级玉米");
		edit.findViewById(R.id.btn_OK).performClick();
		follow(ShopBuyOKActivity.class);
		// The server keeps today's start date, the restored product and region values, and the
		// untouched maximum price. The edited request now heads the purchase list.
		JSONObject kept = serverAnswer("getGongqiuDetail", "id=9").getJSONObject("info");
		assertEquals(Arrays.asList("收购二级玉米", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "粮油", "玉米",
				"6", "7", "9", "河南郑州市新郑市", "2300"), Arrays.asList(kept.getString("title"), kept.getString("starttime"),
				kept.getString("productType"), kept.getString("productname"), kept.getString("province"),
				kept.getString("city"), kept.getString("area"), kept.getString("areaname"), kept.getString("price_max")));
		assertEquals(Arrays.asList("收购二级玉米", "求购大白菜", "求购西瓜", "求购鸡蛋", "求购草鱼"),
				titles(serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=0")));
	}

	/** From the start, "我" → 供求: my offers. */
	static ShopMySupplyListActivity openMyOffers() throws InterruptedException {
		openPersonalMenu(4);
		return follow(ShopMySupplyListActivity.class);
	}

	static String unit(Spinner spinner) {
		// The selected item is a HashMap, and its "name" entry is the unit shown. String.valueOf
		// gives "null" when that entry is missing.
		return String.valueOf(((HashMap<?, ?>) spinner.getSelectedItem()).get("name"));
	}

	static List<String> titles(JSONObject answer) throws Exception {
		JSONArray info = answer.getJSONArray("info");
		List<String> titles = new ArrayList<>();
		// Keeps the server's order; an empty "info" array gives an empty list.
		for (int i = 0; i < info.length(); i++) {
			titles.add(info.getJSONObject(i).getString("title"));
		}
		return titles;
	}
}
