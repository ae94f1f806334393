/*
 * Fills a grid with one cell per ShopNotice, each showing a caption and a rounded image loaded
 * through the shared Universal Image Loader instance. The caller's list is kept by reference;
 * setItems replaces it and notifies observers so the grid redraws.
 */
package com.ixrelor.agri.hn.dianshang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;

import java.util.List;

/**
 * Grid of ShopNotice items. The caption comes from getShopName, and the image path comes from
 * getImgPath.
 */
public class ShopGridAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions displayOptions = null;
	
	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = null;
	
	public ShopGridAdapter(Context context, @SuppressWarnings("rawtypes") List itemList) {
		this.context = context;
		this.items = itemList;
		// Built once per adapter and shared by all cells: memory and disk caching, exact scaling,
		// RGB_565 decoding, a 300-pixel corner radius and one placeholder for loading, missing URI
		// and failure.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnFail(context.getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageForEmptyUri(context.getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.no_picture_zanwu)).build();
		
	}
	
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
		// Recycled views are reused as they are; both the caption and the image are rebound on
		// every call, so nothing stale from an earlier item survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_shop_shops_list_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		
		// Each item must be a ShopNotice, otherwise the cast throws ClassCastException.
		textView.setText(((ShopNotice)items.get(position)).getShopName());
		
		// A fresh ShopImageListener is attached on every bind; the image URL is a fixed prefix
		// followed directly by the item's image path, with no separator added.
		imageLoader.displayImage("http://img.example" + ((ShopNotice)items.get(position)).getImgPath(), imageView, displayOptions, new ShopImageListener(this));
		
		return convertView;
	}

}
