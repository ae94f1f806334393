/*
 * Reports whether the device has a connected network and shows a dialog that offers to open the
 * network settings. isConnected and showNoNetworkDialog hold all the logic, and the other methods
 * only delegate to them, so changing either one changes every alias.
 */
package com.ixrelor.agri.hn.dao;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：是否联网，以及没有网络时提示并打开网络设置。
 * The files call the same two behaviours under several names.
 */
public class NetworkUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this gives null and the method returns false; a network that
		// exists but is still connecting also returns false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isConnected(context);
	}

	/**
	 * 提示网络不可用，“设置”打开系统的网络设置
	 */
	public static void showNoNetworkDialog(Context context) {
		// Only builds and shows the dialog without checking connectivity, so callers test
		// isConnected first.
		new AlertDialog.Builder(context).setTitle("网络不可用")
				.setMessage("当前网络不可用，是否进行设置？")
				.setPositiveButton("设置", new NetworkSettingsClickListener(context))
				.setNegativeButton("取消", null).show();
	}

	public static void openNetworkSettings(Context context) {
		showNoNetworkDialog(context);
	}

	public static void promptNetworkSettings(Context context) {
		showNoNetworkDialog(context);
	}

	public static void showNetworkSettings(Context context) {
		showNoNetworkDialog(context);
	}

	public static void showNetworkSettingsDialog(Context context) {
		showNoNetworkDialog(context);
	}

	public static void showNetworkUnavailable(Context context) {
		showNoNetworkDialog(context);
	}
}
