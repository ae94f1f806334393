/*
 * Composes a picture post: the user takes or picks a photo, may crop it, writes text, optionally
 * picks a topic and is located, then the post is uploaded through LiveViewApi. Photos pass through
 * request codes 0 (camera), 2 (gallery) and 1 (crop); all paths write into imageDir, with
 * pendingFile as the capture or crop target and photoFile as the finished compressed image.
 * Location comes either from the photo's EXIF GPS tags (exifLocated) or from a single AMap request
 * (locationReady), and submitPost needs one of them plus text and a photo. Both file paths are
 * saved in onSaveInstanceState and restored in onCreate.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.model.TopicItem;
import com.ixrelor.agri.hn.view.TopLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishLivePictureActivity extends BaseActivity {
	/**
	 * Compressed image to upload; set by saveCompressedImage or restored in onCreate, and
	 * submitPost refuses to send without it.
	 */
	private File photoFile = null;
	private File pendingFile = null;	// 拍照或裁剪的输出文件，图片存好后才成为 photoFile
	private final String imageDir = StoragePaths.huinongDir + "/image";
	private ImageView imageView = null;

	String content = null; // 要发表动态的说说
	String topicId = null; // 专题
	/**
	 * Decimal degrees, negative for south and west when read from EXIF.
	 */
	double longitude = 0;
	double latitude = 0;
	boolean exifLocated = false;
	/**
	 * Either flag lets submitPost proceed; readExifLocation sets exifLocated.
	 */
	boolean locationReady = false;

	private GridView phizGrid = null;
	Spinner topicSpinner = null;
	/**
	 * Starts with the "#选择专题" prompt entry added in loadTopics.
	 */
	List<TopicItem> topics = new ArrayList<TopicItem>();
	
	protected com.amap.api.location.LocationManagerProxy locationClient = null; //单次定位

	/*
	 * * 数据 degrees 度 minutes 分 seconds 秒
	 */
	private Double toCoordinate(List<Double> degreesMinutesSeconds) {
		// A null or empty list gives 0.0; otherwise exactly three values are read, so [30, 15,
		// 30.12] gives 30 + 0.25 + 0.0083667 ≈ 30.2584.
		if (degreesMinutesSeconds == null || degreesMinutesSeconds.size() == 0) {
			return 0.0;
		}
		return degreesMinutesSeconds.get(0) // 度
				+ degreesMinutesSeconds.get(1) / 60 // 分
				+ degreesMinutesSeconds.get(2) / 3600; // 秒
	}

	/**
	 * Reads only the image bounds, then picks an integer inSampleSize that brings the width near
	 * 400 px: a 1200 px wide image gives 3, and anything under 800 px gives 1.
	 */
	private Options buildSampleOptions(Uri srcUri) throws IOException {
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		// 相册返回的是 content 地址，按流读出宽高
		InputStream in = getContentResolver().openInputStream(srcUri);
		BitmapFactory.decodeStream(in, null, options);
		// This stream serves only the bounds pass; callers decode from their own file or stream.
		in.close();
		int mWidth = 400;
		int i = (int) (options.outWidth / (float) mWidth);
		options.inSampleSize = i > 0 ? i : 1;
		options.inJustDecodeBounds = false;

		return options;
	}

	/**
	 * Writes a sampled, quality-50 JPEG copy of photoPath into imageDir under a new name, then
	 * makes that copy the photoFile and shows it. Nothing happens when external storage is not
	 * mounted.
	 */
	final void saveCompressedImage(String photoPath) {
		Bitmap bitmap = null;
		FileOutputStream fos = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String imagePath = createImageName();
			File dirFile = new File(imageDir);
			dirFile.mkdirs();
			imagePath = imageDir + "/" + imagePath;
			try {
				fos = new FileOutputStream(imagePath);
				// 压缩图片
				Options options = buildSampleOptions(Uri.fromFile(new File(photoPath)));
				bitmap = BitmapFactory.decodeFile(photoPath, options);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				photoFile = new File(imagePath);
				Uri uri = Uri.fromFile(photoFile);
				imageView.setImageURI(uri);
			} catch (Exception e) {

				e.printStackTrace();
				ToastUtil.showToast(this, "图片处理失败，请重新选择");
			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
					bitmap.recycle();
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
		}
	}

	/**
	 * EXIF location is read from the given file before the dialog, whatever the user then answers.
	 * The dialog cannot be dismissed by touching outside, so one of the two options must be
	 * chosen.
	 */
	private void confirmCrop(final String photoPath) {
		// Ask user whether he wants to crop or not
		readExifLocation(photoPath);
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("请问是否裁剪您所选择的图片？")
				.setPositiveButton("裁剪", new PublishCropOptionListener(this, photoPath))
				.setNegativeButton("不裁剪", new PublishNoCropOptionListener(this, photoPath))
				.show().setCanceledOnTouchOutside(false);
	}

	private void readExifLocation(String imageFile) {
		try {
			ExifInterface exifInterface = new ExifInterface(imageFile);
			String latRef = exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			String lonRef = exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
			String lat = exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String lon = exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			// Set before parsing: if the photo lacks GPS tags, latRef is null, equalsIgnoreCase
			// throws, and the catch turns the flag back off.
			exifLocated = true;
			// Any reference other than N (or E below) gives a negative value.
			if (latRef.equalsIgnoreCase("N")) {
				latitude = toCoordinate(parseDmsList(lat));
			} else {
				latitude = -toCoordinate(parseDmsList(lat));
			}
			if (lonRef.equalsIgnoreCase("E")) {
				longitude = toCoordinate(parseDmsList(lon));
			} else {
				longitude = -toCoordinate(parseDmsList(lon));

			}
		} catch (Exception e) {
			exifLocated = false;
			e.printStackTrace();
		}
	}

	/**
	 * Parses an EXIF rational triple into three doubles; for example "120/1,30/1,0/1" becomes
	 * [120.0, 30.0, 0.0].
	 */
	private List<Double> parseDmsList(String s) {

		// The appended comma lets the third item be cut the same way as the first two.
		s += ",";
		List<Double> dmsList = new ArrayList<Double>();
		String part;
		for (int i = 0; i < 3; i++) {
			// 每项是 分子/分母，如 3012/100 秒
			part = s.substring(0, s.indexOf(","));
			dmsList.add(Double.parseDouble(part.substring(0, part.indexOf("/")))
					/ Double.parseDouble(part.substring(part.indexOf("/") + 1)));

			// 每截取一次，就去掉第一个逗号及其前面的部分
			s = s.substring(s.indexOf(",") + 1, s.length());
		}
		return dmsList;

	}

	private void initViews() {
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
		topicSpinner = (Spinner) findViewById(R.id.spinner_location);

		imageView = (ImageView) findViewById(R.id.image_show);
		EditText editText = (EditText) findViewById(R.id.edit_content);
		editText.addTextChangedListener(new ContentWatcher(this));

		findViewById(R.id.btn_OK).setOnClickListener(this);
		findViewById(R.id.text_again).setOnClickListener(this);
		findViewById(R.id.image_show).setOnClickListener(this);
		findViewById(R.id.image_phiz).setOnClickListener(this);
		findViewById(R.id.text_location).setOnClickListener(this);
	}

	/**
	 * Checks run in order: location, then text, then photo. The first one missing shows its own
	 * toast, and nothing is sent.
	 */
	final void submitPost() {
		if (locationReady || exifLocated) {
				if (content != null && !content.equals("")) {
					if (photoFile != null
							&& photoFile.getAbsoluteFile() != null
							&& photoFile.getName() != null) {

						// 准备数据
						Map<String, String> dataParams = new HashMap<String, String>();
						// userid falls back to "-1" when none is stored.
						dataParams.put("userid",
								PrefsUtil.getString(this, "userid", "-1"));
						dataParams.put("content", content);
						dataParams.put("longitude", longitude + "");
						dataParams.put("latitude", latitude + "");
						dataParams.put("filename", photoFile.getName());
						if (topicId != null) {
							dataParams.put("topicId", topicId);
						}
						// The same values go both as arguments and, through dataParams, into
						// signParams; a null topicId is left out of the signed map.
						LiveViewApi.saveLiveView(
								PrefsUtil.getString(this, "userid", "-1"),
								content, longitude, latitude,
								photoFile.getAbsolutePath(),
								photoFile.getName(), topicId,
								signParams(dataParams),
								new PublishLivePictureResponseHandler(this));
					} else {
						// 提示用户选择要上传的照片
						ToastUtil.showToast(this, "请选择您要上传的照片");
					}
				} else {
					// 提示用户输入内容
					ToastUtil.showToast(this, "请输入说点什么");
				}
		} else {

			// 提示用户没有定位
			ToastUtil.showToast(this, "请您重新定位");
		}
	}

	/**
	 * The prompt entry is added before the topic request is made, so it stays first in the list.
	 */
	private void loadTopics() {
		TopicItem topicItem = new TopicItem();
		topicItem.setTopicsName("#选择专题");
		topics.add(topicItem);
		LiveViewApi.getTopicList(new TopicLoadHandler(this));
		topicSpinner.setOnItemSelectedListener(new TopicSpinnerSelectionListener(
				this));
	}

	/**
	 * Shown to users who are not logged in: one button leads to login, and the other continues
	 * through PublishDialogOkListener.
	 */
	private void showAnonymousDialog() {

		new AlertDialog.Builder(this)
				.setMessage("是否匿名发表")
				.setPositiveButton("登录发表更精彩",
						new LoginRedirectClickListener(this))
				.setNegativeButton("是，继续发表",
						new PublishDialogOkListener(this))
				.create().show();
	}

	private void showPhotoChooser() {

		View v = getLayoutInflater().inflate(
				R.layout.layout_dialog_select_picture, null);
		TextView titleTV = (TextView) v.findViewById(R.id.textview_title);
		TextView typeOneTV = (TextView) v.findViewById(R.id.textview_one);
		TextView typeTwoTV = (TextView) v.findViewById(R.id.textview_two);
		Button cancelBtn = (Button) v.findViewById(R.id.btn_cancel);

		titleTV.setText("上传照片");
		typeOneTV.setText("拍照");
		typeTwoTV.setText("从手机相册中选择");

		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setView(v, -1, -1, -1, -1);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

		cancelBtn.setOnClickListener(new PublishDialogCancelListener(this,
				alert));
		typeOneTV.setOnClickListener(new PublishTakePhotoListener(this,
				alert));
		typeTwoTV.setOnClickListener(new PublishPickPhotoListener(
				this, alert));
	}

	/**
	 * Names are "IMG" plus the current time down to milliseconds plus ".jpg".
	 */
	private String createImageName() {
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String imageName = "IMG" + timeFormat.format(curDate) + ".jpg";

		return imageName;
	}

	/**
	 * Creates huinongDir before imageDir, because mkdir makes only one level. The camera then
	 * writes to a fresh pendingFile, and the result arrives as request code 0.
	 */
	final void takePhoto() {
		File dirFile = new File(StoragePaths.huinongDir);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File imageDirFile = new File(imageDir);
		if (!imageDirFile.exists()) {
			imageDirFile.mkdir();
		}

		pendingFile = new File(imageDir, createImageName());

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingFile));
		startActivityForResult(intent, 0);
	}

	/**
	 * Both branches use request code 2: KitKat and later use the document picker for any image
	 * type, while older versions ask for JPEG only.
	 */
	final void pickFromGallery() {
		Intent intent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
		}
		startActivityForResult(intent, 2);
	}

	/**
	 * Showing the phiz grid hides the keyboard; hiding the grid makes the text box focusable
	 * again.
	 */
	final void togglePhizGrid() {
		if ((phizGrid.getVisibility() == View.VISIBLE)) {
			phizGrid.setVisibility(View.GONE);
			((EditText) findViewById(R.id.edit_content)).setFocusable(true);
		} else {
			phizGrid.setVisibility(View.VISIBLE);
			hideKeyboard((EditText) findViewById(R.id.edit_content));
		}
	}

	private void initPhizGrid() {
		phizGrid = (GridView) findViewById(R.id.grid_phiz);
		phizGrid.setAdapter(new PhizGridAdapter(this));
		phizGrid.setOnItemClickListener(new PhizItemClickListener(this));
	}
	
	/**
	 * Asks locationClient for a fix that AmapLocationListener receives; the location button calls
	 * this again.
	 */
	private void startLocation(){
		locationClient.requestLocationData("lbs", -1, 15, new AmapLocationListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_picture);
		// 拍照或裁剪期间本页面被重建时，取回照片路径
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		if (savedInstanceState != null && savedInstanceState.getString("pendingFile") != null) {
			pendingFile = new File(savedInstanceState.getString("pendingFile"));
		}

		//*********高德单次定位***************************
		locationClient = com.amap.api.location.LocationManagerProxy.getInstance(this);
		
		initViews();

		initPhizGrid();
		loadTopics();
		// 带有图片路径时先询问是否裁剪
		if (!(getIntent() == null) && !(getIntent().getExtras() == null)) {
			confirmCrop(getIntent().getExtras().getString("imagepath"));
		}
		
		//开始定位
		startLocation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-null paths are stored, matching the null checks on restore in onCreate.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
		if (pendingFile != null) {
			outState.putString("pendingFile", pendingFile.getAbsolutePath());
		}
	}

	/**
	 * Crops to a square 400×400 image written into a new pendingFile. With return-data false, the
	 * result is read from that file under request code 1.
	 */
	protected void cropImage(Uri uri) {
		File dirFile = new File(StoragePaths.huinongDir);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File imageDirFile = new File(imageDir);
		if (!imageDirFile.exists()) {
			imageDirFile.mkdir();
		}
		pendingFile = new File(imageDir, createImageName());

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);// 输出图片大小
		intent.putExtra("outputY", 400);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingFile));
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * Dispatches on request code: 0 is camera, 2 is gallery and 1 is crop, and results other than
	 * RESULT_OK are ignored. The crop result is compressed by saveCompressedImage into the photo
	 * to upload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FileOutputStream fos = null;// 在外层作为保存图片
		Bitmap bitmap = null;// 在外层作为保存图片
		// Camera result: the captured image is already in pendingFile.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			confirmCrop(pendingFile.getAbsolutePath());
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Gallery result: copies the picked image, sampled by buildSampleOptions, into a
			// quality-100 JPEG in imageDir, then offers to crop that copy.
			if (data != null) {
				Uri photoUri = data.getData();
				try {
					InputStream is = getContentResolver().openInputStream(photoUri);

					String imageName = createImageName();
					new File(imageDir).mkdirs();
					String imagePath = imageDir + "/" + imageName;
					try {
						File imgPath = new File(imagePath);
						fos = new FileOutputStream(imgPath);
						// 压缩图片
						Options options = buildSampleOptions(photoUri);
						bitmap = BitmapFactory.decodeStream(is, null, options);
						// 解不出图片时为 null
						if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
							confirmCrop(imagePath);
						} else {
							ToastUtil.showToast(this, "图片处理失败，请重新选择");
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (is != null) {
								is.close();
							}
							if (bitmap != null) {
								bitmap.recycle();
							}
							if (fos != null) {
								fos.flush();
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// 制作压缩图片
			saveCompressedImage(pendingFile.getAbsolutePath());
		}

	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.text_again:
			showPhotoChooser();
			break;
		case R.id.image_phiz:
			togglePhizGrid();
			break;
		case R.id.text_location:
			startLocation();
			break;
		case R.id.btn_OK:
			// Checks run in order: network, then login (anonymous users get the dialog), then
			// location, then submitPost.
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (!PrefsUtil.getBoolean(this, "login_status", false)) {
					showAnonymousDialog();
				} else {
					if (!exifLocated && !locationReady) {
						// 提示用户没有定位成功，让手动获取位置
						ToastUtil.showToast(this, "没有获取到您的位置，请点击获取您的位置");
					} else {
						submitPost();
					}
				}
			} else {
				NetworkUtil.showNetworkUnavailable(this);
			}
			break;
		}

	}

}
