/*
 * List adapter for a popup window that shows the names of ShopStats items in the same row layout
 * PopupLeftAdapter uses, differing in item type and in revealing the right-hand icon instead of
 * the left. The showRightCheck flag is fixed at construction and applies to every row.
 */
package com.ixrelor.agri.hn.dianshang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;

import java.util.ArrayList;
import java.util.List;

public class PopupRightAdapter extends BaseAdapter {

	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = new ArrayList();
	
	private boolean showRightCheck = false;

	public PopupRightAdapter(Context context,
			@SuppressWarnings("rawtypes") List objectList, boolean showRightCheck) {
		super();
		this.context = context;
		this.items = objectList;
		this.showRightCheck = showRightCheck;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_popub_window, null);
		}
		// A white background is applied on every bind, so recycled rows look the same as freshly
		// inflated ones.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		
		textView.setText(((ShopStats)items.get(position)).getName());
		
		// Nothing here hides the right icon, so when the flag is false its visibility is whatever
		// the inflated layout declares.
		if(showRightCheck) {
			ImageView imageviewRight = (ImageView) convertView.findViewById(R.id.imageview_right);
			imageviewRight.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
