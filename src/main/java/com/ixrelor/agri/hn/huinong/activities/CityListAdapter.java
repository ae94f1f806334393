/*
 * List adapter over AddCityActivity's cities list, which it reads on every call, so changes to
 * that list appear once notifyDataSetChanged is called.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class CityListAdapter extends BaseAdapter
{
	final AddCityActivity cityActivity;
	
	CityListAdapter(AddCityActivity activity)
	{
		cityActivity = activity;
	}
	
	@Override
    public int getCount()
	{
	    return cityActivity.cities.size();
	}

	@Override
    public Object getItem(int position)
	{
	    return cityActivity.cities.get(position);
	}

	@Override
    public long getItemId(int position)
	{
	    return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// A row is inflated only when no recycled view is offered; the text is set again on
			// every call, so a reused row never shows another city.
			convertView = cityActivity.getLayoutInflater().inflate(R.layout.list_item_spinner, null);
		}
		
	    ((TextView)convertView.findViewById(R.id.textview)).setText(cityActivity.cities.get(position).getSummary() + " -- " + cityActivity.cities.get(position).getSubtitle());
	    
	    // Row text is summary + " -- " + subtitle; with the response handler's field mapping that
	    // is supername then dispname, e.g. "A -- B".
	    return convertView;
	}
	
}
