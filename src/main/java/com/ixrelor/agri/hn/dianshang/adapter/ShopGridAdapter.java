package com.ixrelor.agri.hn.dianshang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;

import java.util.List;

/**
 * Grid of ShopNotice items. The caption comes from getTime, and the image path comes from
 * getTitle.
 */
public class ShopGridAdapter extends BaseAdapter {

	private g_2 imageLoader = g_2.a();

	private d_2 displayOptions = null;
	
	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = null;
	
	public ShopGridAdapter(Context context, @SuppressWarnings("rawtypes") List itemList) {
		this.context = context;
		this.items = itemList;
		// The options are built once per adapter and shared by every row's image request. The same
		// drawable is passed to all three builder calls.
		displayOptions = new f_2()
				.a(true)
				.b(true)
				.a(com.b.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565)
				.a(new com.b.a.b.c.b(300))
				.c(context.getResources().getDrawable(R.drawable.no_picture_zanwu))
				.b(context.getResources().getDrawable(R.drawable.no_picture_zanwu))
				.a(context.getResources().getDrawable(R.drawable.no_picture_zanwu)).a();
		
	}
	
	/**
	 * Replaces the held list, with no copy made, and redraws the grid.
	 */
	public void setItems(@SuppressWarnings("rawtypes") List itemList) {
		this.items = itemList;
		notifyDataSetChanged();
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
					R.layout.grid_shop_shops_list_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		
		textView.setText(((ShopNotice)items.get(position)).getTime());
		
		imageLoader.a("http://img.example" + ((ShopNotice)items.get(position)).getTitle(), imageView, displayOptions, new ShopImageListener(this));
		
		return convertView;
	}

}
