/*
 * Keeps class, city, area and product records in a local SQLite database. Model beans become
 * ContentValues on the way in, and cursor rows become new beans on the way out. The open(context),
 * close() and db members come from BaseDatabase. The schema reaches the base class through
 * getCreateSql, alongside getVersion and getUpgradeSql. The only state held here is the Context
 * given to the constructor, so the public methods can be called in any order.
 */
package com.ixrelor.agri.hn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;
import com.ixrelor.agri.hn.huinong.model.AgriDetailItem;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for four local tables. Every method opens the database, does one operation and calls
 * close() in finally, so no connection stays open between calls. Exceptions are printed and
 * swallowed: callers get -1 or an empty list rather than an exception, and cannot tell a failure
 * from "no rows".
 */
public class AgriDao extends BaseDatabase {
	/**
	 * Four CREATE TABLE IF NOT EXISTS statements, so running them on a database that already has
	 * these tables leaves the tables and their rows as they are. Each table gets its own
	 * autoincrement _ID, while the id columns this class fills are plain columns with no unique
	 * constraint, so duplicate ids are accepted.
	 */
	private static final String[] createSql = new String[] {
		" CREATE TABLE IF NOT EXISTS get_class ( _ID INTEGER PRIMARY KEY AUTOINCREMENT ,  levelone TEXT ,  leveltwo TEXT ,  id TEXT ,  type TEXT  ) ; ",
		" CREATE TABLE IF NOT EXISTS city_list ( _ID INTEGER PRIMARY KEY AUTOINCREMENT ,  adcode TEXT ,  dispname TEXT ,  supername TEXT  ) ; ",
		" CREATE TABLE IF NOT EXISTS get_product_list ( _ID INTEGER PRIMARY KEY AUTOINCREMENT ,  name TEXT ,  zjm TEXT ,  path TEXT ,  id INTEGER ,  dep INTEGER ,  lft INTEGER ,  rgt INTEGER  ) ; ",
		" CREATE TABLE IF NOT EXISTS area_city_list ( _ID INTEGER PRIMARY KEY AUTOINCREMENT ,  ID INTEGER ,  Name TEXT ,  Lft INTEGER ,  Rgt INTEGER ,  Dep INTEGER  ) ; "
	};
	/**
	 * getUpgradeSql returns this empty array, so no statements are listed for moving the schema
	 * between versions.
	 */
	private static final String[] upgradeSql = new String[] {};
	/**
	 * The only per-instance state, passed to open() at the start of each method.
	 */
	private Context context = null;

	public AgriDao(Context context) {
		this.context = context;
	}

