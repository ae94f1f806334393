/*
 * Checks AgriDao against a Robolectric application context. Each test writes rows of one table
 * through the same insert or update calls the app makes, then reads them back by the columns the
 * screens filter on. It then checks the mapped model fields. The upsert helpers choose update or
 * insert by first querying the row's key, so writing one key twice must leave a single row holding
 * the later values. The factory helpers fill model objects whose generic fields (title, subtitle,
 * summary, imageUrl) carry the news-class and city columns.
 */
package com.ixrelor.agri.hn.dao;

import static org.junit.Assert.assertEquals;

import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;
import com.ixrelor.agri.hn.huinong.model.AgriDetailItem;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AgriDao's four tables through BaseDatabase, written and read back as their callers do.
 */
@RunWith(RobolectricTestRunner.class)
public class AgriDaoTest {
	private final AgriDao dao = new AgriDao(RuntimeEnvironment.getApplication());

	// CategoryTreeParseTask upserts the regions by ID; the filters read them by Dep and by ID.
	@Test
	public void areasAreUpsertedAndReadByDepAndId() {
		upsertArea(area(5, 11, "河南", 1, 6));
		upsertArea(area(6, 12, "郑州", 2, 5));
		// Same ID 11 as the first row, so upsertArea takes the update path. The one Dep 5 row read
		// below must therefore carry the new name 河南省 and not 河南.
		upsertArea(area(5, 11, "河南省", 1, 6));

		List provinces = dao.queryAreasByDep(5);
		// One row, not two, proves the second write for ID 11 replaced the row rather than adding
		// one.
		assertEquals(1, provinces.size());
		ShopStats province = (ShopStats) provinces.get(0);
		assertEquals("河南省", province.getName());
		assertEquals(11, province.getId());
		assertEquals(1, province.getLft());
		assertEquals(6, province.getRgt());
		ShopStats city = (ShopStats) dao.queryAreasById(12).get(0);
		assertEquals("郑州", city.getName());
		assertEquals(6, city.getDep());
	}

	// CategoryLoadHandler upserts the products by id; the menus read them by dep, the edit screen
	// by name and the search by path.
	@Test
	public void productsAreUpsertedAndReadByDepNameAndPath() {
		upsertProduct(product(1, 1, "蔬菜", "sc", "shucai", 1, 4));
		upsertProduct(product(2, 2, "白菜", "bc", "shucai/baicai", 2, 3));
		// Id 2 repeats with a new name, zjm and path, so this updates the 白菜 row. That is why Dep
		// 2 still counts one row and 白菜 and shucai/baicai can no longer be found.
		upsertProduct(product(2, 2, "大白菜", "dbc", "shucai/dabaicai", 2, 3));

		ShopContact type = (ShopContact) dao.queryProductsByDep(1).get(0);
		assertEquals("蔬菜", type.getName());
		assertEquals(1, type.getLft());
		assertEquals(4, type.getRgt());
		assertEquals(1, dao.queryProductsByDep(2).size());
		ShopContact name = (ShopContact) dao.queryProductsByName("大白菜").get(0);
		assertEquals(2, name.getId());
		assertEquals("dbc", name.getZjm());
		// Both stored paths, shucai and shucai/dabaicai, contain shucai, so the path-like search
		// finds 2 rows while the exact path search below finds one.
		assertEquals(2, dao.queryProductsByPathLike("shucai").size());
		assertEquals("shucai/dabaicai", ((ShopContact) dao.queryProductsByPath("shucai/dabaicai").get(0)).getPath());
	}

