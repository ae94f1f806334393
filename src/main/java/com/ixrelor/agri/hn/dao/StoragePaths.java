/*
 * Holds the path of the app's folder on external storage.
 */
package com.ixrelor.agri.hn.dao;

import android.os.Environment;

/**
 * 应用在外部存储上的文件夹（图片、录音放在它下面）
 */
public class StoragePaths {
	/**
	 * Computed once when the class loads, from the storage root at that moment.
	 */
	public static String huinongDir = Environment.getExternalStorageDirectory().getPath() + "/huinong";
}
