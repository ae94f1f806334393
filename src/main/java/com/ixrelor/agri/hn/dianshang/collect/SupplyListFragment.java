/*
 * Lists a shop's supply entries. onCreateView connects the pull-to-refresh list to a
 * SupplyListAdapter that reads the shared items list. onActivityCreated then asks TradeApi for the
 * shop's entries, and SupplyListHandler fills items and refreshes the adapter. The host activity
 * must be ShopShowCotentActivity, which supplies the shop id.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SupplyListFragment extends Fragment implements
		PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * Raw list shared with the adapter and the handler. It holds ShopOrderItem objects, and the
	 * shown code only adds to it.
	 */
	List items = new ArrayList();
	SupplyListAdapter adapter = null;
	PullToRefreshListView listView = null;

	private void loadSupplyItems() {
		// The cast throws ClassCastException if another activity hosts this fragment.
		String shopid = ((ShopShowCotentActivity) getActivity()).getShopId();
		// Each successful response is added to items without clearing them first, so calling this
		// again would repeat rows.
		TradeApi.getGongqiuByShop(shopid, 0,
				new SupplyListHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_show_content_supply_list_listview, container,
				false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		adapter = new SupplyListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(new SupplyListItemClickListener(this));
		return view;
	}

	@Override
	public void onLastItemVisible() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until the activity exists, because loadSupplyItems reads the shop id from
		// it.
		loadSupplyItems();
	}
}
