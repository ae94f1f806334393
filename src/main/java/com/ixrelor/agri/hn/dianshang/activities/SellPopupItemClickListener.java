/*
 * Handles a row tap in the sell screen's selection popup. The mode chosen at construction decides
 * which list the row index reads and which activity fields and labels it sets. Product type,
 * province and city picks store the row's lft and rgt values and then load the next level into the
 * same listView. Product name and area picks end the chain. Each row is a map with "id", "name"
 * and, where used, "lft" and "rgt" entries; a non-numeric value throws NumberFormatException.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class SellPopupItemClickListener implements AdapterView.OnItemClickListener
{
	final ShopSellActivity activity;
	/**
	 * 0 = product type, 1 = product name, 2 = province, 3 = city, 4 = area; any other value
	 * ignores taps.
	 */
	final int mode;
	final ListView listView;

	SellPopupItemClickListener(ShopSellActivity activity, int mode,
			ListView listView)
	{
		this.activity = activity;
		this.mode = mode;
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		switch (mode)
		{
		case 0:// 全部行业分类
			// A type row with lft 5 and rgt 20 gives productTypeIndex 5 and productNameEnd 20, the
			// bounds passed to loadTopCategoriesInRange.
			activity.productTypeIndex = Integer.parseInt(activity.productTypeList
					.get(position).get("lft").toString().trim());
			activity.productNameEnd = Integer.parseInt(activity.productTypeList
					.get(position).get("rgt").toString().trim());
			activity.productTypeId = Integer.parseInt(activity.productTypeList
					.get(position).get("id").toString().trim());
			activity.productTypeText.setText(activity.productTypeList
					.get(position).get("name").toString().trim());
			// Resets the name label, because any earlier product name pick may not belong to the
			// new type.
			activity.productIdText.setText("产品名称");
			activity.areaPopup.dismiss();
			// Fills productNameList through the same listView, so a later tap in mode 1 reads the
			// new list.
			activity.loadTopCategoriesInRange(activity,
					listView,
					activity.productNameList, activity.productTypeIndex,
					activity.productNameEnd);
			break;
		case 1:// 选择二级分类
			activity.productNameId = Integer.parseInt(activity.productNameList
					.get(position).get("id").toString().trim());
			activity.productIdText.setText(activity.productNameList
					.get(position).get("name").toString().trim());
			activity.areaPopup.dismiss();
			break;
		case 2:// 选择省级地址分类
			activity.cityStart = Integer.parseInt(activity.provinceList
					.get(position).get("lft").toString().trim());
			activity.cityEnd = Integer.parseInt(activity.provinceList
					.get(position).get("rgt").toString().trim());
			activity.provinceId = Integer.parseInt(activity.provinceList
					.get(position).get("id").toString().trim());
			// The chosen province's name is stored in provinceName, and the province label
			// shows it.
			activity.provinceName = activity.provinceList.get(position)
					.get("name").toString().trim();
			activity.provinceText.setText(activity.provinceName);
			// A new province invalidates the earlier city and area picks, so both labels go back
			// to their placeholders.
			activity.cityText.setText("市");
			activity.areaText.setText("区县");
			activity.areaPopup.dismiss();
			// cityStart and cityEnd, taken from the province row, bound the cities loaded into
			// cityList.
			activity.loadCitiesInRange(activity,
					listView, activity.cityList, activity.cityStart,
					activity.cityEnd);
			break;
		case 3:// 选择地级市地址分类
			activity.areaStart = Integer.parseInt(activity.cityList
					.get(position).get("lft").toString().trim());
			activity.areaEnd = Integer.parseInt(activity.cityList
					.get(position).get("rgt").toString().trim());
			activity.cityId = Integer.parseInt(activity.cityList
					.get(position).get("id").toString().trim());
			activity.cityName = activity.cityList.get(position)
					.get("name").toString().trim();
			activity.cityText.setText(activity.cityName);
			// Only the area label resets here; the province choice stays.
			activity.areaText.setText("区县");
			activity.areaPopup.dismiss();
			activity.loadAreasInRange(activity,
					listView, activity.areaList, activity.areaStart,
					activity.areaEnd);
			break;
		case 4:// 选择县级市地址分类
			// The last level only records the area and closes the popup; no further list is
			// loaded.
			activity.areaId = Integer.parseInt(activity.areaList
					.get(position).get("id").toString().trim());
			activity.areaName = activity.areaList.get(position).get("name")
					.toString().trim();
			activity.areaText.setText(activity.areaName);
			activity.areaPopup.dismiss();
			break;

		default:
			break;
		}
	}
}
