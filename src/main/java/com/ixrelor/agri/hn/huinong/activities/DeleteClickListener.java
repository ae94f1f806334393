/*
 * Deletes a row's city by its subtitle and clears city_type if that city was the saved one. Then
 * it resets the pressed row and redraws the list.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;

/**
 * 删除关注的城市，然后刷新左侧城市列表。
 */
class DeleteClickListener implements View.OnClickListener {

	final PictureCityListAdapter adapter;
	final int position;

	DeleteClickListener(PictureCityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String city = ((AgriInfoItem) adapter.activity.cityList.get(position)).getSubtitle();
		new AgriDao(adapter.activity).deleteCityByDispname(city);
		// 删除的是正在查看的城市时，下次打开回到当前位置
		if (city.equals(PrefsUtil.getString(adapter.activity, "city_name", ""))) {
			PrefsUtil.setString(adapter.activity, "city_type", "");
		}
		// Resetting to -1 before refreshCityList matters: -1 matches no row, so the rebinding
		// hides every delete button.
		adapter.activity.longPressedRow = -1;
		adapter.activity.refreshCityList();
	}

}
