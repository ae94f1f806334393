/*
 * Switches the live picture list to the city whose row was tapped.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;

class PictureCityItemClickListener implements AdapterView.OnItemClickListener
{
	final LivePicturesAndTopicListcActivity pictureActivity;
	
	PictureCityItemClickListener(LivePicturesAndTopicListcActivity activity)
	{
		pictureActivity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		// longPressedRow -1 clears any row marked by a long press before the list redraws.
		pictureActivity.longPressedRow = -1;
		pictureActivity.cityAdapter.notifyDataSetChanged();
		
		// The city is stored by its trimmed name with type "other", and latitude and longitude are
		// set to empty strings, replacing any saved coordinates before refreshPages is called.
		TextView tv = (TextView)view.findViewById(R.id.city_name_txt);
		PrefsUtil.putString(pictureActivity, "city_type", "other");
		PrefsUtil.putString(pictureActivity, "city_name", tv.getText().toString().trim());
		PrefsUtil.putString(pictureActivity, "latitude", "");
		PrefsUtil.putString(pictureActivity, "longitude", "");
		
		pictureActivity.refreshPages();
    }
}
