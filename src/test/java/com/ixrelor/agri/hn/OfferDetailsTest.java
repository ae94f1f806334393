/*
 * Tests the supply-offer and purchase-request detail screens reached from the supply list. The
 * helpers supplyList and purchases open the list and its purchase tab and wait for their first
 * pages, and each test then taps a row into a detail screen. Detail data, toasts and the
 * publisher's shop come from the stub server. serverAnswer("deleteTrade", ...) removes an offer
 * between the list load and the detail load to show the not-found handling. The tests share static
 * state, so toasts are reset before a second not-found check.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopNoShopContentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyListActivity;
import com.ixrelor.agri.hn.dianshang.activities.StandardImageProgrammaticActivity;

import java.util.Arrays;

import org.junit.Test;

/** A supply offer's and a purchase request's details, calling and sharing, a publisher without a shop (browse 12-15, 18). */
public class OfferDetailsTest extends JobTest {


	/** From the start to the supply list, its first page loaded. */
	static ShopSupplyListActivity supplyList() throws InterruptedException {
		start().findViewById(R.id.layout_supply).performClick();
		ShopSupplyListActivity screen = follow(ShopSupplyListActivity.class);
		// The supply tab is a grid with no header rows, so its count of 5 is the number of loaded
		// offers.
		assertTrue(waitFor(() -> pullList(screen.findViewById(R.id.viewpager_current), R.id.gridview).getCount() == 5));
		return screen;
	}

	/** The supply list's purchase tab, its first page loaded. */
	static AdapterView<?> purchases(ShopSupplyListActivity screen) throws InterruptedException {
		screen.findViewById(R.id.radiobtn_purchase).performClick();
		AdapterView<?> list = pullList(screen.findViewById(R.id.viewpager_current), R.id.listview);
		// Switching to the purchase tab starts its own first-page load, which is polled until five
		// titles arrive.
		assertTrue(waitFor(() -> rowTexts(list, R.id.title).size() == 5));
		return list;
	}

	@Test
	public void supplyOfferShowsItsDetailsItsPhotoAndTheSellersShop() throws Exception {
		tapRow(pullList(supplyList().findViewById(R.id.viewpager_current), R.id.gridview), 0);
		ShopSupplyActivity offer = follow(ShopSupplyActivity.class);
		assertTrue(waitFor(() -> textOf(offer, R.id.textview_title).equals("中牟大白菜大量上市")));
		// The expected values are listed in the same order as the views read below. The price
		// joins its low and high bounds, and the amount shows a decimal quantity with its unit.
		assertEquals(Arrays.asList("￥1.0-2.0元/斤", "13800000001", "张先生", "蔬菜", "白菜", "精品", "5000.0斤", "河南郑州市中牟县",
				"产地直发，可代办物流"), Arrays.asList(textOf(offer, R.id.textview_price), textOf(offer, R.id.textview_userphone),
				textOf(offer, R.id.textview_userinfo), textOf(offer, R.id.textview_productType),
				textOf(offer, R.id.textview_productname), textOf(offer, R.id.textview_model), textOf(offer, R.id.textview_num),
				textOf(offer, R.id.textview_areaname), textOf(offer, R.id.textview_memo)));
		// The success toast is shown only after the detail load, so it is read after the title has
		// arrived.
		assertEquals("获取成功", shownToast());

		offer.findViewById(R.id.imageview).performClick();
		StandardImageProgrammaticActivity photo = follow(StandardImageProgrammaticActivity.class);
		// The photo screen receives the picture's full address as the "path" extra.
		assertEquals("http://img.example/gongqiu/1.jpg", photo.getIntent().getStringExtra("path"));
		photo.findViewById(R.id.imageView).performClick();
		// Tapping the full-size image closes the photo screen.
		assertTrue(photo.isFinishing());

		offer.findViewById(R.id.layout_go_to_supply).performClick();
		ShopShowCotentActivity shop = follow(ShopShowCotentActivity.class);
		assertTrue(waitFor(() -> textOf(shop, R.id.textview_shop_title).equals("绿源果蔬")));
	}

