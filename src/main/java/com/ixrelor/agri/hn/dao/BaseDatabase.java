/*
 * Base for the app's local SQLite store. open creates or upgrades the shared database file by
 * comparing its stored version with the subclass's getVersion, and close releases it.
 */
package com.ixrelor.agri.hn.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库。open时按版本号建表（getCreateSql）或升级（getUpgradeSql），close关闭。
 */
public abstract class BaseDatabase {
	private static final String NAME = "huinong.db";
	protected SQLiteDatabase db = null;

	public void open(Context context) {
		db = context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
		int version = db.getVersion();
		if (version < getVersion()) {
			// A stored version of 0 means a new file and runs the create script; otherwise only
			// the upgrade script runs. For example, stored 1 with getVersion 2 runs getUpgradeSql
			// once and then records 2.
			for (String sql : version == 0 ? getCreateSql() : getUpgradeSql()) {
				db.execSQL(sql);
			}
			db.setVersion(getVersion());
		}
	}

	public void close() {
		// Lets close be called safely when open never ran.
		if (db != null) {
			db.close();
		}
	}

	public abstract String[] getCreateSql();

	public abstract String[] getUpgradeSql();

	public abstract int getVersion();
}
