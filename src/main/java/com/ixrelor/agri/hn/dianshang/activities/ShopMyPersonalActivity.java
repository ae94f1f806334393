/*
 * Runs the personal "me" screen: a nine-entry menu grid, the user's name and round avatar, a
 * logout button and the avatar change flow. Login state and shop status are read from PrefsUtil
 * each time refreshUserInfo runs in onStart, so returning from login or other screens shows
 * current data. Changing the avatar chains activities by request code. A camera result (0) or a
 * gallery result (2) leads to cropImage, and the crop result (1) decodes the file, shows it and
 * uploads it. A login result (3) only refreshes. photoFile is the state carried between these
 * steps.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.CircleImageView;
import com.ixrelor.agri.hn.view.TopLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我
 */
public class ShopMyPersonalActivity extends BaseActivity {
	private static final String imageDir = StoragePaths.huinongDir + "/image";
	private GridView menuGrid = null;
	/**
	 * Parallel to menuIcons: entry i of each describes the same grid cell, so both arrays must
	 * keep the same order and length, nine each.
	 */
	String[] menuTitles = new String[] { "设置", "实景照片", "收藏", "我要推广", "供求", "消息盒子", "价格", "资讯", "预警" };
	int[] menuIcons = new int[] { R.drawable.shop_my_personal_setting, R.drawable.shop_my_personal_live_picture, R.drawable.shop_my_personal_collect, R.drawable.shop_my_personal_tuiguang, R.drawable.shop_my_personal_supply, R.drawable.shop_my_personal_message, R.drawable.shop_my_personal_price, R.drawable.shop_my_personal_info,
			R.drawable.shop_my_personal_warning };

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = null;
	PopupWindow popupWindow = null;
	/**
	 * startCamera, pickFromGallery and cropImage each set this to a fresh file. onActivityResult
	 * and uploadAvatar read whichever file was set last.
	 */
	protected File photoFile = null;

	private CircleImageView avatarView = null;

	final void showOpenShopHint() {
		ToastUtil.showToast(this, "开通商铺后可用此功能");
	}

	/**
	 * When logged in, the logout button shows and the avatar becomes tappable. When logged out,
	 * the button is hidden and the avatar's listener is removed. onStart calls this after
	 * onCreate, so it overrides the avatar listener that onCreate sets unconditionally. An empty
	 * stored username shows the not-logged-in label.
	 */
	final void refreshUserInfo() {
		if (PrefsUtil.getBoolean(this, "login_status", false)) {
			findViewById(R.id.btn_unlogin).setVisibility(View.VISIBLE);
			findViewById(R.id.imageview_user).setOnClickListener(this);
		} else {
			findViewById(R.id.btn_unlogin).setVisibility(View.GONE);
			findViewById(R.id.imageview_user).setOnClickListener(null);
		}

		String username = PrefsUtil.getString(this, "username", "");
		((TextView) findViewById(R.id.textview_username)).setText(username.equals("") ? "未登录" : username);
		// The stored headpic path is appended to a fixed image host prefix. If the load fails, the
		// user_no_picture drawable set in onCreate is shown.
		imageLoader.displayImage("http://img.example" + PrefsUtil.getString(this, "headpic", ""), avatarView, displayOptions, new ImageLoadingAdapterListener(this));
	}

	final void fetchUserInfo() {
		// Called from onCreate when logged in. The response handler receives this activity.
		TradeApi.getHeadPic(PrefsUtil.getString(this, "userid", ""), new PersonalInfoResponseHandler(this));
	}

	private void uploadAvatar() {
		if (photoFile.getAbsolutePath() == null || photoFile.getAbsolutePath().equals("")) {
			ToastUtil.showToast(this, "请选择要上传的头像");
			return;
		}

		Map params = new HashMap();
		params.put("userid", PrefsUtil.getString(this, "userid", ""));
		params.put("imgname", photoFile.getName());
		// actiontype is "ins" when no avatar path is stored yet and "upd" otherwise. The same
		// value goes into the signed map and is also passed as a direct argument.
		params.put("actiontype", PrefsUtil.getString(this, "headpic", "").equals("") ? "ins" : "upd");
		TradeApi.changeHeadPic(PrefsUtil.getString(this, "userid", ""), photoFile.getAbsolutePath(), photoFile.getName(), PrefsUtil.getString(this, "headpic", "").equals("") ? "ins" : "upd", signParams(params), new SubmitResponseHandler(this));
	}

