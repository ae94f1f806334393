/*
 * Runs a keyword search within a class and pages the results into a pull-to-refresh list. A tap on
 * the search icon stores the trimmed keyword and calls onRefresh, which resets to page 1, empties
 * items and sends a request. Reaching the last row increases page by one and requests again.
 * SearchResponseHandler appends each page to the shared items list.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.NewsApi;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.adapter.ListAdapter;
import com.ixrelor.agri.hn.huinong.model.Article;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 在当前资讯或价格分类内按关键字搜索。extras：id 为分类 id（或以逗号连接的多个），type 为分类名。
 */
public class SearchActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private EditText searchEdit = null;
	PullToRefreshListView listView = null;
	/**
	 * items is shared by the adapter, the response handler and the row click listener. The handler
	 * appends to it and passes it back to the adapter.
	 */
	List<Article> items = new ArrayList<Article>();
	ListAdapter adapter = null;
	private String classId = null;
	private String keyword = null;
	/**
	 * page starts at 1 and rises by one on each last-row event; only onRefresh sets it back to 1.
	 */
	private int page = 1;

	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			NewsApi.getNewsList(classId, page, keyword, new SearchResponseHandler(this));
		} else {
			NetworkUtil.showNetworkUnavailable(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_search:
			hideKeyboard(searchEdit);
			// An empty or blank box keeps the old keyword and list, and only shows a toast.
			if (!"".equals(searchEdit.getText().toString().trim())) {
				keyword = searchEdit.getText().toString().trim();
				onRefresh(listView);
			} else {
				ToastUtil.showToast(this, "请输入要搜索的内容");
			}
			break;
		}
	}

	// 下拉刷新，清空数据再加载第一页
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		items.clear();
		// The emptied list goes to the adapter before the request, so old results disappear at
		// once instead of mixing with the new first page.
		adapter.setItems(items);
		loadData();
	}

	// 滑到最后一项时加载下一页
	@Override
	public void onLastItemVisible() {
		page++;
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			classId = getIntent().getExtras().getString("id");
			topLayout.setTitle(getIntent().getExtras().getString("type"));
		}

		searchEdit = (EditText) findViewById(R.id.edit_search);
		findViewById(R.id.image_search).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		adapter = new ListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}
}
