package com.ixrelor.agri.hn.huinong.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.huinong.model.TopicItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends Fragment implements com.handmark.pulltorefresh.library.o, com.handmark.pulltorefresh.library.m {

	PullToRefreshListView listView = null;
	/**
	 * TopicListAdapter, TopicItemClickListener and TopicListResponseHandler all share this list.
	 * After changing it, call adapter.notifyDataSetChanged().
	 */
	List<TopicItem> topics = new ArrayList<TopicItem>();
	
	d_2 imageOptions = null;
	g_2 imageLoader = g_2.a();
	TopicListAdapter adapter = null;
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		a(listView);
	}
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// display options for the topic cover images
		imageOptions = new f_2()
				.a(true)
				.b(true)
				.a(com.b.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565)
				.a(new com.b.a.b.c.b(300))
				.a();
		// imageOptions is built before the adapter is created, so getView never reads it as null.
		View view = inflater.inflate(R.layout.fragment_topic, container, false);
		listView = (PullToRefreshListView) view.findViewById(android.R.id.list);
		adapter = new TopicListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		return view;
	}
	
	@Override
	public void a(com.handmark.pulltorefresh.library.g refreshView) {
		// The list is cleared before loading, so the response replaces the old topics instead of
		// adding to them. With no network, the list stays empty.
		topics.clear();
		if (NetworkUtil.isNetworkAvailable(b())) {
			loadTopics();
		} else {
			NetworkUtil.showNetworkSettingsDialog(b());
		}
	}

	@Override
	public void b_() {
		
	}
	
	private void loadTopics() {
		// The handler fills topics and refreshes the adapter when the response arrives.
		LiveViewApi.getTopicList(new TopicListResponseHandler(this));
	}
}
