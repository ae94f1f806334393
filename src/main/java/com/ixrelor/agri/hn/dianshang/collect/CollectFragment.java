/*
 * Shows the user's collected news in a pull-to-refresh list with paging and a multi-select delete
 * mode. collects holds HashMap rows filled by CollectLoadHandler, and lastCollectId is the paging
 * cursor sent with each load. selectedIds gathers the info_id values picked by
 * CollectItemClickListener while editMode is on. toggleEditOrDelete moves between browsing,
 * selecting and sending the delete, and CollectDeleteHandler calls back into removeSelected on
 * success. The first load runs from onActivityCreated, after onCreateView has built listView and
 * adapter, because the load uses both.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyCollectActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的资讯
 */
public class CollectFragment extends Fragment implements OnLastItemVisibleListener, OnRefreshListener<ListView> {

	PullToRefreshListView listView = null;
	/**
	 * null requests the first page. After that it holds the collect_id of the last loaded row.
	 */
	private String lastCollectId =  null;
	List collects = new ArrayList();
	CollectAdapter adapter = null;
	boolean editMode = false;
	/**
	 * Holds info_id strings. removeSelected matches them against each row's info_id, and
	 * toggleEditOrDelete joins them for the delete request.
	 */
	List<String> selectedIds = new ArrayList();
	
	private void loadCollects() {
		// When the userid preference is unset, an empty string is sent instead.
		LiveViewApi.getCollectedNewsList(PrefsUtil.getString(getActivity(), "userid", ""), lastCollectId, new CollectLoadHandler(this));
	}

	/**
	 * Drops the rows whose info_id matches a selected id. It then redraws with the fragment's
	 * current editMode and empties the selection, so the next edit session starts with no ids.
	 */
	final void removeSelected() {
		for(int i = 0; i < selectedIds.size(); i++) {
			for(int j = 0; j < collects.size(); j++) {
				HashMap collect = (HashMap) collects.get(j);
				if(collect.get("info_id").equals(selectedIds.get(i))) {
					collects.remove(collect);
				}
			}
		}
		if(collects.size() == 0) {
			showEmptyView();
		}
		adapter.setEditMode(editMode);
		selectedIds.clear();
	}

	/**
	 * Builds a new TextView on every call and sets it as the list's empty view.
	 */
	final void showEmptyView() {
		TextView empty = new TextView(getActivity());
		empty.setPadding(10, 10, 10, 10);
		empty.setTextSize(18);
		empty.setText("没有收藏资讯信息");
		listView.setEmptyView(empty);
	}

	/**
	 * With edit mode off, this enters edit mode. With edit mode on and nothing selected, it leaves
	 * edit mode without a request. With selections, it sends one cancel request and stays in edit
	 * mode until CollectDeleteHandler reports success.
	 */
	public void toggleEditOrDelete() {
		if(editMode) { //编辑状态下删除
			if(selectedIds.size() == 0) {
				editMode = false;
				adapter.setEditMode(editMode);
			} else {
				// Selected ids are joined with commas, so ["12","7"] becomes "12,7".
				StringBuffer buffer = new StringBuffer();
				for(int i = 0; i < selectedIds.size(); i++) {
					buffer.append(selectedIds.get(i));
					if(i != selectedIds.size() - 1) {
						buffer.append(",");
					}
				}
				// The userid and the joined ids are also put into a map that ShopMyCollectActivity
				// signs, so this fragment must be hosted by that activity or the cast throws
				// ClassCastException.
				Map params = new HashMap();
				params.put("userid", PrefsUtil.getString(getActivity(), "userid", ""));
				params.put("info_id", buffer.toString().trim());
				LiveViewApi.cancelCollection(PrefsUtil.getString(getActivity(), "userid", ""), buffer.toString().trim(), ((ShopMyCollectActivity)getActivity()).signParams(params), new CollectDeleteHandler(this));
			}
		} else {
			editMode = true;
			adapter.setEditMode(editMode);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_my_collect_live_picture, container, false);
		listView = (PullToRefreshListView) parent.findViewById(R.id.listView);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);
		adapter = new CollectAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		return parent;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A refresh leaves edit mode, resets the cursor to null and clears the rows before asking
		// for the first page. The adapter keeps its own mode until the load handler's finally
		// block calls setEditMode.
		editMode = false;
		adapter.notifyDataSetChanged();
		lastCollectId =  null;
		collects.clear();
		loadCollects();
	}

	@Override
	public void onLastItemVisible() {
		editMode = false;
		adapter.notifyDataSetChanged();
		// The cursor is the last row's collect_id, so rows ending with collect_id 88 send "88". An
		// empty collects list makes get(-1) throw.
		lastCollectId = ((HashMap)collects.get(collects.size() - 1)).get("collect_id").toString().trim();
		loadCollects();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load goes through the same path as a pull refresh.
		onRefresh(listView);
	}

}
