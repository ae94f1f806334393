/*
 * Robolectric tests for the market's two forms: a purchase request (ShopBuyActivity) and a supply
 * offer (ShopSellActivity). Each test starts from the main menu, goes through the form's checks,
 * and ends on its confirmation screen. Results are checked by asking the server for the user's
 * newest record. Photos are faked by writing JPEGs where the camera or crop was told to write, or
 * by serving content streams. The validation tests tap OK after each step to show the checks come
 * in a fixed order and that a refused form sends nothing. fillSupplyForm, shownWidth, jpeg and
 * dialogText are the shared helpers.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopBuyActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopBuyOKActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMianZeActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSellActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSellOKActivity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing a purchase request and a supply offer (browse #20, #21, #22, #26). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends JobTest {

	@Test
	public void publishesAPurchaseRequestAndOffersToPublishAnother() throws Exception {
		// The main screen is started before login, so login happens with the market already open.
		ShopMainActivity main = start();
		login("test", "123456");
		tapMainMenu(main, "我要买货");
		ShopBuyActivity buy = follow(ShopBuyActivity.class);
		// Waits for the units to load before filling the form.
		loadedUnits(buy);
		fill(buy, R.id.edit_title, "求购红薯");
		fill(buy, R.id.edit_num, "300");
		pickInPopup(buy, R.id.text_productType, "粮油");
		pickInPopup(buy, R.id.text_productid, "玉米");
		pickInPopup(buy, R.id.text_province, "河南");
		pickInPopup(buy, R.id.text_city, "开封市");
		pickInPopup(buy, R.id.text_area, "通许县");
		// Start is today and end is the month's last day, so both date checks pass: the start is
		// not before today, and the end is not before the start.
		pickDay(buy, R.id.container_srart_time, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		pickDay(buy, R.id.container_end_time, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
		fill(buy, R.id.edit_price, "1800");
		fill(buy, R.id.edit_contact, "王经理");
		fill(buy, R.id.edit_contact_phone, "13912345678");
		buy.findViewById(R.id.btn_OK).performClick();
		ShopBuyOKActivity ok = follow(ShopBuyOKActivity.class);
		assertTrue(buy.isFinishing());
		// flag=0 asks for this user's purchase requests; the sell tests use flag=1. Item 0 is the
		// newest.
		JSONObject kept = serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=0").getJSONArray("info").getJSONObject(0);
		assertEquals("求购红薯", kept.getString("title"));
		// areaname is the province, city and area joined with no separator.
		assertEquals("河南开封市通许县", kept.getString("areaname"));
		assertEquals("玉米", kept.getString("productname"));
		// starttime is compared with today's date in yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), kept.getString("starttime"));
		assertEquals("1800", kept.getString("price_min"));

		ok.findViewById(R.id.text_publish).performClick();
		ShopBuyActivity again = follow(ShopBuyActivity.class);
		assertTrue(ok.isFinishing());
		// A new form from 再发布 starts with an empty title but keeps the contact name entered
		// before.
		assertEquals("", textOf(again, R.id.edit_title));
		assertEquals("王经理", textOf(again, R.id.edit_contact));
		assertEquals(Arrays.asList("求购红薯"), searchMarket(main, R.id.layout_buy, "红薯"));
	}

	@Test
	public void publishesASupplyOfferWithACameraPhotoAndGoesHome() throws Exception {
		// External storage is reported as mounted before the camera is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShopMainActivity main = start();
		login("test", "123456");
		tapMainMenu(main, "我要卖货");
		ShopSellActivity sell = follow(ShopSellActivity.class);
		sell.findViewById(R.id.imageview_shop_show).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传照片", dialogText(chooser, R.id.textview_title));
		assertEquals("拍照", dialogText(chooser, R.id.textview_one));
		chooser.findViewById(R.id.textview_one).performClick();
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera's EXTRA_OUTPUT is a file URI. The fake photo is written to its path.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		jpeg(photo, 800, 600);
		shadowOf(sell).receiveResult(camera, Activity.RESULT_OK, null);
		// A CROP intent is expected straight after the camera result, with the photo's file URI as
		// its data.
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		jpeg(cropped, 400, 400);
		// An empty Intent is returned, as the crop wrote to its EXTRA_OUTPUT.
		shadowOf(sell).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(View.GONE, sell.findViewById(R.id.layout_shop_show).getVisibility());
		assertEquals(View.VISIBLE, sell.findViewById(R.id.image_show).getVisibility());
		// The placeholder layout is hidden and image_show shows the 400-wide crop.
		assertEquals(400, shownWidth(sell));
		// Another photo, its camera cancelled: the first photo stays the one sent.
		sell.findViewById(R.id.image_show).performClick();
		// The first click is on the dialog the shown photo opens; the second is on the dialog that
		// appears after it, which starts the camera.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textview_one).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textview_one).performClick();
		// The camera is cancelled, so no file is written. The server's image later matches the
		// first crop byte for byte.
		shadowOf(sell).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);

		fillSupplyForm(sell);
		sell.findViewById(R.id.btn_OK).performClick();
		ShopSellOKActivity ok = follow(ShopSellOKActivity.class);
		assertTrue(sell.isFinishing());
		JSONObject kept = serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=1").getJSONArray("info").getJSONObject(0);
		assertEquals("新鲜红薯出售", kept.getString("title"));
		assertEquals("山东潍坊市寿光市", kept.getString("areaname"));
		assertEquals("3", kept.getString("price_max"));
		// The served image bytes must equal the cropped file, so the upload sends the file
		// unchanged.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), served(kept.getString("imgpath")));

		ok.findViewById(R.id.text_back_home).performClick();
		ShopMainActivity home = follow(ShopMainActivity.class);
		assertTrue(ok.isFinishing());
		assertEquals(Arrays.asList("新鲜红薯出售"), searchMarket(home, R.id.layout_sell, "红薯"));
	}

	@Test
	public void takesThePhotoFromTheGalleryAndRemovesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShopMainActivity main = start();
		login("test", "123456");
		tapMainMenu(main, "我要卖货");
		ShopSellActivity sell = follow(ShopSellActivity.class);
		sell.findViewById(R.id.imageview_shop_show).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("从手机相册中选择", dialogText(chooser, R.id.textview_two));
		chooser.findViewById(R.id.textview_two).performClick();
		Intent gallery = nextStarted();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		Uri notAPicture = Uri.parse("content://media/external/images/media/6");
		shadowOf(sell.getContentResolver()).registerInputStreamSupplier(notAPicture,
				() -> new java.io.ByteArrayInputStream("no picture".getBytes()));
		// The result is delivered directly with request code 2 and bytes that are not a picture.
		// No crop is started.
		sell.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(notAPicture));
		assertNull(nextStarted());
		File picked = File.createTempFile("picked", ".jpg");
		// 1200x900 is larger than the crop input should be.
		jpeg(picked, 1200, 900);
		Uri content = Uri.parse("content://media/external/images/media/7");
		// Each open gets a new FileInputStream. The checked FileNotFoundException is rethrown as
		// AssertionError because the supplier cannot throw it.
		shadowOf(sell.getContentResolver()).registerInputStreamSupplier(content, () -> {
			try {
				return new FileInputStream(picked);
			} catch (java.io.FileNotFoundException e) {
				throw new AssertionError(e);
			}
		});
		shadowOf(sell).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(content));
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(new File(crop.getData().getPath()).isFile());
		// The crop gets the picture scaled down to about 400 px wide, not decoded whole at 1200.
		assertEquals(400, ImageIO.read(new File(crop.getData().getPath())).getWidth());
		// The crop asks for an output 400 wide, matching its scaled input.
		assertEquals(400, crop.getIntExtra("outputX", 0));
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		jpeg(cropped, 400, 400);
		shadowOf(sell).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, sell.findViewById(R.id.image_show).getVisibility());
		assertEquals(400, shownWidth(sell));

		sell.findViewById(R.id.image_show).performClick();
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("编辑照片", dialogText(edit, R.id.textview_title));
		assertEquals("删除照片", dialogText(edit, R.id.textview_two));
		// 删除照片 brings back the placeholder and hides image_show.
		edit.findViewById(R.id.textview_two).performClick();
		assertEquals(View.VISIBLE, sell.findViewById(R.id.layout_shop_show).getVisibility());
		assertEquals(View.GONE, sell.findViewById(R.id.image_show).getVisibility());
		// The deleted photo is not sent: the offer is kept with no picture.
		fillSupplyForm(sell);
		sell.findViewById(R.id.btn_OK).performClick();
		follow(ShopSellOKActivity.class);
		JSONObject kept = serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=1").getJSONArray("info").getJSONObject(0);
		// The offer is kept with an empty imgpath.
		assertEquals(Arrays.asList("新鲜红薯出售", ""), Arrays.asList(kept.getString("title"), kept.getString("imgpath")));
	}

	@Test
	public void purchaseFormShowsItsChecksInOrderAndSendsNothing() throws Exception {
		ShopMainActivity main = start();
		login("test", "123456");
		tapMainMenu(main, "我要买货");
		ShopBuyActivity buy = follow(ShopBuyActivity.class);
		// Each refusedWith is called after the previous field was fixed, so every message below
		// must be the first failing check at that point.
		refusedWith(buy, "请填写采购的产品或主题");
		fill(buy, R.id.edit_title, "求购红薯");
		refusedWith(buy, "请填写采购数量");
		fill(buy, R.id.edit_num, "300");
		refusedWith(buy, "请选择产品类型和产品名称");
		pickInPopup(buy, R.id.text_productType, "粮油");
		// Picking the type alone still fails the same check; the name is needed too.
		refusedWith(buy, "请选择产品类型和产品名称");
		pickInPopup(buy, R.id.text_productid, "玉米");
		refusedWith(buy, "请至少选择省分");
		pickInPopup(buy, R.id.text_province, "河南");
		refusedWith(buy, "请选择采购开始时间");
		// The start is set to the month's last day and no end is chosen, so the end check fails
		// next.
		pickDay(buy, R.id.container_srart_time, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
		refusedWith(buy, "请选择采购截止时间");
		fill(buy, R.id.textview_end_time, "2020-01-31");
		// An end of 2020-01-31 typed straight into the field is earlier than the chosen start.
		refusedWith(buy, "结束时间不能早于开始时间");
		fill(buy, R.id.textview_srart_time, "2020-01-01");
		// With start 2020-01-01 the order is fine (it is before 2020-01-31), but the start is
		// before today.
		refusedWith(buy, "开始时间不能早于今天");
		pickDay(buy, R.id.container_srart_time, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		pickDay(buy, R.id.container_end_time, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
		// Switches to a price range. With only a minimum filled, the price check still fails.
		buy.findViewById(R.id.container_price_min_max).performClick();
		fill(buy, R.id.edit_price_min, "1800");
		refusedWith(buy, "请选择一口价或价格区间");
		fill(buy, R.id.edit_price_max, "2000");
		refusedWith(buy, "请填写联系人");
		fill(buy, R.id.edit_contact, "王经理");
		refusedWith(buy, "请填写联系电话");
		fill(buy, R.id.edit_contact_phone, "1391234567");
		// 1391234567 has 10 digits and is refused; the 11-digit 13912345678 is accepted.
		refusedWith(buy, "您填写的电话格式不合格");
		fill(buy, R.id.edit_contact_phone, "13912345678");
		buy.findViewById(R.id.layout_mianzeshengming).performClick();
		// With every field valid and the disclaimer row tapped, refusedWith is given null. The
		// newest purchase on the server is still 求购大白菜, so nothing was sent.
		refusedWith(buy, null);
		assertEquals("求购大白菜", serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=0").getJSONArray("info")
				.getJSONObject(0).getString("title"));
	}

	@Test
	public void supplyFormShowsItsChecksInOrderAndTheServersMessage() throws Exception {
		ShopMainActivity main = start();
		login("test", "123456");
		tapMainMenu(main, "我要卖货");
		ShopSellActivity sell = follow(ShopSellActivity.class);
		loadedUnits(sell);
		refusedWith(sell, "请填写销售的产品或主题");
		fill(sell, R.id.edit_title, "新鲜红薯出售");
		refusedWith(sell, "请填写采购数量");
		fill(sell, R.id.edit_num, "800");
		refusedWith(sell, "请选择产品类型和产品名称");
		pickInPopup(sell, R.id.text_productType, "蔬菜");
		pickInPopup(sell, R.id.text_productid, "土豆");
		refusedWith(sell, "请至少选择省分");
		pickInPopup(sell, R.id.text_province, "山东");
		refusedWith(sell, "请选择一口价或价格区间");
		// 面议 as a price passes the local price check and moves on to the contact checks.
		fill(sell, R.id.edit_price, "面议");
		refusedWith(sell, "请填写联系人");
		fill(sell, R.id.edit_contact, "刘师傅");
		refusedWith(sell, "请填写联系电话");
		fill(sell, R.id.edit_contact_phone, "0536-52012");
		refusedWith(sell, "您填写的电话格式不合格");
		fill(sell, R.id.edit_contact_phone, "0536-5201234");
		sell.findViewById(R.id.layout_mianzeshengming).performClick();
		refusedWith(sell, null);
		sell.findViewById(R.id.layout_mianzeshengming).performClick();
		// The row is tapped a second time, then two submissions reach the server. Each clears the
		// toasts and waits for 价格格式不正确, so the server's message shows up on a repeated submission
		// too.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			sell.findViewById(R.id.btn_OK).performClick();
			assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
			assertEquals("价格格式不正确", ShadowToast.getTextOfLatestToast());
		}
		// The newest supply record is still 中牟大白菜大量上市, so the refused offer was not kept.
		assertEquals("中牟大白菜大量上市", serverAnswer("getGongqiuByUserinfoidFlagOne", "userinfoid=1&flag=1").getJSONArray("info")
				.getJSONObject(0).getString("title"));
	}

	@Test
	public void buyingAndSellingAskToLogInFirst() throws Exception {
		ShopMainActivity main = start();
		// Without a login, both menu items show the login prompt and start no screen. Each dialog
		// is dismissed before the next item is tapped.
		for (String item : new String[] { "我要买货", "我要卖货" }) {
			tapMainMenu(main, item);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("请先登录，在进行操作", shadowOf(dialog).getMessage().toString());
			assertNull(nextStarted());
			dialog.dismiss();
		}
	}

	@Test
	public void bothFormsOpenTheDisclaimer() throws Exception {
		for (Class<? extends Activity> form : Arrays.asList(ShopBuyActivity.class, ShopSellActivity.class)) {
			// Each form is built directly with an isCache of "1" in its intent.
			Activity a = Robolectric.buildActivity(form,
					new Intent(RuntimeEnvironment.getApplication(), form).putExtra("isCache", "1")).setup().get();
			assertEquals("我已阅读并同意《免责声明》", textOf(a, R.id.textview_mianzeshengming));
			a.findViewById(R.id.textview_mianzeshengming).performClick();
			ShopMianZeActivity page = follow(ShopMianZeActivity.class);
			String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
			// The disclaimer page loads the server's /huinong/2/mianze, and the served page
			// contains 免责声明.
			assertEquals(TradeApi.BASE_URL + "/huinong/2/mianze", url);
			assertTrue(new String(served("/huinong/2/mianze"), StandardCharsets.UTF_8).contains("免责声明"));
		}
	}

	/** Fills the supply form as a seller would, once its units have come, with a price range and the full region. */
	static void fillSupplyForm(ShopSellActivity sell) throws InterruptedException {
		// Units are awaited first. The region is filled down to the area, so areaname becomes
		// 山东潍坊市寿光市.
		loadedUnits(sell);
		fill(sell, R.id.edit_title, "新鲜红薯出售");
		fill(sell, R.id.edit_num, "800");
		pickInPopup(sell, R.id.text_productType, "蔬菜");
		pickInPopup(sell, R.id.text_productid, "土豆");
		pickInPopup(sell, R.id.text_province, "山东");
		pickInPopup(sell, R.id.text_city, "潍坊市");
		pickInPopup(sell, R.id.text_area, "寿光市");
		// The price range 2 to 3 is stored with price_max 3.
		sell.findViewById(R.id.container_price_min_max).performClick();
		fill(sell, R.id.edit_price_min, "2");
		fill(sell, R.id.edit_price_max, "3");
		fill(sell, R.id.edit_contact, "刘师傅");
		fill(sell, R.id.edit_contact_phone, "0536-5201234");
	}

	/** The width of the picture that image_show shows (0: none). */
	static int shownWidth(Activity a) {
		Drawable picture = ((ImageView) a.findViewById(R.id.image_show)).getDrawable();
		// Returns 0 when image_show has no drawable, so "no picture" can be asserted as a number.
		return picture == null ? 0 : picture.getIntrinsicWidth();
	}

	/** A JPEG of one colour, as the camera or the crop would write it. */
	static void jpeg(File file, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(java.awt.Color.ORANGE);
		g.fillRect(0, 0, width, height);
		g.dispose();
		// The parent directories are created because the camera or crop path may point into a
		// directory that does not exist yet.
		file.getParentFile().mkdirs();
		// ImageIO.write returns false when no writer takes the format, so the assert catches a
		// file that was never written.
		assertTrue(ImageIO.write(image, "jpg", file));
	}

	/**
	 * Reads a TextView inside a dialog by id. A wrong id throws instead of returning empty text.
	 */
	static String dialogText(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
