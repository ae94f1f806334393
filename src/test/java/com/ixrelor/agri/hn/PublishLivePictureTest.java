/*
 * Robolectric tests that drive publishing a live picture from start to finish. Each photo is
 * faked: a generated JPEG is written to the camera's or crop's EXTRA_OUTPUT file, or served as a
 * content stream for a gallery pick. The photo then reaches PublishLivePictureActivity, is cropped
 * or not, gets text, an emoji and a topic, and is published. The helpers work as a chain:
 * choosePhoto opens the source chooser, latestDialog drains the main looper before reading the
 * newest dialog, fillAndPublish waits for topics and a location before tapping 发布, and
 * newestPicture downloads the picture the server kept so its size can be checked.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.MyLivePictureListActivity;
import com.ixrelor.agri.hn.huinong.activities.PublishLivePictureActivity;
import com.ixrelor.agri.hn.view.PullToRefreshStaggeredGridView;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 19 and 20: take or pick a photo, then publish it as a live picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishLivePictureTest extends JobTest {

	/**
	 * Runs before every test, so each test starts with external storage reported as mounted.
	 */
	@Before
	public void storageMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A JPEG photo of width x height. */
	static byte[] jpeg(int width, int height) throws IOException {
		// A gradient rather than one colour, so each photo has varied pixels. x*255/width stays
		// within Color's 0–255 range: with width 800, x = 799 gives 254.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, new Color(x * 255 / width, y * 255 / height, 90).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// TYPE_INT_RGB has no alpha channel, so the JPEG writer accepts the image as it is.
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** The live pictures screen's camera icon, then the dialog's choice (R.id.textview_one 拍照, textview_two 相册). */
	static IntentForResult choosePhoto(LivePicturesAndTopicListcActivity live, int choice) {
		// The title is checked before the choice is tapped, so a wrong dialog fails on the assert
		// and not with a confusing click.
		topRightIcon(live).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传照片", ((TextView) dialog.findViewById(R.id.textview_title)).getText().toString());
		dialog.findViewById(choice).performClick();
		// Returns the intent started for a result, so the caller can read its EXTRA_OUTPUT and
		// later answer it with receiveResult.
		return shadowOf(live).getNextStartedActivityForResult();
	}

	static AlertDialog latestDialog() {
		// Draining the main looper first shows any dialog that a pending message posts; without
		// it, an older dialog could be returned.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Writes the text, waits for the topics and the location fix, picks topic position and taps 发布. */
	static void fillAndPublish(PublishLivePictureActivity publish, String text, int topic) throws InterruptedException {
		((EditText) publish.findViewById(R.id.edit_content)).setText(text);
		Spinner topics = (Spinner) publish.findViewById(R.id.spinner_location);
		// Publishing is gated on two things: the spinner must hold its 5 topics, and text_location
		// must no longer begin with the 点击 prompt.
		assertTrue(waitFor(() -> topics.getCount() == 5
				&& !((TextView) publish.findViewById(R.id.text_location)).getText().toString().startsWith("点击")));
		topics.setSelection(topic);
		// The idle lets the spinner's selection take effect before 发布 is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		publish.findViewById(R.id.btn_OK).performClick();
	}

	/** The newest live picture on the live pictures screen: its place, and the picture the server keeps for it. */
	static BufferedImage newestPicture(String place) throws Exception {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		// getRefreshableView is the inner grid whose adapter holds the items.
		AdapterView<?> grid = ((PullToRefreshStaggeredGridView) live.findViewById(R.id.staggered_gridView)).getRefreshableView();
		assertTrue(waitFor(() -> grid.getCount() > 0));
		// Row 0 is the newest picture. Its place and a like count of "0" identify the picture just
		// published.
		assertEquals(place, rowTexts(grid, R.id.textView_location).get(0));
		assertEquals("0", rowTexts(grid, R.id.textView_zan_num).get(0));
		String url = ((com.ixrelor.agri.hn.huinong.model.LivePicture) grid.getAdapter().getItem(0)).getImageUrl();
		// Reading from the server URL checks the stored image, not the local file that was sent.
		try (InputStream in = new URL(url).openStream()) {
			return ImageIO.read(in);
		}
	}

	@Test
	public void aPhotoTakenWithTheCameraIsPublishedWithTextEmojiAndTopic() throws Exception {
		// Camera path, logged in: the photo is taken, not cropped, given text, an emoji and topic
		// 1, then published.
		login("test", "123456");
		LivePicturesAndTopicListcActivity live = openLivePictures();
		IntentForResult camera = choosePhoto(live, R.id.textview_one);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes an 800x600 JPEG where the camera was told to save, then reports RESULT_OK with no
		// data, as a camera does when it used EXTRA_OUTPUT.
		Files.write(new File(output.getPath()).toPath(), jpeg(800, 600));
		shadowOf(live).receiveResult(camera.intent, Activity.RESULT_OK, null);
		PublishLivePictureActivity publish = follow(PublishLivePictureActivity.class);
		// The publish screen gets the camera's file path unchanged as its imagepath extra.
		assertEquals(output.getPath(), publish.getIntent().getStringExtra("imagepath"));

		AlertDialog crop = latestDialog();
		assertEquals("请问是否裁剪您所选择的图片？", shadowOf(crop).getMessage().toString());
		// BUTTON_NEGATIVE declines the crop offer, so the photo goes on uncropped.
		crop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		publish.findViewById(R.id.image_phiz).performClick();
		GridView phiz = (GridView) publish.findViewById(R.id.grid_phiz);
		((EditText) publish.findViewById(R.id.edit_content)).setText("麦子熟了 ");
		// Tapping emoji 0 turns "麦子熟了 " into "麦子熟了[微笑]": the trailing space is not part of the
		// expected text.
		phiz.performItemClick(phiz.getChildAt(0), 0, 0);
		String text = ((EditText) publish.findViewById(R.id.edit_content)).getText().toString();
		assertEquals("麦子熟了[微笑]", text);
		fillAndPublish(publish, text, 1);
		// The location shown on the publish screen is a district, while the newest picture is
		// matched on the city, 北京市.
		assertEquals("北京市东城区", ((TextView) publish.findViewById(R.id.text_location)).getText().toString());
		assertTrue(waitFor(publish::isFinishing));
		assertEquals("发布成功", shownToast());

		BufferedImage kept = newestPicture("北京市");
		// The 800x600 photo is kept at 400x300: halved, with its aspect ratio kept.
		assertEquals(400, kept.getWidth());
		assertEquals(300, kept.getHeight());
		MyLivePictureListActivity mine = Robolectric.buildActivity(MyLivePictureListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(waitFor(() -> rowTexts(list, R.id.note).size() > 0));
		assertEquals("麦子熟了[微笑]", rowTexts(list, R.id.note).get(0));
		// 春耕备耕 had three pictures
		LivePicturesAndTopicListcActivity topics = openLivePictures();
		topics.findViewById(R.id.topic_radiobtn).performClick();
		ListView topicList = ((PullToRefreshListView) topics.findViewById(android.R.id.list)).getRefreshableView();
		// The topic list must show 4 rows, and the first topic's count becomes 4: three pictures
		// before plus this one.
		assertTrue(waitFor(() -> rowTexts(topicList, R.id.camera_num).size() == 4));
		assertEquals("4", rowTexts(topicList, R.id.camera_num).get(0));
	}

	@Test
	public void aPhotoPickedFromTheGalleryIsCroppedAndPublishedAnonymously() throws Exception {
		// After a login and a logout the user publishes as a guest.
		login("test", "123456");
		// Logging out produces the 退出账户 toast, which is awaited before the live pictures screen is
		// opened.
		personalPage().findViewById(R.id.btn_unlogin).performClick();
		assertTrue(waitFor(() -> "退出账户".equals(shownToast())));
		LivePicturesAndTopicListcActivity live = openLivePictures();
		IntentForResult gallery = choosePhoto(live, R.id.textview_two);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
		// Id "42" builds a fresh content address that serves a 640x480 JPEG.
		Uri picked = galleryItem(live, "42", jpeg(640, 480));
		shadowOf(live).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		PublishLivePictureActivity publish = follow(PublishLivePictureActivity.class);

		// BUTTON_POSITIVE accepts the crop, so a CROP intent is expected next.
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult crop = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop tool's output is faked as a 400x400 JPEG at the URI it was given.
		Files.write(new File(cropped.getPath()).toPath(), jpeg(400, 400));
		shadowOf(publish).receiveResult(crop.intent, Activity.RESULT_OK, null);

		fillAndPublish(publish, "油菜花开了", 0);
		// As a guest the user is asked 是否匿名发表. BUTTON_NEGATIVE answers it, and the post still
		// succeeds.
		AlertDialog anonymous = latestDialog();
		assertEquals("是否匿名发表", shadowOf(anonymous).getMessage().toString());
		anonymous.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(publish::isFinishing));
		assertEquals("发布成功", shownToast());

		BufferedImage kept = newestPicture("北京市");
		assertEquals(400, kept.getWidth());
		// The 400x400 crop is kept at 400x400, so this crop result was not scaled.
		assertEquals(400, kept.getHeight());
	}

	/** The publish screen as the live pictures screen starts it for a photo at hand. */
	static PublishLivePictureActivity publishScreen() throws IOException {
		// Starts the publish screen directly with a 400x300 photo in the cache dir, as if the live
		// pictures screen had sent it, and declines the crop offer.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG1.jpg");
		Files.write(photo.toPath(), jpeg(400, 300));
		PublishLivePictureActivity publish = Robolectric.buildActivity(PublishLivePictureActivity.class,
				new Intent().putExtra("imagepath", photo.getPath())).setup().get();
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return publish;
	}

	@Test
	public void anEmptyPostAsksForText() throws Exception {
		login("test", "123456");
		PublishLivePictureActivity publish = publishScreen();
		// Empty text is refused with a toast instead of being sent.
		fillAndPublish(publish, "", 0);
		assertEquals("请输入说点什么", shownToast());
	}

	@Test
	public void aGuestCanChooseToLogInFirst() throws Exception {
		// Without a login, tapping 发布 raises a dialog. BUTTON_POSITIVE on it leads to
		// LoginActivity.
		PublishLivePictureActivity publish = publishScreen();
		fillAndPublish(publish, "雨后的麦田", 0);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(LoginActivity.class);
	}

	@Test
	public void choosingAgainReplacesThePhoto() throws Exception {
		login("test", "123456");
		PublishLivePictureActivity publish = publishScreen();
		publish.findViewById(R.id.text_again).performClick();
		AlertDialog chooser = latestDialog();
		assertEquals("上传照片", ((TextView) chooser.findViewById(R.id.textview_title)).getText().toString());
		chooser.findViewById(R.id.textview_one).performClick();
		IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The new photo is 800x800, which is kept as 400x400. A height of 400, not 300, proves the
		// first 400x300 photo was replaced.
		Files.write(new File(output.getPath()).toPath(), jpeg(800, 800));
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		fillAndPublish(publish, "新拍的一张", 0);
		assertTrue(waitFor(publish::isFinishing));
		assertEquals(400, newestPicture("北京市").getHeight());
	}

	@Test
	public void aCancelledCameraKeepsThePhoto() throws Exception {
		login("test", "123456");
		PublishLivePictureActivity publish = publishScreen();
		publish.findViewById(R.id.text_again).performClick();
		latestDialog().findViewById(R.id.textview_one).performClick();
		IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
		// The camera reports RESULT_CANCELED, so no file is written. The kept height of 300 shows
		// the original 400x300 photo still stands.
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

		fillAndPublish(publish, "还是原来那张", 0);
		assertTrue(waitFor(publish::isFinishing));
		assertEquals(300, newestPicture("北京市").getHeight());
	}

	/** The content address of a gallery photo with these bytes, which opens afresh each time, as a provider's does. */
	static Uri galleryItem(Activity screen, String id, byte[] bytes) {
		// The id is appended after an encoded colon, so each test item gets its own address.
		Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id);
		// The supplier returns a new stream on every open, so the code under test can read the
		// same item more than once.
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
		return picked;
	}

	@Test
	public void aLargePhotoPickedFromTheGalleryIsScaledDown() throws Exception {
		login("test", "123456");
		LivePicturesAndTopicListcActivity live = openLivePictures();
		IntentForResult gallery = choosePhoto(live, R.id.textview_two);
		shadowOf(live).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(galleryItem(live, "43", jpeg(1600, 1200))));
		PublishLivePictureActivity publish = follow(PublishLivePictureActivity.class);
		// A 1600x1200 gallery photo is stored for the publish screen at width 400.
		assertEquals(400, ImageIO.read(new File(publish.getIntent().getStringExtra("imagepath"))).getWidth());

		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		publish.findViewById(R.id.text_again).performClick();
		latestDialog().findViewById(R.id.textview_two).performClick();
		IntentForResult again = shadowOf(publish).getNextStartedActivityForResult();
		shadowOf(publish).receiveResult(again.intent, Activity.RESULT_OK,
				new Intent().setData(galleryItem(publish, "44", jpeg(1600, 800))));
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult crop = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(400, ImageIO.read(new File(crop.intent.getData().getPath())).getWidth());
	}

	@Test
	public void aGalleryItemThatIsNoPictureIsRefused() throws Exception {
		login("test", "123456");
		LivePicturesAndTopicListcActivity live = openLivePictures();
		IntentForResult gallery = choosePhoto(live, R.id.textview_two);
		// The action of the intent started for the chooser's gallery option must be
		// ACTION_OPEN_DOCUMENT.
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, nextStarted().getAction());
		shadowOf(live).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(galleryItem(live, "45", "不是图片".getBytes("UTF-8"))));
		assertEquals("图片处理失败，请重新选择", shownToast());
		// Bytes that are not an image give the 图片处理失败 toast, and no screen is started.
		assertEquals(null, nextStarted());

		PublishLivePictureActivity publish = publishScreen();
		publish.findViewById(R.id.text_again).performClick();
		AlertDialog chooser = latestDialog();
		chooser.findViewById(R.id.textview_two).performClick();
		IntentForResult again = shadowOf(publish).getNextStartedActivityForResult();
		shadowOf(publish).receiveResult(again.intent, Activity.RESULT_OK,
				new Intent().setData(galleryItem(publish, "46", "不是图片".getBytes("UTF-8"))));
		assertEquals("图片处理失败，请重新选择", shownToast());
		// Also on the publish screen, bad bytes leave the chooser as the latest dialog, so no crop
		// prompt follows.
		assertEquals(chooser, latestDialog());
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedIsPublished() throws Exception {
		login("test", "123456");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG2.jpg");
		Files.write(photo.toPath(), jpeg(400, 300));
		// The controller is kept so the same screen can be recreated later.
		ActivityController<PublishLivePictureActivity> screen = Robolectric.buildActivity(PublishLivePictureActivity.class,
				new Intent().putExtra("imagepath", photo.getPath())).setup();
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		screen.get().findViewById(R.id.text_again).performClick();
		latestDialog().findViewById(R.id.textview_one).performClick();
		IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), jpeg(800, 800));

		// the system recreates the screen while the camera is open
		PublishLivePictureActivity publish = screen.recreate().get();
		// The result goes straight to the recreated instance. The publish only succeeds if the
		// camera's output path survived the recreation.
		publish.onActivityResult(0, Activity.RESULT_OK, null);
		AlertDialog crop = latestDialog();
		assertEquals("请问是否裁剪您所选择的图片？", shadowOf(crop).getMessage().toString());
		crop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		fillAndPublish(publish, "重拍的一张", 0);
		assertTrue(waitFor(publish::isFinishing));
		// Height 400 comes from the 800x800 retake, not the 400x300 start photo.
		assertEquals(400, newestPicture("北京市").getHeight());
	}

	@Test
	public void aPhotoTakenWhileTheLivePicturesScreenWasRecreatedIsOpened() throws Exception {
		// No login is done here. Opening the publish screen does not depend on being logged in.
		ActivityController<LivePicturesAndTopicListcActivity> screen = Robolectric
				.buildActivity(LivePicturesAndTopicListcActivity.class).setup();
		IntentForResult camera = choosePhoto(screen.get(), R.id.textview_one);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), jpeg(800, 600));

		// the system recreates the screen while the camera is open
		screen.recreate().get().onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(output.getPath(), follow(PublishLivePictureActivity.class).getIntent().getStringExtra("imagepath"));
	}

	@Test
	public void aPhotosOwnLocationPlacesThePicture() throws Exception {
		login("test", "123456");
		// taken in Zhengzhou: 34°45'0.00" N, 113°37'30.00" E, the seconds in hundredths
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG3.jpg");
		Files.write(photo.toPath(), jpeg(400, 300));
		ExifInterface exif = new ExifInterface(photo.getPath());
		// EXIF GPS values are rationals for degrees, minutes and seconds. 34/1,45/1,0/100 is
		// 34°45'0", which is 34.75° N.
		exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "34/1,45/1,0/100");
		exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
		// 3000/100 is 30.00 seconds, so the longitude is 113 + 37/60 + 30/3600 = 113.625° E.
		exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "113/1,37/1,3000/100");
		exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
		// saveAttributes writes the tags into the file before the publish screen reads it.
		exif.saveAttributes();
		PublishLivePictureActivity publish = Robolectric.buildActivity(PublishLivePictureActivity.class,
				new Intent().putExtra("imagepath", photo.getPath())).setup().get();
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		fillAndPublish(publish, "郑州的麦田", 0);
		// After publishing, the server's list for citycode 410100 must hold 3 entries: the two
		// noted below plus this one. This shows the photo's own coordinates, not the device fix,
		// placed the picture.
		assertTrue(waitFor(publish::isFinishing));
		// 郑州市 had two pictures
		assertEquals(3, serverAnswer("getLiveViewList", "type=city&citycode=410100&lastid=").getJSONArray("info").length());
	}
}
