/*
 * Drives the login screen against the stub server: a successful login from the market's drawer,
 * the checks on empty fields, the server's rejection of a wrong password, and the page the
 * register button opens.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Logging in with user name and password, and the register page. */
public class AccountTest extends JobTest {

	/**
	 * Types both fields and taps login, then returns the same screen so calls can be chained or
	 * repeated on it.
	 */
	static LoginActivity fill(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.edittext_username)).setText(user);
		((EditText) login.findViewById(R.id.edittext_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void loginFromTheMainDrawerStoresTheUserForThePersonalPage() throws Exception {
		ShopMainActivity main = start();
		main.findViewById(R.id.menu_user).performClick();
		LoginActivity login = fill(follow(LoginActivity.class), "test", "123456");
		assertTrue(waitFor(login::isFinishing));
		assertEquals("登录成功", shownToast());
		// The screen finishes with RESULT_OK. The stored userid and isusing are the stub's values
		// for this account.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("1", PrefsUtil.getString(main, "userid", ""));
		assertEquals("1", PrefsUtil.getString(main, "isusing", ""));

		// A second tap on the same menu item now opens the personal page, which shows the
		// logged-in name.
		main.findViewById(R.id.menu_user).performClick();
		ShopMyPersonalActivity personal = follow(ShopMyPersonalActivity.class);
		assertEquals("test", ((TextView) personal.findViewById(R.id.textview_username)).getText().toString());
	}

	@Test
	public void anEmptyFieldShowsItsMessageAndSendsNothing() throws Exception {
		LoginActivity login = fill(loginScreen(), "  ", "123456");
		// A name made only of spaces counts as empty. The expected message ends with a space,
		// matching the app's text exactly.
		assertEquals("用户名不能为空 ", shownToast());
		fill(login, "test", "");
		assertEquals("请输入密码", shownToast());
		// a request sent would answer within this time
		Thread.sleep(500);
		// After idling, the toast is still the local message and the screen is still open, which
		// shows that no answer came back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入密码", shownToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = fill(loginScreen(), "test", "654321");
		assertTrue(waitFor(() -> "用户名或密码错误".equals(shownToast())));
		assertFalse(login.isFinishing());
		// login_status stays false, so a rejected login stores nothing.
		assertFalse(PrefsUtil.getBoolean(login, "login_status", false));
	}

	@Test
	public void registerOpensTheServersRegisterPage() throws Exception {
		loginScreen().findViewById(R.id.btn_regist).performClick();
		RegistActivity regist = follow(RegistActivity.class);
		// BASE_URL points at this test's stub server, so the expected page is built from it plus
		// the register path and a fixed query.
		assertEquals(TradeApi.BASE_URL + "/mobile/1/goRegister?devicetype=1&producttype=7&version=0.1&sign=SIGN_PLACEHOLDER",
				shadowOf((WebView) regist.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
