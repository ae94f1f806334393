/*
 * Shows the user's attention messages in an expandable list. groups holds each group's title and
 * count, and childrenByTitle maps each title to its messages. The load handler fills both, and the
 * adapter reads them. setDeleteBarVisible switches a manage mode in which the child click listener
 * and the select-all button gather msgids into selectedIds. The delete button then sends those ids
 * through TradeApi.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageFragment extends Fragment implements OnClickListener{

	private ExpandableListView messageList = null;
	/**
	 * Each group map holds the strings count and title, in the order the server sent them.
	 */
	List<HashMap<String, String>> groups = new ArrayList();
	/**
	 * Keyed by trimmed group title; a group whose content is empty gets no entry.
	 */
	HashMap<String, List<HashMap<String, String>>> childrenByTitle = new HashMap();
	MessageListAdapter adapter = null;
	/**
	 * Reused for every delete request and emptied at the start of each one.
	 */
	StringBuffer idBuffer = new StringBuffer();
	List<String> selectedIds = new ArrayList();
	LinearLayout deleteBar = null;

	private void loadMessages() {
		TradeApi.getAttentionMessages(PrefsUtil.getString(getActivity(), "userid", ""), new MyMessageLoadHandler(this));
	}

	/**
	 * Each id is followed by a comma: ids 3 and 7 give "3,7,". trim does not remove the trailing
	 * comma. The buffer starts empty each time, so ids of an earlier failed delete are not sent again.
	 */
	private void deleteSelected() {
		idBuffer.delete(0, idBuffer.length());
		for(int i = 0; i < selectedIds.size(); i++) {
			idBuffer.append(selectedIds.get(i));
			idBuffer.append(",");
		}
		TradeApi.deleteMessage(PrefsUtil.getString(getActivity(), "userid", ""), idBuffer.toString().trim(), new MessageDeleteHandler(this));
	}

	/**
	 * Adds each child msgid that is not yet selected, so repeated taps add no duplicates, and
	 * skips groups without children. After each child, the adapter is redrawn with the second
	 * argument true.
	 */
	private void selectAll() {//遍历所有项并添加到selected项
		for(int i = 0; i < groups.size(); i++) {
			if(childrenByTitle.get(groups.get(i).get("title")) != null) {
				for(int j = 0; j < childrenByTitle.get(groups.get(i).get("title")).size(); j++) {
					if(!selectedIds.contains(childrenByTitle.get(groups.get(i).get("title")).get(j).get("msgid").trim())) {
						selectedIds.add(childrenByTitle.get(groups.get(i).get("title")).get(j).get("msgid").trim());
					}
					adapter.setEditMode(deleteBar.getVisibility() == View.VISIBLE, true);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_message, container, false);
		deleteBar = (LinearLayout)view.findViewById(R.id.layout_delete);
		messageList = (ExpandableListView)view.findViewById(R.id.expandableListView);
		adapter = new MessageListAdapter(this, inflater);
		messageList.setAdapter(adapter);
		messageList.setOnChildClickListener(new MyMessageChildClickListener(this));
		view.findViewById(R.id.textview_delete).setOnClickListener(this);
		view.findViewById(R.id.textview_select).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A recreated view starts from empty lists, as the load handler only appends.
		groups.clear();
		childrenByTitle.clear();
		loadMessages();
	}

	/**
	 * Shows or hides the delete bar and passes the same mode to the adapter, with the second
	 * argument false.
	 */
	public void setDeleteBarVisible(boolean visible) {
		deleteBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		adapter.setEditMode(visible, false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.textview_delete:
			deleteSelected();
			break;
		case R.id.textview_select:
			selectAll();
			break;
		}
	}
}
