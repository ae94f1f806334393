package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.TopLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the current user's own live pictures with pull-to-refresh and cursor paging. lastItemId is
 * the cursor: null asks for the first page, and otherwise it holds the id of the last row loaded.
 * The right-hand top button toggles delete mode: the first press only redraws the list, and the
 * second leaves the mode and deletes the picture in imageId if one is set.
 */
public class MyLivePictureListActivity extends BaseActivity implements OnRefreshListener,
		OnLastItemVisibleListener {
	private String lastItemId = null;
	PullToRefreshListView listView = null;
	List dataList = new ArrayList();
	BaseAdapter adapter = null;
	boolean deleteMode = false;

	String imageId = null;

	private void loadData() {
		LiveViewApi.getMyShijingList(
				PrefsUtil.getString(this, "userid", ""), lastItemId,
				new LivePictureListLoadHandler(this));
	}

	/**
	 * With no picture chosen, leaving delete mode only redraws the list so the delete controls go
	 * away.
	 */
	private void deleteLivePicture() {
		if (imageId == null) {
			adapter.notifyDataSetChanged();
		} else {
			// The map holds the same user id and image id as the call, so the signature matches
			// what is sent.
			Map<String, String> baseParams = new HashMap<String, String>();
			baseParams.put("userid", PrefsUtil.getString(this, "userid", ""));
			baseParams.put("img_id", imageId);
			LiveViewApi.deleteLiveView(
					PrefsUtil.getString(this, "userid", ""), imageId,
					signParams(baseParams), new LivePictureDeleteHandler(this));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		deleteMode = false;
		adapter.notifyDataSetChanged();

		// The cursor and rows are reset before loading, so the next response fills an empty list
		// from the first page.
		lastItemId = null;
		dataList.clear();
		loadData();

	}

	@Override
	public void onLastItemVisible() {
		deleteMode = false;
		adapter.notifyDataSetChanged();

		// 列表为空（没有照片，或刷新刚清空）时没有下一页可取
		if (dataList.isEmpty()) {
			return;
		}
		// The next page starts after the last row, e.g. a last id of " 42 " is trimmed to "42".
		// Every row must be a HashMap with an "id" entry, or this throws.
		lastItemId = ((HashMap) dataList.get(dataList.size() - 1)).get("id")
				.toString().trim();
		loadData();

	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onRightClick() {
		if (deleteMode) {
			deleteMode = false;
			deleteLivePicture();
		} else {
			deleteMode = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_live_picture_list);
		((TopLayout) findViewById(R.id.topLayout))
				.setOnTopLayoutListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.listView);

		listView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);

		listView.setOnItemClickListener(new LivePictureItemClickListener(this));

		adapter = new LivePictureListAdapter(this);

		listView.setAdapter(adapter);

		// The first page is loaded through the same path as a manual pull-to-refresh.
		onRefresh(listView);
	}

}
