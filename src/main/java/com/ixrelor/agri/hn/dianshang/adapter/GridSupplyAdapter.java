/*
 * Backs a grid of ShopGoods cards: each cell shows a name, a price line and a rounded image
 * fetched through the shared Universal Image Loader instance. The list is held by reference, and
 * setItems swaps it and calls notifyDataSetChanged so the grid re-queries getCount and getView. A
 * showDelete flag, set only through the two-argument setItems, reveals a delete icon on every
 * cell.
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
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;

import java.util.List;

public class GridSupplyAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions displayOptions = null;
	
	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = null;
	
	private boolean showDelete = false;
	
	public GridSupplyAdapter(Context context, @SuppressWarnings("rawtypes") List supplies) {
		this.context = context;
		this.items = supplies;
		// Options built once and reused for every cell: images are cached in memory and on disk,
		// scaled exactly to the view, decoded as RGB_565 (2 bytes per pixel instead of 4 for
		// ARGB_8888), drawn with a 300-pixel corner radius, and one placeholder drawable covers
		// loading, empty URI and failure.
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
	
	/**
	 * Leaves showDelete as it was, so a grid switched into delete mode stays there until the
	 * two-argument overload is called again.
	 */
	public void setItems(@SuppressWarnings("rawtypes") List supplies) {
		this.items = supplies;
		notifyDataSetChanged();
	}

	public void setItems(@SuppressWarnings("rawtypes") List supplies, boolean showDelete) {
		this.items = supplies;
		this.showDelete = showDelete;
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
					R.layout.grid_item_supply_list, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		
		// Items are cast to ShopGoods, so a list holding any other type fails here with
		// ClassCastException.
		title.setText(((ShopGoods)items.get(position)).getName());
		price.setText("￥" + ((ShopGoods)items.get(position)).getPrice() + ((ShopGoods)items.get(position)).getUnit());
		imageLoader.displayImage("http://img.example" + ((ShopGoods)items.get(position)).getBrand(), image, displayOptions, new GridImageListener(this));
		
		if(showDelete) {
			ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.delete);
			deleteImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_my_supply_delete_no_check));
			
			convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.delete).setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
