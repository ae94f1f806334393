/*
 * Tests the personal page: login and logout, the account refresh into stored preferences,
 * head-picture upload through the camera or the album, the shop-status gate on the picture, and
 * the menu items that start other screens. Results for login, camera and crop are delivered by
 * hand with receiveResult, because no real activity returns them. Files the camera or crop would
 * write are produced with writeJpeg. The pref helper reads the same preferences the page writes,
 * so the tests can check what it stored.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPromotionActivity;
import com.ixrelor.agri.hn.huinong.activities.InfoListActivity;
import com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.MyLivePictureListActivity;
import com.ixrelor.agri.hn.huinong.activities.PricesListActivity;
import com.ixrelor.agri.hn.huinong.activities.WarningListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "我" page: account, login, head picture, logout and its menu (personal jobs 1-6). */
public class PersonalTest extends JobTest {

	static String pref(String key) {
		// A missing key reads as null, which tells it apart from a key stored as an empty string.
		return PrefsUtil.getString(RuntimeEnvironment.getApplication(), key, null);
	}

	@Test
	public void logsInFromThePersonalPage() throws Exception {
		ShopMainActivity main = start();
		main.findViewById(R.id.layout_my).performClick();
		ShopMyPersonalActivity page = follow(ShopMyPersonalActivity.class);
		assertEquals("未登录", textOf(page, R.id.textview_username));
		assertEquals(View.GONE, page.findViewById(R.id.btn_unlogin).getVisibility());

		page.findViewById(R.id.layout_user).performClick();
		// Peeking leaves the login intent in the queue for follow and keeps its request so the
		// result can be delivered back to the page.
		Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.edittext_username)).setText("test");
		((EditText) login.findViewById(R.id.edittext_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		// The page updates only when the login screen's result code reaches its onActivityResult.
		shadowOf(page).receiveResult(asked, shadowOf(login).getResultCode(), null);

		assertEquals("test", textOf(page, R.id.textview_username));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_unlogin).getVisibility());
	}

	@Test
	public void showsMyAccountAndRefreshesTheShopAndPushFlags() throws Exception {
		ShopMainActivity main = start();
		login("test", "123456");
		// The flags are set to other values first, so the polls below can only pass once the page
		// has rewritten them with "1" from the server.
		PrefsUtil.setString(main, "isusing", "");
		PrefsUtil.setString(main, "information", "0");
		main.findViewById(R.id.layout_my).performClick();
		ShopMyPersonalActivity page = follow(ShopMyPersonalActivity.class);
		assertEquals("test", textOf(page, R.id.textview_username));
		assertTrue(waitFor(() -> "1".equals(pref("isusing"))));
		assertEquals("1", pref("information"));
		assertEquals("1", pref("shopid"));
		assertEquals("/head/1.jpg", pref("headpic"));
	}

	@Test
	public void changesTheHeadPictureFromTheCamera() throws Exception {
		login("test", "123456");
		ShopMyPersonalActivity page = personalPage();
		page.findViewById(R.id.imageview_user).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传照片", ((TextView) dialog.findViewById(R.id.textview_title)).getText().toString());
		// The first entry of the dialog chooses the camera.
		dialog.findViewById(R.id.textview_one).performClick();

		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs in the test, so a small JPEG is written where the capture intent asked
		// for output.
		writeJpeg((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		// The crop step follows the capture. An aspectX of 1 asks for a square crop, and its
		// output file must also be filled before its result is delivered.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(1, crop.getIntExtra("aspectX", 0));
		writeJpeg((Uri) crop.getParcelableExtra("output"));
		shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);

		assertTrue(waitFor(() -> "头像上传成功".equals(shownToast())));
		// After upload the stored head picture path is replaced by the server's upload path.
		assertTrue(waitFor(() -> pref("headpic").startsWith("/upload/head")));
	}

	@Test
	public void changesTheHeadPictureFromTheAlbum() throws Exception {
		login("test", "123456");
		ShopMyPersonalActivity page = personalPage();
		page.findViewById(R.id.imageview_user).performClick();
		// The second entry of the dialog chooses the album.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textview_two).performClick();

		Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		assertEquals("image/*", album.getType());
		File picked = File.createTempFile("picked", ".jpg");
		writeJpeg(Uri.fromFile(picked));
		// The picked file's URI is returned as the album result's data, as a gallery would return
		// it.
		shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request is given a non-empty picture file as its input.
		assertTrue(new File(crop.getData().getPath()).length() > 0);
		writeJpeg((Uri) crop.getParcelableExtra("output"));
		shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> "头像上传成功".equals(shownToast())));
	}

	private static void writeJpeg(Uri uri) throws Exception {
		// Only file URIs work here, since the URI's path is opened as a local file.
		try (FileOutputStream out = new FileOutputStream(new File(uri.getPath()))) {
			// The 8x8 bitmap encoded as a JPEG at quality 90 is just enough for a valid picture
			// file.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void theHeadPictureNeedsAnOpenShop() throws Exception {
		// The user logged in as "shenhe" gets the under-review message, and the user logged in as
		// "nongmin" gets the no-shop message; neither reaches the photo dialog.
		login("shenhe", "123456");
		personalPage().findViewById(R.id.imageview_user).performClick();
		assertEquals("您的店铺申请信息正在审核，通过后可用此功能", shownToast());
		login("nongmin", "123456");
		personalPage().findViewById(R.id.imageview_user).performClick();
		assertEquals("开通商铺后可用此功能", shownToast());
	}

	@Test
	public void logsOutAndClearsTheStoredAccount() throws Exception {
		login("test", "123456");
		ShopMyPersonalActivity page = personalPage();
		page.findViewById(R.id.btn_unlogin).performClick();
		assertTrue(waitFor(() -> "退出账户".equals(shownToast())));
		assertEquals("未登录", textOf(page, R.id.textview_username));
		assertEquals(View.GONE, page.findViewById(R.id.btn_unlogin).getVisibility());
		// Reading with a default of true proves that false is actually stored, rather than the key
		// being absent.
		assertFalse(PrefsUtil.getBoolean(page, "login_status", true));
		// The account keys are emptied rather than removed, so they read as "" instead of null.
		assertEquals("", pref("userid"));
		assertEquals("", pref("isusing"));
	}

	@Test
	public void opensEveryonesOrMyLivePicturesFromThePopup() throws Exception {
		ShopMyPersonalActivity page = personalPage();
		// Menu item 1 opens a popup with two choices instead of starting a screen.
		tapPersonalMenu(page, 1);
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_live_picture).performClick();
		assertEquals(LivePicturesAndTopicListcActivity.class.getName(), nextStarted().getComponent().getClassName());

		tapPersonalMenu(page, 1);
		popup = latestPopup();
		popup.getContentView().findViewById(R.id.btn_my_live_picture).performClick();
		// While logged out, "my live pictures" sends the user to login and dismisses the popup.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(popup.isShowing());

		login("test", "123456");
		tapPersonalMenu(page, 1);
		latestPopup().getContentView()
				.findViewById(R.id.btn_my_live_picture).performClick();
		assertEquals(MyLivePictureListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void opensPromotionPricesInfoAndWarnings() throws Exception {
		ShopMyPersonalActivity page = personalPage();
		// Each position is paired with the screen it must start, by index.
		int[] positions = { 3, 6, 7, 8 };
		Class<?>[] expected = { ShopPromotionActivity.class, PricesListActivity.class, InfoListActivity.class,
				WarningListActivity.class };
		for (int i = 0; i < positions.length; i++) {
			tapPersonalMenu(page, positions[i]);
			assertEquals(expected[i].getName(), nextStarted().getComponent().getClassName());
		}
	}
}
