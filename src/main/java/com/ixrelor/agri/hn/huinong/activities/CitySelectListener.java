/*
 * Saves the tapped city to local storage and hands it back to the calling screen. A city whose
 * dispname, held as subtitle, already has a stored match is refused with a toast.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.ToastUtil;

import java.util.List;

class CitySelectListener implements AdapterView.OnItemClickListener
{
	final AddCityActivity cityActivity;
	
	CitySelectListener(AddCityActivity activity)
	{
		cityActivity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AgriDao dao = new AgriDao(cityActivity);
		List tempList = dao.queryCitiesByDispname(cityActivity.cities.get(position).getSubtitle());
		if (tempList != null && tempList.size() != 0)
		{
			ToastUtil.showToast(cityActivity, "已存在");
		}
		else
		{
			// insertCity returning -1 counts as failure; any other value is success.
			if (dao.insertCity(cityActivity.cities.get(position)) == -1)
			{
				ToastUtil.showToast(cityActivity, "选择失败，请重新操作");
			}
			else
			{
				ToastUtil.showToast(cityActivity, "选择成功");
				// The result reuses the launching intent, carrying city as the subtitle and adcode
				// as the title; RESULT_OK and finish then return it.
				Intent intent = cityActivity.getIntent();
				intent.putExtra("city", cityActivity.cities.get(position).getSubtitle());
				intent.putExtra("adcode", cityActivity.cities.get(position).getTitle());
				cityActivity.setResult(Activity.RESULT_OK, intent);	
				cityActivity.finish();
			}
		}	
	}
}
