/*
 * Checks a shop's page, reached from the main page through the shops list. `openShop` does that
 * walk and waits until the shop's title is loaded. `tab` and `page` locate the list inside one
 * pager page. `popupText` opens one of the page's popups, reads it and closes it again. The tests
 * cover the header, medals, popups, offer lists and placeholders, and following and unfollowing as
 * seen in the personal collection. Further tests cover the login and shop-status checks before
 * following, and the dial and share intents.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyCollectActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShopsListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A shop's page: header, medals, popups, its offers; following it; calling and sharing it (browse 14-17, personal 28). */
public class ShopPageTest extends JobTest {

	/** The grid or list of the pager page at position. */
	static AdapterView<?> page(FragmentActivity screen, int pager, int position, int id) {
		// A `FragmentPagerAdapter` tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the fragment for that position; it must already exist, or `findFragmentByTag`
		// gives null and `getView` fails.
		View page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position)
				.getView();
		return pullList(page, id);
	}

	static AdapterView<?> tab(ShopShowCotentActivity shop, int position) {
		// A shop page's tabs live in the sticky-nav pager, and each tab's list uses the same
		// inner-scroll id.
		return page(shop, R.id.id_stickynavlayout_viewpager, position, R.id.id_stickynavlayout_innerscrollview);
	}

	/** From the main page to the shops list, then the shop at position in its grid, loaded. */
	static ShopShowCotentActivity openShop(ShopMainActivity main, int position, String name) throws InterruptedException {
		main.findViewById(R.id.layout_shops).performClick();
		ShopShopsListActivity list = follow(ShopShopsListActivity.class);
		AdapterView<?> grid = pullList(list.getWindow().getDecorView(), R.id.pull_gridview);
		// The test server lists five shops; the tap waits for them so the position refers to a
		// loaded row.
		assertTrue(waitFor(() -> grid.getCount() == 5));
		tapRow(grid, position);
		ShopShowCotentActivity shop = follow(ShopShowCotentActivity.class);
		// The title text is loaded asynchronously, and the match on the name also confirms the
		// right shop was opened.
		assertTrue(waitFor(() -> textOf(shop, R.id.textview_shop_title).equals(name)));
		return shop;
	}

	static String popupText(View button) {
		button.performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		String text = ((TextView) popup.getContentView().findViewById(R.id.textView)).getText().toString();
		// Dismissing leaves no popup showing, so the next call's `latestPopup` is the one it just
		// opened.
		popup.dismiss();
		return text;
	}

	static int[] medals(Activity shop) {
		// Medal visibilities in order one, two, three, for comparison with `Arrays.equals`.
		return new int[] { shop.findViewById(R.id.imageview_jiangpai_one).getVisibility(),
				shop.findViewById(R.id.imageview_jiangpai_two).getVisibility(),
				shop.findViewById(R.id.imageview_jiangpai_three).getVisibility() };
	}

	@Test
	public void shopPageShowsItsHeaderMedalsPopupsAndOffers() throws Exception {
		// Position 1 in the shops grid is 金果园.
		ShopShowCotentActivity shop = openShop(start(), 1, "金果园");
		assertEquals("联系电话：13800000004", textOf(shop, R.id.textview_phone));
		assertEquals("联系人：李女士", textOf(shop, R.id.textview_username));
		assertTrue(Arrays.equals(new int[] { View.VISIBLE, View.VISIBLE, View.VISIBLE }, medals(shop)));
		assertEquals("自有果园二百亩，常年供应苹果和梨", popupText(shop.findViewById(R.id.layout_shops_info)));
		assertEquals("红富士苹果，个大味甜", popupText(shop.findViewById(R.id.layout_shops_recommend)));

		AdapterView<?> supplies = tab(shop, 0);
		// A supply row shows the price alone, with the unit in its own view.
		assertTrue(waitFor(() -> rowTexts(supplies, R.id.text_price).equals(Collections.singletonList("￥3.0"))));
		assertEquals("元/斤", rowTexts(supplies, R.id.text_unit).get(0));
		tapRow(supplies, 0);
		ShopSupplyActivity offer = follow(ShopSupplyActivity.class);
		assertTrue(waitFor(() -> textOf(offer, R.id.textview_title).equals("红富士苹果")));
		// The "go to supply" button finishes the offer screen.
		offer.findViewById(R.id.layout_go_to_supply).performClick();
		assertTrue(offer.isFinishing());

		// The buy button switches the pager to tab 1, the shop's purchase requests.
		shop.findViewById(R.id.radiobtn_buy).performClick();
		AdapterView<?> requests = tab(shop, 1);
		assertTrue(waitFor(() -> rowTexts(requests, R.id.text_title).equals(Collections.singletonList("求购苹果包装箱"))));
		// Request rows combine price and unit in one text, unlike supply rows.
		assertEquals("￥2.0元/斤", rowTexts(requests, R.id.text_price).get(0));
		tapRow(requests, 1);
		ShopPurchaseActivity request = follow(ShopPurchaseActivity.class);
		assertTrue(waitFor(() -> textOf(request, R.id.textview_title).equals("求购苹果包装箱")));
	}

	@Test
	public void aShopWithoutIntroductionOrOffersShowsPlaceholders() throws Exception {
		// Shop 4 has two medals; the third is `INVISIBLE`, so it still takes its space.
		ShopShowCotentActivity shop = openShop(start(), 4, "齐鲁花生");
		assertTrue(Arrays.equals(new int[] { View.VISIBLE, View.VISIBLE, View.INVISIBLE }, medals(shop)));
		// With no introduction, the info popup shows a placeholder text.
		assertEquals("店家正在装修中，请关注我们!", popupText(shop.findViewById(R.id.layout_shops_info)));
		AdapterView<?> supplies = tab(shop, 0);
		// The empty view is set only once the empty offer list has loaded, hence the wait.
		assertTrue(waitFor(() -> supplies.getEmptyView() != null));
		assertEquals("我们正在整理本分类产品，敬请关注", ((TextView) supplies.getEmptyView()).getText().toString());
	}

	/** The shops that the followed-shops tab of "我" → 收藏 shows. */
	static java.util.List<String> followedShops(ShopMainActivity main) throws InterruptedException {
		main.findViewById(R.id.layout_my).performClick();
		// Entry 2 of the personal menu opens the collection screen.
		tapPersonalMenu(follow(ShopMyPersonalActivity.class), 2);
		ShopMyCollectActivity collect = follow(ShopMyCollectActivity.class);
		AdapterView<?> grid = page(collect, R.id.viewpager, 0, R.id.gridview);
		// The wait needs at least one followed shop, so this user must follow another shop besides
		// 金果园 for the unfollow check to pass.
		assertTrue(waitFor(() -> grid.getCount() > 0));
		return rowTexts(grid, R.id.textView);
	}

	@Test
	public void theOwnerOfAnOpenShopFollowsAndUnfollowsAShop() throws Exception {
		login("test", "123456");
		ShopMainActivity main = start();
		ShopShowCotentActivity shop = openShop(main, 1, "金果园");
		// The test user already follows 金果园 when the page opens.
		assertEquals("已关注", textOf(shop, R.id.textview_collect));
		shop.findViewById(R.id.layout_collect).performClick();
		// Each tap toggles the follow state through the server, so the label changes only after
		// the reply.
		assertTrue(waitFor(() -> textOf(shop, R.id.textview_collect).equals("关注")));
		assertFalse(followedShops(main).contains("金果园"));

		shop.findViewById(R.id.layout_collect).performClick();
		assertTrue(waitFor(() -> textOf(shop, R.id.textview_collect).equals("已关注")));
		// After following again, 金果园 is listed first among the followed shops.
		assertEquals("金果园", followedShops(main).get(0));
	}

	@Test
	public void onlyTheOwnerOfAnOpenShopMayFollow() throws Exception {
		ShopShowCotentActivity shop = openShop(start(), 1, "金果园");
		shop.findViewById(R.id.layout_collect).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// A user who is not logged in gets a login dialog instead of a follow.
		assertEquals("请先登录，在进行操作", shadowOf(dialog).getMessage().toString());

		login("nongmin", "123456");
		shop.findViewById(R.id.layout_collect).performClick();
		// A user without a shop is refused with a toast.
		assertEquals("您尚未开通商铺", shownToast());
		login("shenhe", "123456");
		shop.findViewById(R.id.layout_collect).performClick();
		// A shop still under review is refused too, and the label stays 关注.
		assertEquals("您的商铺已提交，我们的客服将在１－２个工作日之内审核您的申请信息", shownToast());
		assertEquals("关注", textOf(shop, R.id.textview_collect));
	}

	@Test
	public void callAndShareAShop() throws Exception {
		ShopShowCotentActivity shop = openShop(start(), 1, "金果园");
		shop.findViewById(R.id.textview_phone).performClick();
		// Tapping the phone number starts a dial intent with the number from the header.
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000004", dial.getDataString());
		shop.onRightClick();
		// The share starts a chooser whose `EXTRA_INTENT` holds the actual share intent.
		Intent share = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("金果园", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared link ends with the shop's detail path for id 2.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/huinong/2/getShopDetail?shopid=2"));
	}
}
