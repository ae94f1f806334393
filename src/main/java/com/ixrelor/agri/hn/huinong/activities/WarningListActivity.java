/*
 * Lists warning articles from the news API, one page at a time. onCreate wires up the list, then
 * initDrawer reads the warning classes from the local database, builds the drawer's expandable
 * groups and collects every child class id into ids. Only after that does loadData send the first
 * request for those ids. Pull-to-refresh and the search popup both start again from page 1 with an
 * emptied list. Reaching the last row asks for the next page with the same ids and keyword.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.NewsApi;
import com.ixrelor.agri.hn.huinong.adapter.CategoryListAdapter;
import com.ixrelor.agri.hn.huinong.model.AgriDetailItem;
import com.ixrelor.agri.hn.huinong.model.Article;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预警列表：全部预警分类的文章，分页加载；右上角打开分类抽屉，搜索按钮弹出关键字输入框。
 */
public class WarningListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private DrawerLayout drawerLayout = null;
	PullToRefreshListView listView = null;
	/**
	 * Articles shown by the list. Once onRefresh has run, the adapter holds this same list object,
	 * not a copy.
	 */
	List<Article> items = new ArrayList<Article>();
	WarningListAdapter adapter = null;
	PopupWindow searchPopup = null;
	private EditText keywordEdit = null;
	/** 全部预警分类的 id，以逗号连接，如 "3,4," */
	private StringBuffer ids = new StringBuffer();
	/**
	 * Null until a search is made. After that it holds the trimmed text of the search box and is
	 * sent with every later page.
	 */
	private String keyword = null;
	private int page = 1;

	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Sends the joined class ids, the current page and the keyword. The response handler
			// gets this activity so that it can update it.
			NewsApi.getNewsList(ids.toString(), page, keyword, new WarningListResponseHandler(this));
		} else {
			NetworkUtil.showNetworkUnavailable(this);
		}
	}

	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.menu);
		ExpandableListView expandableList = (ExpandableListView) findViewById(R.id.listview_expandable);

		AgriDao dao = new AgriDao(this);
		List classes = dao.queryClassesByLevelone("预警");
		List groups = new ArrayList();
		HashMap childrenMap = new HashMap();
		for (int i = 0; i < classes.size(); i++) {
			AgriDetailItem item = (AgriDetailItem) classes.get(i);
			// Several classes can share one subtitle. Only the first of them builds the group, so
			// each group and its children appear once.
			if (!groups.contains(item.getSubtitle())) {
				groups.add(item.getSubtitle());
				List children = dao.queryClassesByLeveltwo(item.getSubtitle());
				List styles = new ArrayList();
				for (int j = 0; j < children.size(); j++) {
					HashMap styleMap = new HashMap();
					styleMap.put("id", ((AgriDetailItem) children.get(j)).getSummary());
					styleMap.put("type", ((AgriDetailItem) children.get(j)).getImageUrl());
					styles.add(styleMap);
					// Every child of every group adds its id. A group with children 3 and 4 plus a
					// group with child 5 give "3,4,5,".
					ids.append(((AgriDetailItem) children.get(j)).getSummary());
					ids.append(",");
				}
				childrenMap.put(item.getSubtitle(), styles);
			}
		}
		expandableList.setAdapter(new CategoryListAdapter(this, groups, childrenMap));
		// All groups start expanded, so the drawer shows every class without a tap.
		for (int i = 0; i < groups.size(); i++) {
			expandableList.expandGroup(i);
		}
		expandableList.setOnChildClickListener(new WarningChildClickListener(this));
	}

	final void closeDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		}
	}

	@Override
	public void onRightClick() {
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		} else {
			drawerLayout.openDrawer(Gravity.END);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_show_search:
			View view = getLayoutInflater().inflate(R.layout.popup_warning_search, null);
			keywordEdit = (EditText) view.findViewById(R.id.edit_keyword);
			view.findViewById(R.id.btn_search).setOnClickListener(this);
			view.findViewById(R.id.btn_cancel).setOnClickListener(new WarningDialogDismissListener(this));
			// The popup is focusable so the keyword field can take keyboard input. It drops down
			// under the search icon.
			searchPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			searchPopup.showAsDropDown(v);
			break;
		case R.id.btn_search:
			// 按关键字从第一页重新加载
			keyword = keywordEdit.getText().toString().trim();
			hideKeyboard(keywordEdit);
			searchPopup.dismiss();
			onRefresh(listView);
			break;
		}
	}

	// 下拉刷新，清空数据再加载第一页
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		items.clear();
		// The adapter is handed the activity's own list, so the emptied list shows at once and
		// both share one list from here on.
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
		setContentView(R.layout.activity_warning_list);

		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		findViewById(R.id.image_show_search).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		adapter = new WarningListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WarningItemClickListener(this));

		// initDrawer must run before loadData because it fills ids. In the other order, the first
		// request would carry no class ids.
		initDrawer();
		loadData();
	}
}
