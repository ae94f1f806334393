/*
 * Base activity with helpers that fill the filter popup ListViews from local AgriDao queries. Each
 * helper clears the caller's list and adds a synthetic first entry that has a name but no id set.
 * It then appends the matching rows and sets an adapter over that same list on the given ListView.
 * The item listeners rely on position 0 being that synthetic entry and on list index matching row
 * position. Levels are chosen by dep value, and child rows by nested-set bounds (lft and rgt
 * strictly inside the parent's).
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Context;
import android.widget.ListView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dianshang.adapter.PopupLeftAdapter;
import com.ixrelor.agri.hn.dianshang.adapter.PopupRightAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;

import java.util.List;

public abstract class PriceBaseActivity extends BaseActivity {
	
	@SuppressWarnings("unchecked")
	protected void fillSupplyCategories(Context context, ListView listView, List list) {
		// Clearing first keeps earlier results from piling up when the same list is refilled on
		// every tap.
		if (list.size() > 0) list.clear();
		// First entry is the "all" option
		ShopContact emptyContact = new ShopContact();
		emptyContact.setName("全部");
		list.add(emptyContact);
		List<ShopContact> products = new AgriDao(context).queryProductsByDep(1);
		for (int i = 0, length = products.size(); i < length; i++) {
			if (products.get(i).getDep() == 1)
				list.add(products.get(i));
		}
		listView.setAdapter(new PopupLeftAdapter(context, list, true));
	}
	
	@SuppressWarnings("unchecked")
	protected void fillPriceRangeRegions(Context context, ListView listView, List list, double lower, double upper) {
		if (list.size() > 0) list.clear();
		ShopStats emptyStats = new ShopStats();
		emptyStats.setName("全部");
		list.add(emptyStats);
		List<ShopStats> areas = new AgriDao(context).queryAreasByDep(6);
		for (int i = 0, length = areas.size(); i < length; i++) {
			if (areas.get(i).getLft() > lower
					&& areas.get(i).getRgt() < upper) {
				// Copies only id, name, lft and rgt. Other fields keep their defaults.
				ShopStats stats = new ShopStats();
				stats.setId(areas.get(i).getId());
				stats.setName(areas.get(i).getName());
				stats.setLft(areas.get(i).getLft());
				stats.setRgt(areas.get(i).getRgt());
				list.add(stats);
			}
		}
		listView.setAdapter(new PopupRightAdapter(context, list, true));
	}
	
	@SuppressWarnings("unchecked")
	protected void fillCategoriesByRange(Context context, ListView listView, List list, int lower, int upper) {
		if (list.size() > 0) list.clear();
		ShopContact emptyContact = new ShopContact();
		emptyContact.setName("全部");
		list.add(emptyContact);
		List<ShopContact> products = new AgriDao(context).queryProductsByDep(2);
		for (int i = 0, length = products.size(); i < length; i++) {
			if (products.get(i).getDep() == 2
					&& products.get(i).getLft() > lower
					&& products.get(i).getRgt() < upper
					) list.add(products.get(i));
					
		}
		listView.setAdapter(new PopupLeftAdapter(context, list, false));
	}
	
	@SuppressWarnings("unchecked")
	protected void fillRegions(Context context, ListView listView, List list) {
		if (list.size() > 0) list.clear();
		ShopStats emptyStats = new ShopStats();
		emptyStats.setName("全部");
		list.add(emptyStats);
		List<ShopStats> areas = new AgriDao(context).queryAreasByDep(5);
		for (int i = 0, length = areas.size(); i < length; i++) {
			ShopStats stats = new ShopStats();
			stats.setId(areas.get(i).getId());
			stats.setName(areas.get(i).getName());
			stats.setLft(areas.get(i).getLft());
			stats.setRgt(areas.get(i).getRgt());
			list.add(stats);
			listView.setAdapter(new PopupRightAdapter(context, list, true));
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fillTypedRegionsByPrice(Context context, ListView listView, List list, double lower, double upper) {
		if (list.size() > 0) list.clear();
		ShopStats emptyStats = new ShopStats();
		emptyStats.setName("全部");
		list.add(emptyStats);
		List<ShopStats> areas = new AgriDao(context).queryAreasByDep(7);
		for (int i = 0, length = areas.size(); i < length; i++) {
			// A row must have dep equal to 7 and also pass the strict lft and rgt test.
			if (areas.get(i).getDep() == 7
					&& areas.get(i).getLft() > lower
					&& areas.get(i).getRgt() < upper) {
				ShopStats stats = new ShopStats();
				stats.setId(areas.get(i).getId());
				stats.setName(areas.get(i).getName());
				stats.setLft(areas.get(i).getLft());
				stats.setRgt(areas.get(i).getRgt());
				list.add(stats);
			}
		}
		listView.setAdapter(new PopupRightAdapter(context, list, false));
	}
	
}
