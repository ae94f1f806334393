package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;

/**
 * 删除关注的城市，然后刷新左侧城市列表。
 */
class DeleteClickListener implements View.OnClickListener {

	final CityListAdapter2 adapter;
	final int position;

	DeleteClickListener(CityListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new AgriDao(adapter.activity).deleteCityByDispname(
				((AgriInfoItem) adapter.activity.cityList.get(position)).getSubtitle());
		adapter.activity.pageIndex = -1;
		adapter.activity.refreshCityList();
	}

}