	@Test
	public void purchaseRequestShowsItsDetailsAndTheBuyersShop() throws Exception {
		tapRow(purchases(supplyList()), 2);
		ShopPurchaseActivity request = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> textOf(request, R.id.textview_title).equals("求购西瓜")));
		// The time field joins the start and end dates with tab characters around "至".
		assertEquals(Arrays.asList("1500.0-2000.0元/吨", "13800000001", "张先生", "八成熟以上", "水果", "西瓜",
				"2024-06-01\t至\t2024-08-31", "30.0吨", "河南郑州市", "绿源果蔬"), Arrays.asList(
				textOf(request, R.id.textview_price), textOf(request, R.id.textview_userphone),
				textOf(request, R.id.textview_userinfo), textOf(request, R.id.textview_memo),
				textOf(request, R.id.textview_productType), textOf(request, R.id.textview_productname),
				textOf(request, R.id.textview_time), textOf(request, R.id.textview_num),
				textOf(request, R.id.textview_areaname), textOf(request, R.id.textview_company)));

		request.findViewById(R.id.layout_go_to_supply).performClick();
		ShopShowCotentActivity shop = follow(ShopShowCotentActivity.class);
		assertTrue(waitFor(() -> textOf(shop, R.id.textview_shop_title).equals("绿源果蔬")));
	}

	@Test
	public void anOfferRemovedMeanwhileOpensNothingFromItsPage() throws Exception {
		ShopSupplyListActivity screen = supplyList();
		// The offer is deleted after the list loaded it but before its detail is fetched.
		serverAnswer("deleteTrade", "tradeid=1");
		tapRow(pullList(screen.findViewById(R.id.viewpager_current), R.id.gridview), 0);
		ShopSupplyActivity offer = follow(ShopSupplyActivity.class);
		assertTrue(waitFor(() -> "供求信息不存在".equals(shownToast())));
		offer.findViewById(R.id.layout_go_to_supply).performClick();
		// With the detail missing, the shop link starts nothing.
		assertEquals(null, nextStarted());

		AdapterView<?> requests = purchases(screen);
		serverAnswer("deleteTrade", "tradeid=7");
		// The first not-found toast is cleared, so the wait below can only pass on a new one.
		org.robolectric.shadows.ShadowToast.reset();
		tapRow(requests, 1);
		ShopPurchaseActivity request = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> "供求信息不存在".equals(shownToast())));
		request.findViewById(R.id.layout_go_to_supply).performClick();
		assertEquals(null, nextStarted());
	}

	@Test
	public void callAndShareTheSellerOrBuyerOfAnOffer() throws Exception {
		ShopSupplyListActivity screen = supplyList();
		tapRow(pullList(screen.findViewById(R.id.viewpager_current), R.id.gridview), 0);
		ShopSupplyActivity offer = follow(ShopSupplyActivity.class);
		// The phone number arrives with the detail, so the click waits until it is filled.
		assertTrue(waitFor(() -> textOf(offer, R.id.textview_userphone).length() > 0));
		offer.findViewById(R.id.textview_userphone).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
		offer.onRightClick();
		// The share action starts a chooser, and the SEND intent it wraps is carried in the
		// chooser's EXTRA_INTENT.
		Intent share = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("中牟大白菜大量上市", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text ends with the detail address for the offer's id, 1 here and 7 for the
		// request below.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/huinong/2/getGongqiuDetail?id=1"));

		tapRow(purchases(screen), 1);
		ShopPurchaseActivity request = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> textOf(request, R.id.textview_title).equals("求购大白菜")));
		request.findViewById(R.id.textview_userphone).performClick();
		assertEquals("tel:13800000001", nextStarted().getDataString());
		request.onRightClick();
		share = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
		assertEquals("求购大白菜", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/huinong/2/getGongqiuDetail?id=7"));
	}

	@Test
	public void aPublisherWithoutAShopShowsAllTheirOffers() throws Exception {
		ShopSupplyListActivity screen = supplyList();
		AdapterView<?> grid = pullList(screen.findViewById(R.id.viewpager_current), R.id.gridview);
		// Calling the screen's own last-item handler loads the second page of offers, taking the
		// grid from 5 to 10.
		screen.onLastItemVisible();
		assertTrue(waitFor(() -> grid.getCount() == 10));
		tapRow(grid, 6);
		ShopSupplyActivity offer = follow(ShopSupplyActivity.class);
		assertTrue(waitFor(() -> textOf(offer, R.id.textview_title).equals("自家种的葡萄")));
		// This offer's publisher has no shop, so the link opens the publisher's offer screen
		// instead of a shop.
		offer.findViewById(R.id.layout_go_to_supply).performClick();
		ShopNoShopContentActivity publisher = follow(ShopNoShopContentActivity.class);
		View pager = publisher.findViewById(R.id.viewpager_current);
		// Both tabs' views are taken from the same pager once and re-read after each tab switch.
		AdapterView<?> supplies = pullList(pager, R.id.gridview), requests = pullList(pager, R.id.listview);
		assertTrue(waitFor(() -> rowTexts(supplies, R.id.title).equals(Arrays.asList("自家种的葡萄", "散养鸡蛋"))));
		publisher.onLastItemVisible();
		// The publisher has only one page of two offers, so asking for more brings the end toast.
		assertTrue(waitFor(() -> "没有更多相关信息".equals(shownToast())));

		publisher.findViewById(R.id.radiobtn_purchase).performClick();
		// Each tab switch must leave the other tab's rows exactly as they were, without
		// duplicating them, so the lists are compared whole both ways.
		assertTrue(waitFor(() -> rowTexts(requests, R.id.title).equals(Arrays.asList("求购小麦种子", "求购苹果苗"))));
		publisher.findViewById(R.id.radiobtn_supply).performClick();
		assertTrue(waitFor(() -> rowTexts(supplies, R.id.title).equals(Arrays.asList("自家种的葡萄", "散养鸡蛋"))));
		publisher.findViewById(R.id.radiobtn_purchase).performClick();
		assertTrue(waitFor(() -> rowTexts(requests, R.id.title).equals(Arrays.asList("求购小麦种子", "求购苹果苗"))));
		tapRow(requests, 2);
		ShopPurchaseActivity request = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> textOf(request, R.id.textview_title).equals("求购苹果苗")));
	}
}
