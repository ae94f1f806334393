/*
 * Checks the open-a-shop flow against the stub server: who may reach the form, the form's field
 * checks, the confirmation after sending, and what the server records for the applicant.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrelor.agri.hn.dianshang.activities.ShopApplyShopsActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying to open a shop (browse #23, personal #29): the gate, the form, the confirmation. */
public class ApplyShopTest extends JobTest {

	/**
	 * Toast for an account whose application is still pending. Two tests expect it.
	 */
	static final String UNDER_REVIEW = "您的店铺申请信息正在审核，通过后可用此功能";

	@Test
	public void appliesForAShopSeesItsNameAndGoesHome() throws Exception {
		ShopMainActivity main = start();
		login("nongmin", "123456");
		tapMainMenu(main, "开通商铺");
		ShopApplyShopsActivity apply = follow(ShopApplyShopsActivity.class);
		fill(apply, R.id.edit_shop_name, "老李果园");
		fill(apply, R.id.edit_contact, "李大姐");
		fill(apply, R.id.edit_contact_phone, "13912345678");
		apply.findViewById(R.id.btn_OK).performClick();
		// The confirmation view exists only after the form is sent, so it is checked for null
		// before its text is read.
		assertTrue(waitFor(() -> apply.findViewById(R.id.textview_shop_name) != null
				&& "老李果园".equals(((TextView) apply.findViewById(R.id.textview_shop_name)).getText().toString())));
		// The second step's radio button marks the confirmation stage.
		assertTrue(((RadioButton) apply.findViewById(R.id.radiobtn_two)).isChecked());
		// Reading the user back from the server shows the application was recorded: isusing is now
		// "0".
		JSONObject kept = serverAnswer("getHeadPic", "userid=2").getJSONObject("info");
		assertEquals("0", kept.getString("isusing"));

		apply.findViewById(R.id.text_back_home).performClick();
		Intent home = nextStarted();
		assertEquals(ShopMainActivity.class.getName(), home.getComponent().getClassName());
		// Masking with CLEAR_TOP checks that this flag is set, whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(apply.isFinishing());

		// With the application now pending, a fresh login and tap give the under-review toast and
		// start no activity.
		login("nongmin", "123456");
		tapMainMenu(main, "开通商铺");
		assertEquals(UNDER_REVIEW, shownToast());
		assertNull(nextStarted());
	}

	@Test
	public void theConfirmationOutlivesARecreatedScreen() throws Exception {
		login("nongmin", "123456");
		// The form is built directly with the isCache extra, without going through the main menu.
		org.robolectric.android.controller.ActivityController<ShopApplyShopsActivity> apply = Robolectric.buildActivity(
				ShopApplyShopsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopApplyShopsActivity.class)
						.putExtra("isCache", "1")).setup();
		fill(apply.get(), R.id.edit_shop_name, "老李果园");
		fill(apply.get(), R.id.edit_contact, "李大姐");
		fill(apply.get(), R.id.edit_contact_phone, "13912345678");
		apply.get().findViewById(R.id.btn_OK).performClick();
		assertTrue(waitFor(() -> apply.get().findViewById(R.id.textview_shop_name) != null));
		// recreate destroys and rebuilds the activity, as a rotation would. The confirmation step
		// must survive it.
		apply.recreate();
		assertTrue(((RadioButton) apply.get().findViewById(R.id.radiobtn_two)).isChecked());
		assertTrue(waitFor(() -> apply.get().findViewById(R.id.text_back_home) != null));
	}

	@Test
	public void applyingNeedsALoginAndNoShopYet() throws Exception {
		ShopMainActivity main = start();
		tapMainMenu(main, "开通商铺");
		assertEquals("请先登录，在进行操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Each row pairs an account with the toast it must get: one account still under review,
		// and one that already has a shop.
		String[][] cases = { { "shenhe", UNDER_REVIEW }, { "test", "您已开通商铺，不可重复开通" } };
		for (String[] c : cases) {
			login(c[0], "123456");
			// Clears earlier toasts so that only this round's toast can match.
			ShadowToast.reset();
			tapMainMenu(main, "开通商铺");
			assertEquals(c[1], shownToast());
			assertNull(nextStarted());
		}
	}

	@Test
	public void applicationFormShowsItsChecksAndSendsNothing() throws Exception {
		login("nongmin", "123456");
		ShopApplyShopsActivity apply = Robolectric.buildActivity(ShopApplyShopsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopApplyShopsActivity.class).putExtra("isCache", "1"))
				.setup().get();
		// The fields are checked in order. Each message appears only once the fields before it are
		// filled.
		refusedWith(apply, "请填写商铺名称");
		fill(apply, R.id.edit_shop_name, "老李果园");
		refusedWith(apply, "请填写联系人");
		fill(apply, R.id.edit_contact, "李大姐");
		refusedWith(apply, "请填写联系电话");
		fill(apply, R.id.edit_contact_phone, "139123");
		// A phone number that is too short is rejected for its format.
		refusedWith(apply, "您填写的电话格式不合格");
		assertTrue(((RadioButton) apply.findViewById(R.id.radiobtn_one)).isChecked());
		// isusing is still empty on the server, which shows no refused attempt was sent.
		assertEquals("", serverAnswer("getHeadPic", "userid=2").getJSONObject("info").getString("isusing"));
	}
}
