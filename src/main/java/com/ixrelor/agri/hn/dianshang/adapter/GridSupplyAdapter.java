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
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;

import java.util.List;

/**
 * Grid of ShopGoods showing name, price and image. An optional delete marker can be shown on every
 * cell.
 */
public class GridSupplyAdapter extends BaseAdapter {

	private g_2 imageLoader = g_2.a();

	private d_2 displayOptions = null;
	
	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = null;
	
	private boolean showDelete = false;
	
	public GridSupplyAdapter(Context context, @SuppressWarnings("rawtypes") List supplies) {
		this.context = context;
		this.items = supplies;
		// The options are built once per adapter and shared by every cell's image request. The
		// same drawable is passed to all three builder calls.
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
	
	public void setItems(@SuppressWarnings("rawtypes") List supplies) {
		this.items = supplies;
		notifyDataSetChanged();
	}

	/**
	 * Sets the list and the delete-marker flag together. The one-argument setItems leaves the flag
	 * as it was.
	 */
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
		
		title.setText(((ShopGoods)items.get(position)).getName());
		// For example, price "12" and unit "/kg" give "￥12/kg".
		price.setText("￥" + ((ShopGoods)items.get(position)).getPrice() + ((ShopGoods)items.get(position)).getUnit());
		// The image path comes from getBrand and is appended to the prefix unchanged. A new
		// listener is created on every bind.
		imageLoader.a("http://img.example" + ((ShopGoods)items.get(position)).getBrand(), image, displayOptions, new GridImageListener(this));
		
		// Both branches set visibility because convertView may be a recycled cell drawn under the
		// other flag value.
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
