/*
 * Typed getters and setters over one private SharedPreferences file, with the key and default
 * value supplied by each caller. Every setter opens its own editor and commits at once, so each
 * value is written before the call returns.
 */
package com.ixrelor.agri.hn.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置（登录状态、用户、城市、字号等），存在一个SharedPreferences文件里
 */
public class PrefsUtil {
	private static final String NAME = "huinong";

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE limits the file to this app, and every method goes through here, so they
		// all share one file.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		// Returns defValue when the key is absent.
		return prefs(context).getString(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, so setting several values in a row
		// means several separate writes.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		// Same as setString.
		setString(context, key, value);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}
}