	/**
	 * Maps the bean onto get_class by position rather than by name: title goes to levelone,
	 * subtitle to leveltwo, summary to id and imageUrl to type. The query methods on get_class
	 * read them back the same way. Returns the new row's _ID, or -1 if SQLite refuses the row or
	 * any step throws.
	 */
	public long insertClass(AgriDetailItem bean) {
		long result = -1;
		ContentValues initialValues = new ContentValues();
		initialValues.put("levelone",bean.getTitle());
		initialValues.put("leveltwo",bean.getSubtitle());
		initialValues.put("id",bean.getSummary());
		initialValues.put("type",bean.getImageUrl());
		try {
			open(context);
			result = db.insert("get_class", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Each field goes to the column of its name. queryAreasByDep and queryAreasById read the same
	 * columns back, so a change here must be made there too.
	 */
	public long insertArea(ShopStats bean) {
		long result = -1;
		// area_city_list declares its columns as Name, ID, Dep, Lft, Rgt, and SQLite matches
		// column names regardless of case, so these lower-case keys land in them. Returns the new
		// _ID or -1.
		ContentValues initialValues = new ContentValues();
		initialValues.put("name",bean.getName());
		initialValues.put("id",bean.getId());
		initialValues.put("dep",bean.getDep());
		initialValues.put("lft",bean.getLft());
		initialValues.put("rgt",bean.getRgt());
		try {
			open(context);
			result = db.insert("area_city_list", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Finds rows whose id text equals bean.getSummary() and rewrites all four columns on each
	 * match, so rows sharing that id all end up identical. Returns the count of changed rows, 0
	 * when none match, or -1 after an exception. A null summary makes the argument bind throw,
	 * which also yields -1.
	 */
	public long updateClass(AgriDetailItem bean) {
		long result = -1;
		ContentValues cv = new ContentValues();
		cv.put("levelone",bean.getTitle());
		cv.put("leveltwo",bean.getSubtitle());
		cv.put("id",bean.getSummary());
		cv.put("type",bean.getImageUrl());
		try {
			open(context);
			result = db.update("get_class", cv, " id = ? ", new String[] { bean.getSummary()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Rewrites all five columns of every matched row from the bean, id included. Returns the
	 * number of rows changed, or -1 after an exception.
	 */
	public long updateArea(ShopStats bean) {
		long result = -1;
		ContentValues cv = new ContentValues();
		cv.put("name",bean.getName());
		cv.put("id",bean.getId());
		cv.put("dep",bean.getDep());
		cv.put("lft",bean.getLft());
		cv.put("rgt",bean.getRgt());
		try {
			open(context);
			// The key is the int from getId(), bound as its decimal string, e.g. 7 becomes "7".
			// Every row whose id equals it is overwritten.
			result = db.update("area_city_list", cv, " id = ?", new String[] { bean.getId() + ""});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Selects leveltwo, id and type of each get_class row whose type equals the argument exactly,
	 * a case-sensitive text compare. These fill subtitle, summary and imageUrl; this method never
	 * sets title. There is no ORDER BY, so list order is whatever SQLite returns. A null type
	 * makes the bind throw, giving an empty list.
	 */
	public List queryClassesByType(String type) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_class", new String[] {"leveltwo","id","type" }, " type = ? ", new String[] {type}, null, null, null);
			// moveToNext starts before the first row, so every row, the first included, is read
			// once. An empty result skips the loop and returns the empty list.
			while (cursor.moveToNext()) {
				AgriDetailItem bean = new AgriDetailItem();
				bean.setSummary(cursor.getString(cursor.getColumnIndex("id")));
				bean.setImageUrl(cursor.getString(cursor.getColumnIndex("type")));
				bean.setSubtitle(cursor.getString(cursor.getColumnIndex("leveltwo")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor stays null when open or query threw, hence the null check. The cursor is
			// closed before the database it reads from.
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Sets only subtitle, one bean per matching row with no DISTINCT, so a leveltwo shared by
	 * three rows appears three times.
	 */
	public List queryClassesByLevelone(String levelone) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_class", new String[] {"leveltwo" }, " levelone = ? ", new String[] {levelone}, null, null, null);
			while (cursor.moveToNext()) {
				AgriDetailItem bean = new AgriDetailItem();
				bean.setSubtitle(cursor.getString(cursor.getColumnIndex("leveltwo")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Sets summary from id and imageUrl from type; title and subtitle are left as a new bean has
	 * them.
	 */
	public List queryClassesByLeveltwo(String leveltwo) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_class", new String[] {"id","type" }, " leveltwo = ? ", new String[] {leveltwo}, null, null, null);
			while (cursor.moveToNext()) {
				AgriDetailItem bean = new AgriDetailItem();
				bean.setSummary(cursor.getString(cursor.getColumnIndex("id")));
				bean.setImageUrl(cursor.getString(cursor.getColumnIndex("type")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * The only get_class query that reads all four columns, so it rebuilds the full mapping
	 * insertClass wrote. It returns a list because id is not unique and several rows may match.
	 */
	public List queryClassById(String id) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_class", new String[] {"levelone","leveltwo","id","type" }, " id = ? ", new String[] {id}, null, null, null);
			while (cursor.moveToNext()) {
				AgriDetailItem bean = new AgriDetailItem();
				bean.setSummary(cursor.getString(cursor.getColumnIndex("id")));
				bean.setImageUrl(cursor.getString(cursor.getColumnIndex("type")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("levelone")));
				bean.setSubtitle(cursor.getString(cursor.getColumnIndex("leveltwo")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * dep is bound as its decimal text, e.g. 3 becomes "3", and compared with the INTEGER Dep
	 * column. Each matching row becomes a ShopStats with all five fields set.
	 */
	public List queryAreasByDep(int dep) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("area_city_list", new String[] {"dep","id","name","lft","rgt" }, " dep = ? ", new String[] { dep + ""}, null, null, null);
			while (cursor.moveToNext()) {
				ShopStats bean = new ShopStats();
				// getInt reads the stored number as an int; a NULL Dep comes back as 0.
				bean.setDep(cursor.getInt(cursor.getColumnIndex("Dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				bean.setName(cursor.getString(cursor.getColumnIndex("Name")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("Lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("Rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Same row mapping as queryAreasByDep but keyed on id, so an id of 12 is bound as "12". Rows
	 * whose id is NULL never match.
	 */
	public List queryAreasById(int id) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("area_city_list", new String[] {"dep","id","name","lft","rgt" }, " id = ? ", new String[] { id + ""}, null, null, null);
			while (cursor.moveToNext()) {
				ShopStats bean = new ShopStats();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("Dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				bean.setName(cursor.getString(cursor.getColumnIndex("Name")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("Lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("Rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Stores title as adcode, subtitle as dispname and summary as supername; queryAllCities and
	 * queryCitiesByDispname reverse this mapping. Returns the new _ID or -1.
	 */
	public long insertCity(AgriInfoItem bean) {
		long result = -1;
		ContentValues initialValues = new ContentValues();
		initialValues.put("adcode",bean.getTitle());
		initialValues.put("dispname",bean.getSubtitle());
		initialValues.put("supername",bean.getSummary());
		try {
			open(context);
			result = db.insert("city_list", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * No selection, so every city_list row is read into memory, in no guaranteed order. An empty
	 * table gives an empty list.
	 */
	public List queryAllCities() {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("city_list", new String[] {"adcode","supername","dispname" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				AgriInfoItem bean = new AgriInfoItem();
				bean.setTitle(cursor.getString(cursor.getColumnIndex("adcode")));
				bean.setSummary(cursor.getString(cursor.getColumnIndex("supername")));
				bean.setSubtitle(cursor.getString(cursor.getColumnIndex("dispname")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Exact, case-sensitive match on dispname with no row limit, so duplicates left by repeated
	 * insertCity calls all come back.
	 */
	public List queryCitiesByDispname(String dispname) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("city_list", new String[] {"adcode","supername","dispname" }, " dispname = ? ", new String[] {dispname}, null, null, null);
			while (cursor.moveToNext()) {
				AgriInfoItem bean = new AgriInfoItem();
				bean.setTitle(cursor.getString(cursor.getColumnIndex("adcode")));
				bean.setSummary(cursor.getString(cursor.getColumnIndex("supername")));
				bean.setSubtitle(cursor.getString(cursor.getColumnIndex("dispname")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Deletes every city_list row whose dispname equals the argument. Returns how many rows went,
	 * 0 when none matched, or -1 after an exception.
	 */
	public long deleteCityByDispname(String dispname) {
		long result = -1;
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context);
			result = db.delete("city_list", " dispname = ? ", new String[] {dispname});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return result;
	}

	/**
	 * Each of the seven bean fields goes to the get_product_list column of the same name. Nothing
	 * checks for an existing id, so inserting the same product twice leaves two rows. Returns the
	 * new _ID or -1.
	 */
	public long insertProduct(ShopContact bean) {
		long result = -1;
		ContentValues initialValues = new ContentValues();
		initialValues.put("name",bean.getName());
		initialValues.put("zjm",bean.getZjm());
		initialValues.put("path",bean.getPath());
		initialValues.put("id",bean.getId());
		initialValues.put("dep",bean.getDep());
		initialValues.put("lft",bean.getLft());
		initialValues.put("rgt",bean.getRgt());
		try {
			open(context);
			result = db.insert("get_product_list", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Rewrites all seven columns of every matched row and returns how many rows changed, 0 when
	 * none matched, or -1 after an exception.
	 */
	public long updateProduct(ShopContact bean,int id) {
		long result = -1;
		ContentValues cv = new ContentValues();
		cv.put("name",bean.getName());
		cv.put("zjm",bean.getZjm());
		cv.put("path",bean.getPath());
		cv.put("id",bean.getId());
		cv.put("dep",bean.getDep());
		cv.put("lft",bean.getLft());
		cv.put("rgt",bean.getRgt());
		try {
			open(context);
			// The row is found by the id argument, not by bean.getId(), so one call can also
			// change the stored id to bean.getId(). Ids are bound as text, e.g. 42 becomes
			// "42"; the column's INTEGER affinity lets that match the stored number 42.
			result = db.update("get_product_list", cv, " id = ? ", new String[] { id + ""});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Each get_product_list query in this class projects the same seven columns and fills every
	 * ShopContact field; they differ only in the WHERE clause. Here dep is bound as text, e.g. 2
	 * becomes "2".
	 */
	public List queryProductsByDep(int dep) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_product_list", new String[] {"dep","id","name","zjm","path","lft","rgt" }, " dep = ? ", new String[] { dep + ""}, null, null, null);
			while (cursor.moveToNext()) {
				ShopContact bean = new ShopContact();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setZjm(cursor.getString(cursor.getColumnIndex("zjm")));
				bean.setPath(cursor.getString(cursor.getColumnIndex("path")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Returns a list rather than one bean because id is not unique. An empty list means either no
	 * match or a swallowed error.
	 */
	public List queryProductsById(int id) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_product_list", new String[] {"dep","id","name","zjm","path","lft","rgt" }, " id = ? ", new String[] { id + ""}, null, null, null);
			while (cursor.moveToNext()) {
				ShopContact bean = new ShopContact();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setZjm(cursor.getString(cursor.getColumnIndex("zjm")));
				bean.setPath(cursor.getString(cursor.getColumnIndex("path")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Exact text match on the whole name, case-sensitive under SQLite's default BINARY collation.
	 */
	public List queryProductsByName(String name) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_product_list", new String[] {"dep","id","name","zjm","path","lft","rgt" }, " name = ? ", new String[] {name}, null, null, null);
			while (cursor.moveToNext()) {
				ShopContact bean = new ShopContact();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setZjm(cursor.getString(cursor.getColumnIndex("zjm")));
				bean.setPath(cursor.getString(cursor.getColumnIndex("path")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Exact match on the full path string. queryProductsByPathLike is the variant for partial
	 * matches.
	 */
	public List queryProductsByPath(String path) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_product_list", new String[] {"dep","id","name","zjm","path","lft","rgt" }, " path = ? ", new String[] {path}, null, null, null);
			while (cursor.moveToNext()) {
				ShopContact bean = new ShopContact();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setZjm(cursor.getString(cursor.getColumnIndex("zjm")));
				bean.setPath(cursor.getString(cursor.getColumnIndex("path")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Java string concatenation turns a null path into the text "null", so a null argument
	 * searches for paths containing "null" instead of failing.
	 */
	public List queryProductsByPathLike(String path) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			// The value is wrapped in % on both sides, so "ab" matches any path containing "ab". A
			// % or _ inside path also acts as a wildcard, and SQLite's LIKE ignores case for ASCII
			// letters by default.
			cursor = db.query("get_product_list", new String[] {"dep","id","name","zjm","path","lft","rgt" }, " path LIKE ? ", new String[] {"%"+path+"%"}, null, null, null);
			while (cursor.moveToNext()) {
				ShopContact bean = new ShopContact();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setZjm(cursor.getString(cursor.getColumnIndex("zjm")));
				bean.setPath(cursor.getString(cursor.getColumnIndex("path")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * No WHERE clause: the whole table is loaded into the returned list at once, one ShopContact
	 * per row.
	 */
	public List queryAllProducts() {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			open(context );
			cursor = db.query("get_product_list", new String[] {"dep","id","name","zjm","path","lft","rgt" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				ShopContact bean = new ShopContact();
				bean.setDep(cursor.getInt(cursor.getColumnIndex("dep")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setZjm(cursor.getString(cursor.getColumnIndex("zjm")));
				bean.setPath(cursor.getString(cursor.getColumnIndex("path")));
				bean.setLft(cursor.getInt(cursor.getColumnIndex("lft")));
				bean.setRgt(cursor.getInt(cursor.getColumnIndex("rgt")));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Returns the shared createSql array itself, not a copy, so writing into the result would
	 * change it for every AgriDao.
	 */
	@Override
	public String[] getCreateSql() {
		return createSql;
	}

	/**
	 * Always returns the same empty array.
	 */
	@Override
	public String[] getUpgradeSql() {
		return upgradeSql;
	}

	/**
	 * Constant 1. Because the CREATE statements use IF NOT EXISTS, editing a column list in
	 * createSql does not alter a table that already exists.
	 */
	@Override
	public int getVersion() {
		return 1;
	}
}
