package com.ixrelor.agri.hn.huinong.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.NewsApi;
import com.ixrelor.agri.hn.huinong.adapter.ListAdapter;
import com.ixrelor.agri.hn.huinong.model.Article;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment 中pulltorefreshListView， 用来显示商铺供应列表
 * 
 */
public class ShopSupplyListFragment extends Fragment implements
		OnLastItemVisibleListener, OnRefreshListener {
	/**
	 * The pull list is filled one page at a time from NewsApi, for a fixed keyword.
	 */
	PullToRefreshListView listView = null;
	
	List<Article> items = new ArrayList<Article>();
	/**
	 * The page number is 1-based. Scrolling to the end increments it, and pulling to refresh
	 * resets it to 1. A page that can't be loaded takes it back.
	 */
	int page = 1;
	ListAdapter adapter = null;
	private String keyword = null;
	
	// 系统重建 fragment 时用无参构造，关键字从 arguments 取回
	public ShopSupplyListFragment() {
	}

	public ShopSupplyListFragment(String keyword) {
		Bundle arguments = new Bundle();
		arguments.putString("keyword", keyword);
		setArguments(arguments);
	}

	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// Each response is appended to items by ShopListResponseHandler.
			NewsApi.getNewsList(keyword, page, null, new ShopListResponseHandler(ShopSupplyListFragment.this));
		} else {
			NetworkUtil.showNetworkUnavailable(getActivity());
			page--;
			listView.onRefreshComplete();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// layout_shop_supply_list_listview.xml
		View rootView = inflater.inflate(
				R.layout.layout_shop_supply_list_listview, container, false);
		// 显示pulltorefreshListView效果
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);
		// 调用ListAdapter，listview中内容
		adapter = new ListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopItemClickListener(
				ShopSupplyListFragment.this));
		return rootView;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keyword = getArguments().getString("keyword");
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads page 1 once the view exists, because the refresh path needs adapter and listView.
		onRefresh(listView);
	}

	// 滑到最后一项时加载下一页
	public void onLastItemVisible() {
		// The page is advanced before the request; loadData and ShopListResponseHandler take it
		// back when the page can't be loaded.
		page++;
		loadData();
	}
	// 下拉刷新，清空数据再加载新数据
	public void onRefresh(PullToRefreshBase pullToRefreshBase) {
		// The list is cleared and the adapter told at once, so stale rows vanish before the reply
		// arrives.
		page = 1;
		items.clear();
		adapter.setItems(items);
		loadData();
	}

}
