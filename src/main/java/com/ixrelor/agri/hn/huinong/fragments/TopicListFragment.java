/*
 * Shows a pull-to-refresh list of topics and owns the topics list that TopicListAdapter reads and
 * TopicListResponseHandler fills. onCreateView builds the views and adapter, then
 * onActivityCreated triggers the first refresh. Each refresh clears the list and, if the network
 * is up, asks the API for topics; the response handler rebuilds the list and ends the refresh. The
 * views must exist before onRefresh runs, since it and the response handler touch adapter and
 * listView.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.huinong.model.TopicItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends Fragment implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	PullToRefreshListView listView = null;
	/**
	 * Shared with the adapter, the click listener and the response handler; its positions match
	 * adapter positions, which the click listener shifts by one.
	 */
	List<TopicItem> topics = new ArrayList<TopicItem>();
	
	DisplayImageOptions imageOptions = null;
	/**
	 * Loader used by this fragment's adapter to fetch the topic cover images.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	TopicListAdapter adapter = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads topics once at creation through the same path as a pull; onCreateView has already
		// run by now, so listView and adapter are set.
		onRefresh(listView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// display options for the topic cover images
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.build();
		View view = inflater.inflate(R.layout.fragment_topic, container, false);
		// android.R.id.list is the id the layout gives the pull-to-refresh list.
		listView = (PullToRefreshListView) view.findViewById(android.R.id.list);
		adapter = new TopicListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);
		// The fragment itself receives refresh and end-of-list events; taps go to a separate
		// listener.
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		return view;
	}
	
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// The list is cleared before loading, so the response replaces the old topics instead of
		// adding to them. With no network, the list stays empty and the refresh ends at once.
		topics.clear();
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			loadTopics();
		} else {
			NetworkUtil.showNetworkSettingsDialog(getActivity());
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}

	/**
	 * Reaching the last item does nothing; more topics arrive only through a refresh.
	 */
	@Override
	public void onLastItemVisible() {
		
	}
	
	/**
	 * The response handler updates topics and ends the refresh on success and on failure.
	 */
	private void loadTopics() {
		LiveViewApi.getTopicList(new TopicListResponseHandler(this));
	}
}
