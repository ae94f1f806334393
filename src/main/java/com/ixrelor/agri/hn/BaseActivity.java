/*
 * Base screen for the app's activities. onCreate records the newest instance and sets up the
 * process-wide image loader once, and the title-bar callbacks default to finishing the screen or
 * doing nothing. The other methods are helpers that subclasses call: md5 hex hashing, plus
 * device-id hashing and parameter signing built on it, and dialogs, sharing, dialing and a version
 * check whose reply goes to UpdateCheckHandler. Changing md5's output format changes every
 * signature and hashed id derived from it.
 */
package com.ixrelor.agri.hn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayoutListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 所有界面的基类：标题栏回调、图片加载初始化，以及登录、签名、分享、拨号、检查更新等公用方法。
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, TopLayoutListener {

	/** 最近创建的界面，推送接收器用它签名 */
	public static BaseActivity instance = null;
	/** 通知编号 */
	public static int notificationId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// The image loader is shared by the whole process, so this guard lets only the first
		// screen created configure it, and later screens reuse that setup.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	// 标题栏左侧：返回
	@Override
	public void onLeftClick() {
		finish();
	}

	/**
	 * Empty by default; a screen with a right-hand title button overrides this.
	 */
	@Override
	public void onRightClick() {
	}

	public void hideKeyboard(EditText editText) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public String md5(String text) {
		try {
			// Hashes the UTF-8 bytes, masks each byte to 0..255 and prints it as two lowercase hex
			// digits, so -1 becomes "ff" and 10 becomes "0a", giving 32 characters in all.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to get the digest or encode the text gives callers an empty string
			// instead of an exception.
			return "";
		}
	}

	public String getHashedDeviceId() {
		// String.valueOf turns a missing Android id into the text "null", which is then hashed
		// like any other id.
		return md5(String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	public String getDoubleHashedDeviceId() {
		// Hashes the 32-character hex text of the first hash, not the raw id.
		return md5(getHashedDeviceId());
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Empty when the package lookup fails; UpdateCheckHandler compares this with the
			// server's version, so an empty value differs from any non-empty server version.
			return "";
		}
	}

	/**
	 * 签名：参数按名字排序，拼成 name=value&...，取 md5。
	 */
	public String signParams(Map<String, ?> params) {
		// Sorting the keys makes the signature independent of map order: {b=2, a=1} becomes
		// "a=1&b=2&", trailing ampersand included, before hashing.
		List<String> names = new ArrayList<String>(params.keySet());
		Collections.sort(names);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			// A null value is appended as the text "null", so it still changes the signature.
			text.append(names.get(i)).append("=").append(params.get(names.get(i))).append("&");
		}
		return md5(text.toString());
	}

	/**
	 * 列表为空时的提示文字
	 */
	public TextView createStyledTextView(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setPadding(10, 10, 10, 10);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/**
	 * 本地缓存的产品分类（get_product_list），dep 为层级：1 产品类型，2 品名。
	 */
	protected List loadCachedItems(Context context, int dep) {
		// Opens a new AgriDao on each call and returns its untyped list.
		return new AgriDao(context).queryProductsByDep(dep);
	}

	public void showLoginDialog(Context context) {
		// The cancel button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("提示").setMessage("请先登录，在进行操作")
				.setPositiveButton("去登陆", new LoginDialogListener(context))
				.setNegativeButton("取消", null).show();
	}

	public void shareContent(Activity activity, String title, String text, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Subject and body are separate extras, and the body joins text and url with one space:
		// "Fresh tomatoes" and "u" give "Fresh tomatoes u", and a null url gives "Fresh tomatoes
		// null".
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}

	// 统计事件：不上报
	public void recordEvent(Context context, String event, String value) {
	}

	/**
	 * 向服务端查询最新版本，有新版本时提示下载。showToast 为 true 时，已是最新版本也提示。
	 */
	public void checkUpdate(Context context, boolean showToast) {
		// The handler uses this activity to read the local version and uses the given context to
		// show dialogs and toasts.
		TradeApi.checkVersion(new UpdateCheckHandler(this, context, showToast));
	}

	public void callPhone(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
