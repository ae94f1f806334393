/*
 * Shows one shop's supply listings in a pull-to-refresh grid inside ShopShowCotentActivity.
 * onCreateView builds the image display options and the grid with its adapter. onActivityCreated
 * then requests the listings for the activity's shop id and attaches the click listener.
 * ShopSupplyGridHandler reads items, adapter and gridView from this fragment, fills items and
 * notifies the adapter.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopOrderItem;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopSupplyGridFragment extends Fragment {// supply

	/**
	 * Process-wide instance from the image loader library's singleton.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = null;
	/**
	 * Filled by ShopSupplyGridHandler. Nothing here clears it, so each load appends to what is
	 * already there.
	 */
	List<ShopOrderItem> items = new ArrayList();
	ShopSupplyAdapter adapter = null;
	PullToRefreshGridView gridView = null;

	private void loadGridItems() {
		// The shop id comes from the hosting activity, so this fragment must live in
		// ShopShowCotentActivity or the cast throws ClassCastException.
		String shopid = ((ShopShowCotentActivity) getActivity()).getShopId();
		TradeApi.getGongqiuByShop(shopid, 1,
				new ShopSupplyGridHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Images are cached in memory and on disk, scaled exactly, decoded as RGB_565 and drawn
		// with rounded corners of radius 300. The no_picture_zanwu drawable is shown while
		// loading, for empty URIs and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnLoading(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageOnFail(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.build();
		View view = inflater.inflate(
				R.layout.layout_show_content_supply_list_gridview, container,
				false);
		gridView = (PullToRefreshGridView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);

		adapter = new ShopSupplyAdapter(this);
		gridView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load starts before the click listener is attached. Both use gridView, which
		// onCreateView has already built.
		loadGridItems();

		gridView.setOnItemClickListener(new SupplyGridClickListener(this));

	}
}
