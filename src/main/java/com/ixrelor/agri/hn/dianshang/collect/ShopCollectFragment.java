/*
 * Shows the user's collected shops in a pull-to-refresh grid backed by the shops list.
 * ShopGridAdapter receives this list at creation, and ShopCollectLoadHandler appends to it.
 * Requests are signed by the host activity and page by the addtime of the last loaded shop; a
 * refresh resets that cursor and clears the list. Tapping a shop opens its detail screen for a
 * result. A returned result removes the shop whose id comes back.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyCollectActivity;
import com.ixrelor.agri.hn.dianshang.adapter.ShopGridAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCollectFragment extends Fragment implements OnLastItemVisibleListener, OnRefreshListener<GridView> {

	PullToRefreshGridView gridView = null;
	ShopGridAdapter adapter = null;
	List shops = new ArrayList();
	/**
	 * Null after a refresh; otherwise the addtime of the last loaded shop.
	 */
	private String lastAddTime = null;

	private void loadShops() {
		Map params = new HashMap();
		params.put("userid", PrefsUtil.getString(getActivity(), "userid", ""));
		// The same userid and addtime go into params, which the activity signs. The cast requires
		// the host to be ShopMyCollectActivity.
		params.put("addtime", lastAddTime);
		TradeApi.getCollectedShopList(PrefsUtil.getString(getActivity(), "userid", ""), lastAddTime, ((ShopMyCollectActivity)getActivity()).signParams(params), new ShopCollectLoadHandler(this));
	}
	
	final void showEmptyView() {
		TextView empty = new TextView(getActivity());
		empty.setPadding(10, 10, 10, 10);
		empty.setTextSize(18);
		empty.setText("没有收藏商铺信息");
		gridView.setEmptyView(empty);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_my_collect_shop, container, false);
		gridView =  (PullToRefreshGridView) parent.findViewById(R.id.gridview);
		adapter = new ShopGridAdapter(getActivity(), shops);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ShopCollectItemClickListener(this));
		return parent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 4 is the one ShopCollectItemClickListener uses; result code 5 with an id
		// extra marks the shop to drop.
		if(requestCode == 4 && resultCode == 5 && data !=null) {//在shop details
			for(int i = 0; i < shops.size(); i++) {
				ShopNotice shopNotice = (ShopNotice)shops.get(i);
				// The id is the numeric shopid, turned into a string to compare with the "id"
				// extra.
				if((shopNotice.getId()+"").equals(data.getStringExtra("id"))) {
					shops.remove(shopNotice);
				}
			}
			adapter.notifyDataSetChanged();
			if(shops.size() == 0) {
				showEmptyView();
			}
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		lastAddTime = null;
		// The list is cleared before the request, and the load handler redraws the grid when the
		// reply arrives.
		shops.clear();
		loadShops();
	}

	@Override
	public void onLastItemVisible() {
		// The shop's addtime serves as the cursor; this needs at least one loaded
		// shop.
		lastAddTime = ((ShopNotice)shops.get(shops.size() - 1)).getCursor();
		loadShops();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The paging and refresh listeners are attached just before the first load is started.
		gridView.setOnLastItemVisibleListener(this);
		gridView.setOnRefreshListener(this);
		onRefresh(gridView);
	}

}
