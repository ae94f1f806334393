/*
 * Hosts a two-page pager (live pictures and topics) under a city drawer, and starts photo uploads
 * from the camera or the gallery. City choice lives in preferences: the add-city result, the
 * location request and first attach write or read "city_type", "city_name", "latitude" and
 * "longitude", and refreshPages hands them to the live-picture page. Uploads use request codes: 0
 * is add city, 1 is camera and 2 is gallery. onActivityResult turns a camera or gallery result
 * into a JPEG path for PublishLivePictureActivity. imageFile survives recreation through the saved
 * state, so a camera result still finds its file.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.fragments.LivePictureListFragment;
import com.ixrelor.agri.hn.huinong.fragments.TopicListFragment;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;
import com.ixrelor.agri.hn.view.TopLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LivePicturesAndTopicListcActivity extends BaseActivity {

	ViewPager viewPager = null;
	/**
	 * Index 0 is the live-picture page and 1 the topic page, matching pager positions; onCreate
	 * fills both before initTabs builds the adapter.
	 */
	Fragment fragments[] = new Fragment[2];

	private DrawerLayout drawerLayout = null;
	private ListView menuListView = null;

	List cityList = new ArrayList();
	PictureCityListAdapter cityAdapter = null;
	int longPressedRow = 0;

	private LocationManagerProxy locationClient = null;
	TextView cityNameView = null;

	Double longitude = 0d;
	Double latitude = 0d;

	private static final String imageDir = StoragePaths.huinongDir + "/image";

	/**
	 * Set by takePhoto just before the camera opens and read back on request code 1; it is kept in
	 * the saved state in between.
	 */
	private File imageFile = null;

	void loadWeather(String city, TextView weatherView) {
		LiveViewApi.getWeather(city, new WeatherResponseHandler(this,
				weatherView));
	}

	/**
	 * Each call gets the proxy again and starts a new request; updateList is only passed on to
	 * LocationCallback.
	 */
	private void requestLocation(final boolean updateList) {
		locationClient = LocationManagerProxy.getInstance(this);
		locationClient.requestLocationData("lbs", -1, 15, new LocationCallback(this, updateList));
	}

	/**
	 * Returns the title of the last matching row, or null when no city has that display name, e.g.
	 * for an empty "city_name".
	 */
	private String getCityCode(String city) {
		String code = null;
		AgriDao agriDao = new AgriDao(this);
		List cityList = agriDao.queryCitiesByDispname(city);
		for (int i = 0; i < cityList.size(); i++) {
			AgriInfoItem item = (AgriInfoItem) cityList.get(i);
			code = item.getTitle();
		}
		return code;
	}

	/**
	 * Reads only the image bounds from a second stream of the same URI, so the caller's stream is
	 * still at its start when it decodes. The sample size is width/400 truncated: 1000 px gives 2,
	 * 399 px gives 0 and is raised to 1. The decoder may round it down to a power of two. Throws
	 * if the URI can't be opened.
	 */
	private BitmapFactory.Options getSampledBitmapOptions(Uri photoUri) throws IOException {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// 获得图片的宽高，并不把图片加载到内存中（相册返回的是 content 地址，按流读取）
		options.inJustDecodeBounds = true;

		InputStream in = getContentResolver().openInputStream(photoUri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sampleSize = (int) (options.outWidth / (float) 400);

		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return options;
	}

	/**
	 * Empty latitude and longitude are passed as they are, which happens after a city is added by
	 * hand. The drawer is closed afterwards, so picking a city also hides the menu.
	 */
	final void refreshPages() {
		((LivePictureListFragment) fragments[0]).setup(this,
				PrefsUtil.getString(this, "city_type", ""),
				PrefsUtil.getString(this, "longitude", ""),
				PrefsUtil.getString(this, "latitude", ""),
				getCityCode(PrefsUtil.getString(this, "city_name", "")),
				PrefsUtil.getString(this, "city_name", ""));

		closeDrawer();
	}

	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.menu);
		cityNameView = (TextView) findViewById(R.id.text_city_name);
		menuListView = (ListView) findViewById(R.id.listview_menu);
		cityAdapter = new PictureCityListAdapter(this);
		menuListView.setAdapter(cityAdapter);
		menuListView.setOnItemClickListener(new PictureCityItemClickListener(
				this));
		menuListView
				.setOnItemLongClickListener(new PictureCityItemLongClickListener(
						this));

		findViewById(R.id.layout_city).setOnClickListener(this);
		refreshCityList();
	}

	private void closeDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}
	}

	/**
	 * Refills cityList in place rather than swapping in a new list, then tells the adapter to
	 * redraw.
	 */
	final void refreshCityList() {
		AgriDao agriDao = new AgriDao(this);
		List cities = agriDao.queryAllCities();
		if (cityList.size() != 0) {
			cityList.clear();
		}
		cityList.addAll(cities);
		cityAdapter.notifyDataSetChanged();
	}

	private void initTabs() {
		((TopLayout) findViewById(R.id.topLayout))
				.setOnTopLayoutListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// With two pages, a limit of 1 keeps both fragments alive while the other is shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(new PictureTabPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PictureTabPageChangeListener(this));

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		findViewById(R.id.livepicture_radiobtn).setOnClickListener(this);
		findViewById(R.id.topic_radiobtn).setOnClickListener(this);
		
		findViewById(R.id.topLayout).setOnClickListener(this);

		// Checking the first button at start keeps the tab state in step with page 0.
		RadioButton radioButton = (RadioButton) findViewById(R.id.livepicture_radiobtn);
		radioButton.setChecked(true);
		
		findViewById(R.id.imageview_add_city).setOnClickListener(this);
	}

	private void showPictureDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.layout_dialog_select_picture, null);

		TextView titleView = (TextView) view.findViewById(R.id.textview_title);
		TextView oneView = (TextView) view.findViewById(R.id.textview_one);
		TextView twoView = (TextView) view.findViewById(R.id.textview_two);
		Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);

		titleView.setText("上传照片");
		oneView.setText("拍照");
		twoView.setText("从手机相册中选择");

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(view, -1, -1, -1, -1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
		oneView.setOnClickListener(new TakePhotoClickListener(this, dialog));
		twoView.setOnClickListener(new PickImageClickListener(this, dialog));
	}

	/**
	 * Names are built from the current time down to milliseconds, e.g. "IMG" + timestamp + ".jpg",
	 * so each capture or copy gets its own file.
	 */
	private String createImageFileName() {
		String imageFileName = "IMG"
				+ new SimpleDateFormat("yyyyMMddhhmmssSSS")
						.format(new Date(System.currentTimeMillis())) + ".jpg";
		return imageFileName;
	}

	final void takePhoto() {

		// mkdir creates only one level, so the parent directory is made before the image
		// directory.
		File file = new File(StoragePaths.huinongDir);
		if (!file.exists()) {
			file.mkdir();
		}
		File dir = new File(imageDir);
		if (!dir.exists()) {
			dir.mkdir();
		}

		imageFile = new File(imageDir, createImageFileName());
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		// The camera writes the full image to this file, which is why the result needs imageFile
		// rather than the returned intent.
		getImageByCamera.putExtra("output", Uri.fromFile(imageFile));
		startActivityForResult(getImageByCamera, 1);
	}

	final void pickImage() {
		Intent intent;
		// Before KitKat the picker is limited to JPEG files; later versions use the document
		// picker for any image type. Both report back on request code 2.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
		} else {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
		}
		startActivityForResult(intent, 2);
	}

	@Override
	public void onRightClick() {
		showPictureDialog();
	}

	public void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A hand-picked city clears the stored coordinates and marks the type "other", so no
		// earlier location is passed to the page.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			refreshCityList();

			PrefsUtil.setString(this, "city_type", "other");
			PrefsUtil.setString(this, "city_name", data.getExtras().getString(
					"city"));
			PrefsUtil.setString(this, "latitude", "");
			PrefsUtil.setString(this, "longitude", "");
			refreshPages();
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// imageFile is null here only if the activity was recreated before takePhoto ever ran.
			if (imageFile != null && imageFile.getAbsolutePath() != null) {
				startActivity(new Intent(this, PublishLivePictureActivity.class)
						.putExtra("imagepath", imageFile.getAbsolutePath()));
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			// The selected content is re-encoded as a sampled JPEG at quality 100 under imageDir,
			// so the publish page always gets a local file path.
			Uri selectedImageUri = data.getData();
			try {
				InputStream in = getContentResolver().openInputStream(
						selectedImageUri);
				String newFileName = createImageFileName();
				new File(imageDir).mkdirs();
				String outImage = imageDir + "/" + newFileName;// 输出文件路径
				FileOutputStream out = null;
				Bitmap image = null;
				boolean saved = false;
				try {
					out = new FileOutputStream(new File(outImage));
					// 使用BitmapFactory.decodeStream("文件输入流")得参数为Options opts的重载方法。
					image = BitmapFactory
							.decodeStream(
									in,
									null,
									getSampledBitmapOptions(selectedImageUri));
					// 解不出图片时为 null
					saved = image != null && image.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					// Only a file that can't be created is caught here. Any other IOException from
					// reading the bounds still runs the finally blocks, where saved stays false
					// and the toast shows, and is then caught by the outer handler.
					e.printStackTrace();
				} finally {
					try {
						if (in != null)
							in.close();
						if (image != null)
							image.recycle();
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						// A failed flush or close may leave a partial file, so it counts as not
						// saved.
						saved = false;
						e.printStackTrace();
					} finally {
						// 图片写好了才打开发布页面
						if (saved) {
							startActivity(new Intent(this,
									PublishLivePictureActivity.class).putExtra(
									"imagepath", outImage));
						} else {
							ToastUtil.showToast(this, "图片处理失败，请重新选择");
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_add_city:
			startActivityForResult(new Intent(this, AddCityActivity.class), 0);
			break;
		case R.id.livepicture_radiobtn:
			viewPager.setCurrentItem(0);
			break;
		case R.id.topic_radiobtn:
			viewPager.setCurrentItem(1);
			break;
		case R.id.layout_city:
			// Tapping the city header locates again and asks for the list to be updated.
			requestLocation(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livepicture_and_topic);
		// 拍照期间本页面被重建时，取回照片路径
		if (savedInstanceState != null && savedInstanceState.getString("imageFile") != null) {
			// Without this, a camera result that arrives after recreation would find imageFile
			// null and be dropped.
			imageFile = new File(savedInstanceState.getString("imageFile"));
		}

		// 重建时 ViewPager 用的是系统恢复的页面（按 FragmentPagerAdapter 的标记找回）
		Fragment live = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		Fragment topic = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
		fragments[0] = live != null ? live : new LivePictureListFragment();
		fragments[1] = topic != null ? topic : new TopicListFragment();

		initTabs();
		initDrawer();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (imageFile != null) {
			outState.putString("imageFile", imageFile.getAbsolutePath());
		}
	}

	// ViewPager 在首次布局时才建出页面的视图，定位和加载等窗口挂上之后再开始
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// An empty "city_type" means no city was ever chosen, so locating comes first. Otherwise
		// the stored city is shown straight away, and a quiet location request runs only when the
		// network is up.
		if (PrefsUtil.getString(this, "city_type", "").equals("")) {
			onClick(findViewById(R.id.layout_city));
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				requestLocation(false);
				refreshPages();
			} else {
				NetworkUtil.showNetworkSettings(this);
			}
		}

	}
}
