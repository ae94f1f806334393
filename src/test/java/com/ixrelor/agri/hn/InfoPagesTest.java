/*
 * Checks that three menu paths each end on a web view screen that loads the expected page; url
 * reads the last URL that the shadowed WebView was asked to load.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopPromotionActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSettingActivity;
import com.ixrelor.agri.hn.huinong.activities.AboutOurActivity;
import com.ixrelor.agri.hn.huinong.activities.ShowAppActivity;

import org.junit.Test;

/** The pages shown in a web view: about us, recommended apps, the promotion service. */
public class InfoPagesTest extends JobTest {

	static String url(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void aboutUsFromSettingsLoadsTheAboutPage() throws Exception {
		// Position 0 of the personal menu opens settings.
		tapPersonalMenu(personalPage(), 0);
		follow(ShopSettingActivity.class).findViewById(R.id.textview_aboutSCI99).performClick();
		assertEquals("http://mo.vendor.example/static/cabout.html", url(follow(AboutOurActivity.class)));
	}

	@Test
	public void recommendedAppsFromSettingsLoadTheServersRecommendPage() throws Exception {
		tapPersonalMenu(personalPage(), 0);
		follow(ShopSettingActivity.class).findViewById(R.id.textview_recommendApp).performClick();
		// The recommended apps page is built from TradeApi.BASE_URL, so it follows the server the
		// tests point at, unlike the two fixed URLs.
		assertEquals(TradeApi.BASE_URL + "/huinong/2/recommendApp", url(follow(ShowAppActivity.class)));
	}

	@Test
	public void promotionFromTheMenuLoadsThePromotionPage() throws Exception {
		// Position 3 of the personal menu opens the promotion screen directly.
		tapPersonalMenu(personalPage(), 3);
		assertEquals("http://service.example/huinong/2/promotion", url(follow(ShopPromotionActivity.class)));
	}
}