	// ShopItemCacheHandler upserts the news classes by id; the info and price screens read the
	// groups by levelone, their children by leveltwo and a tab by type.
	@Test
	public void classesAreUpsertedAndReadByLevelsAndType() {
		upsertClass(newsClass("资讯", "农业新闻", "3", "nyxw"));
		upsertClass(newsClass("资讯", "农业新闻", "4", "nyzc"));
		// The third call repeats id 4 with the same values, so it updates rather than adds; ids 3
		// and 4 remain.
		upsertClass(newsClass("资讯", "农业新闻", "4", "nyzc"));

		List groups = dao.queryClassesByLevelone("资讯");
		// Both classes share leveltwo 农业新闻, yet the count is 2. queryClassesByLevelone gives one
		// row per stored class, not one per distinct leveltwo.
		assertEquals(2, groups.size());
		assertEquals("农业新闻", ((AgriDetailItem) groups.get(0)).getSubtitle());
		List children = dao.queryClassesByLeveltwo("农业新闻");
		assertEquals(2, children.size());
		// The assertion expects the rows in insertion order, id 3 before id 4.
		assertEquals("3", ((AgriDetailItem) children.get(0)).getSummary());
		assertEquals("nyxw", ((AgriDetailItem) children.get(0)).getImageUrl());
		AgriDetailItem tab = (AgriDetailItem) dao.queryClassesByType("nyzc").get(0);
		assertEquals("农业新闻", tab.getSubtitle());
		assertEquals("4", tab.getSummary());
		AgriDetailItem byId = (AgriDetailItem) dao.queryClassById("3").get(0);
		assertEquals("资讯", byId.getTitle());
		assertEquals("农业新闻", byId.getSubtitle());
		assertEquals("nyxw", byId.getImageUrl());
	}

	// AddCityActivity saves a followed city; the live-picture screen lists them, looks one up by
	// name and deletes it.
	@Test
	public void citiesAreSavedListedFoundAndDeleted() {
		dao.insertCity(city("410100", "郑州", "河南"));
		dao.insertCity(city("410300", "洛阳", "河南"));

		assertEquals(2, dao.queryAllCities().size());
		AgriInfoItem found = (AgriInfoItem) dao.queryCitiesByDispname("洛阳").get(0);
		assertEquals("410300", found.getTitle());
		assertEquals("河南", found.getSummary());
		// deleteCityByDispname returns how many rows it removed: one for 郑州, which leaves 洛阳 as
		// the only listed city.
		assertEquals(1, dao.deleteCityByDispname("郑州"));
		assertEquals("洛阳", ((AgriInfoItem) dao.queryAllCities().get(0)).getSubtitle());
	}

	/**
	 * Keyed on the ID column. A non-empty queryAreasById result means the row exists, so
	 * updateArea rewrites it; otherwise insertArea adds it.
	 */
	private void upsertArea(ShopStats item) {
		if (dao.queryAreasById(item.getId()).size() != 0) {
			dao.updateArea(item);
		} else {
			dao.insertArea(item);
		}
	}

	private void upsertProduct(ShopContact item) {
		if (dao.queryProductsById(item.getId()).size() != 0) {
			// updateProduct takes the key as its own argument besides the item, here the item's
			// own id.
			dao.updateProduct(item, item.getId());
		} else {
			dao.insertProduct(item);
		}
	}

	private void upsertClass(AgriDetailItem item) {
		// A news class is keyed by the id held in summary, so the lookup goes through
		// queryClassById with getSummary().
		if (dao.queryClassById(item.getSummary()).size() != 0) {
			dao.updateClass(item);
		} else {
			dao.insertClass(item);
		}
	}

	private static ShopStats area(int dep, int id, String name, int lft, int rgt) {
		ShopStats item = new ShopStats();
		item.setDep(dep);
		item.setId(id);
		item.setName(name);
		item.setLft(lft);
		item.setRgt(rgt);
		return item;
	}

	private static ShopContact product(int id, int dep, String name, String zjm, String path, int lft, int rgt) {
		ShopContact item = new ShopContact();
		item.setId(id);
		item.setDep(dep);
		item.setName(name);
		item.setZjm(zjm);
		item.setPath(path);
		item.setLft(lft);
		item.setRgt(rgt);
		return item;
	}

	/**
	 * Maps levelone to title, leveltwo to subtitle, id to summary and type to imageUrl. The
	 * assertions read them back through the same getters.
	 */
	private static AgriDetailItem newsClass(String levelone, String leveltwo, String id, String type) {
		AgriDetailItem item = new AgriDetailItem();
		item.setTitle(levelone);
		item.setSubtitle(leveltwo);
		item.setSummary(id);
		item.setImageUrl(type);
		return item;
	}

	/**
	 * Maps adcode to title, dispname to subtitle and supername to summary. queryCitiesByDispname
	 * and deleteCityByDispname match on the subtitle value.
	 */
	private static AgriInfoItem city(String adcode, String dispname, String supername) {
		AgriInfoItem item = new AgriInfoItem();
		item.setTitle(adcode);
		item.setSubtitle(dispname);
		item.setSummary(supername);
		return item;
	}
}