	/**
	 * Builds the popup with its three buttons wired but does not show it; popupWindow is left for
	 * a caller to display. The background drawable, together with outside-touchable and focusable,
	 * lets a tap outside close it.
	 */
	final void showPickPopup() {
		View view = getLayoutInflater().inflate(R.layout.popub_window_my_personal, null);
		Button btnLivePicture = (Button) view.findViewById(R.id.btn_live_picture);
		Button btnMyLivePicture = (Button) view.findViewById(R.id.btn_my_live_picture);
		btnLivePicture.setOnClickListener(new OpenLivePicturesListener(this));
		btnMyLivePicture.setOnClickListener(new OpenMyLivePictureListener(this));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissPopupListener(this));
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	private String createImageFileName() {
		String fileName = "IMG";
		// The name is "IMG", then the current time as digits from year down to milliseconds, then
		// ".jpg", so files created in different milliseconds get different names.
		fileName += new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date(System.currentTimeMillis()));
		fileName += ".jpg";
		return fileName;
	}

	final void startCamera() {
		// mkdir creates only the last path segment, so the parent folder is made first and the
		// image folder second.
		File targetFile = new File(StoragePaths.huinongDir);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}

		targetFile = new File(imageDir);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}

		// The camera writes straight into this file through EXTRA_OUTPUT. Request code 0 makes
		// onActivityResult send it to cropping.
		photoFile = new File(imageDir, createImageFileName());

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 0);
	}

	final void pickFromGallery() {
		File targetFile = new File(StoragePaths.huinongDir);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}

		targetFile = new File(imageDir);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}

		photoFile = new File(imageDir, createImageFileName());

		// Under request code 2 the picked image is read from the returned intent's data URI, then
		// re-encoded into photoFile before cropping.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 2);
	}

	protected void cropImage(Uri imageUri) {
		File targetFile = new File(StoragePaths.huinongDir);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}

		targetFile = new File(imageDir);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}

		// A new file is chosen for the crop output, so the crop reads the earlier image and writes
		// a separate one. From here on, photoFile points at the cropped file.
		photoFile = new File(imageDir, createImageFileName());

		// Uses the system camera's crop action with a 1:1 frame. The result comes back under
		// request code 1.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true"); // crop=true 有这句才能出来最后的裁剪页面.
		intent.putExtra("scale", true);// 黑边
		intent.putExtra("aspectX", 1); // 这两项为裁剪框的比例.
		intent.putExtra("aspectY", 1); // 这两项为裁剪框的比例.
		intent.putExtra("output", Uri.fromFile(photoFile)); // 输出图片路径
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 1);
	}

	/**
	 * Shows the upload-photo dialog, offering a camera shot or a pick from
	 * the album.
	 */
	protected void showPhotoDialog() {
		final View view = getLayoutInflater().inflate(R.layout.layout_dialog_select_picture, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.textview_title);
		final TextView cameraText = (TextView) view.findViewById(R.id.textview_one);
		final TextView albumText = (TextView) view.findViewById(R.id.textview_two);
		final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		titleTextView.setText("上传照片");
		cameraText.setText("拍照");
		albumText.setText("从手机相册中选择");

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(view, -1, -1, -1, -1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Each listener receives the dialog as well as this activity. The camera text goes to
		// PersonalConfirmListener and the album text to PersonalActionListener.
		cancelButton.setOnClickListener(new PersonalCancelListener(this, dialog));
		cameraText.setOnClickListener(new PersonalConfirmListener(this, dialog));
		albumText.setOnClickListener(new PersonalActionListener(this, dialog));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			cropImage(Uri.fromFile(photoFile));
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Any failure here is only logged, so no crop starts and the avatar stays unchanged.
			// The stream is closed on every path.
			try (FileOutputStream fos = new FileOutputStream(photoFile.getAbsolutePath())) {
				Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
				// Quality 100 writes the picked image as JPEG into photoFile, so the crop step
				// works on a local file.
				image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				cropImage(Uri.fromFile(photoFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// Request 1 is the crop result: the cropped file is decoded into the avatar view, then
			// uploaded.
			Bitmap bm = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			avatarView.setImageBitmap(bm);
			uploadAvatar();
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			refreshUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_user:
			if (!PrefsUtil.getBoolean(this, "login_status", false)) {
				// Request code 3 makes onActivityResult refresh the user info after a successful
				// login.
				startActivityForResult(new Intent(this, LoginActivity.class), 3);
			}
			break;
		case R.id.imageview_user:
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				// isusing "1" means the shop is open and the avatar can be changed. "0" means the
				// application is under review, and any other value gets the open-shop hint.
				if (PrefsUtil.getString(this, "isusing", "").equals("1")) {// 商铺开通成功
					showPhotoDialog();
				} else if (PrefsUtil.getString(this, "isusing", "").equals("0")) {// 商铺申请信息正在审核，通过后可用此功能
					ToastUtil.showToast(this, "您的店铺申请信息正在审核，通过后可用此功能");
				} else {
					showOpenShopHint();
				}
			} else {
				showLoginDialog(this);
			}
			break;
		case R.id.btn_unlogin:
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				TradeApi.logout(PrefsUtil.getString(this, "userid", ""), getHashedDeviceId(), new LogoutResponseHandler(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_my_personal);
		// Avatar images are cached in memory and on disk, decoded as RGB_565 and drawn with
		// rounded corners. They fall back to user_no_picture when a load fails or the URI is
		// empty.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300)).showImageOnFail(getResources().getDrawable(R.drawable.user_no_picture)).showImageForEmptyUri(getResources().getDrawable(R.drawable.user_no_picture)).build();
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		menuGrid = (GridView) findViewById(R.id.gridview);
		avatarView = (CircleImageView) findViewById(R.id.imageview_user);
		menuGrid.setAdapter(new ShopMyPersonalMenuAdapter(this));
		menuGrid.setOnItemClickListener(new PersonalMenuClickListener(this));
		if (PrefsUtil.getBoolean(this, "login_status", false)) {
			// The server's avatar path is fetched only when logged in; onStart then shows whatever
			// is stored.
			fetchUserInfo();
		}
		findViewById(R.id.layout_user).setOnClickListener(this);
		findViewById(R.id.btn_unlogin).setOnClickListener(this);
		findViewById(R.id.imageview_user).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshUserInfo();
	}

}
