/*
 * Lets the user search cities by keyword. The search button, a SearchTextWatcher and a
 * CitySearchEditorListener are attached to the search box, and searchCities asks
 * LiveViewApi.getAdCode for matches with a CityListResponseHandler. CitySelectListener handles a
 * tap on a result row in the CityListAdapter list.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.ArrayList;
import java.util.List;

public class AddCityActivity extends BaseActivity {

	private ListView listView = null;
	EditText searchEdit = null;
	String cityKeyword = null;
	List<AgriInfoItem> cities = new ArrayList();
	CityListAdapter cityAdapter = null;
	
	private void initViews() {
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);		
		
		searchEdit = (EditText) findViewById(R.id.edit_search);
		findViewById(R.id.image_search).setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new CitySearchEditorListener(this));
		
		listView = (ListView) findViewById(R.id.listView);
		cityAdapter = new CityListAdapter(this);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CitySelectListener(this));
	}
	
	/**
	 * 查询城市
	 */
	private void searchCities() {
		// Empties the shared result list first so a new search does not add to the rows of the
		// previous one; the request sends the cityKeyword field, not the edit text checked in
		// onClick.
		cities.clear();
		LiveViewApi.getAdCode(cityKeyword, new CityListResponseHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_search:
			if (NetworkUtil.isNetworkConnected(this)) {
				// Whitespace-only input counts as empty and shows a prompt instead of searching;
				// the keyboard is hidden in both cases.
				if (!"".equals(searchEdit.getText().toString().trim())) {
					searchCities();
				} else {
					ToastUtil.showToast(this, "请输入要查询的城市");
				}
				hideKeyboard(searchEdit);
			} else {
				// With no network, no search is made and the system network settings are opened.
				NetworkUtil.openNetworkSettings(this);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_city);

		initViews();
	}
}
