/*
 * Exercises the settings page as a user reaches it from the personal menu. `settings` opens a
 * fresh page each time, so a second call reads back what the first one saved. `checked` and
 * `slide` wrap the radio-button and switch interactions. The tests check that font sizes land in
 * preferences, that the update check leads to the download service, and that a push switch is
 * saved both locally and on the server. They also check that the push tab refuses to open without
 * a login.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopSettingActivity;
import com.ixrelor.agri.hn.huinong.service.DownloadSevice;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: font size, the update check and the push switches (personal jobs 19, 21, 22). */
public class SettingsTest extends JobTest {

	/** The settings page as the personal menu's 设置 opens it. */
	static ShopSettingActivity settings() throws InterruptedException {
		// Menu entry 0 of the personal page is 设置, which the page opens next.
		tapPersonalMenu(personalPage(), 0);
		return follow(ShopSettingActivity.class);
	}

	static boolean checked(ShopSettingActivity settings, int id) {
		return ((RadioButton) settings.findViewById(id)).isChecked();
	}

	/** A slide on a switch from one end to the other. */
	static void slide(View slip, float fromX, float toX) {
		// All three events share one timestamp and the y coordinate 1; only x changes, from
		// `fromX` on down to `toX` on move and up.
		long now = SystemClock.uptimeMillis();
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 1, 0));
	}

	@Test
	public void changesTheArticleFontSize() throws Exception {
		ShopSettingActivity settings = settings();
		assertTrue(checked(settings, R.id.radiobtn_fontsize_default));
		settings.findViewById(R.id.radiobtn_fontsize_big).performClick();
		// "Big" stores article size 30 and time-line size 23; "small" below stores 18 and 14.
		assertEquals(30, PrefsUtil.getInt(settings, "font_size", 0));
		assertEquals(23, PrefsUtil.getInt(settings, "font_size_time", 0));

		ShopSettingActivity again = settings();
		// The second page reads the saved size back, so "big" is checked on reopening.
		assertTrue(checked(again, R.id.radiobtn_fontsize_big));
		again.findViewById(R.id.radiobtn_fontsize_small).performClick();
		// Reading through the first page's context still sees what the second page wrote, as both
		// use the same app preferences.
		assertEquals(18, PrefsUtil.getInt(settings, "font_size", 0));
		assertEquals(14, PrefsUtil.getInt(settings, "font_size_time", 0));
	}

	@Test
	public void checksForAnUpdateAndOffersTheDownload() throws Exception {
		ShopSettingActivity settings = settings();
		settings.findViewById(R.id.layout_update).performClick();
		// The version check asks the test server asynchronously, so the dialog appears only after
		// the reply.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
		// Version 1.1 is what the test server reports as the latest.
		assertEquals("最新版本 1.1，是否下载？", shadowOf(offer).getMessage().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting starts `DownloadSevice` as a service, with the download address built from the
		// test server's port.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadSevice.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/download/huinong.apk", download.getStringExtra("address"));
	}

	@Test
	public void switchesInfoPushOffAndTheServerKeepsIt() throws Exception {
		login("test", "123456");
		ShopSettingActivity settings = settings();
		settings.findViewById(R.id.radiobtn_push_setting).performClick();
		assertTrue(checked(settings, R.id.radiobtn_push_setting));
		// The idle lets the push tab's content, including the switches, be laid out before they
		// are touched.
		shadowOf(Looper.getMainLooper()).idle();
		View info = settings.findViewById(R.id.slip_btn_info);
		// A slide from x 1 to x 0 turns the information switch off, which the page stores as the
		// string "0".
		slide(info, 1, 0);
		assertEquals("0", PrefsUtil.getString(settings, "information", null));
		assertTrue(waitFor(() -> "设置成功".equals(shownToast())));

		// Asking the server for user 1's data shows the switch was sent there too; only
		// `information` changed, and `warning` and `gongqiu` stay "1".
		JSONObject kept = serverAnswer("getHeadPic", "userid=1").getJSONObject("info");
		assertEquals("0", kept.getString("information"));
		assertEquals("1", kept.getString("warning"));
		assertEquals("1", kept.getString("gongqiu"));
	}

	@Test
	public void pushSettingsNeedALogin() throws Exception {
		ShopSettingActivity settings = settings();
		settings.findViewById(R.id.radiobtn_push_setting).performClick();
		// Without a login the tap is refused: the app tab stays checked, no switch is inflated,
		// and a login dialog shows instead.
		assertTrue(checked(settings, R.id.radiobtn_app_setting));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, settings.findViewById(R.id.slip_btn_info));
		assertEquals("请先登录，在进行操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
