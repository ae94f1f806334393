/*
 * Price browsing screen: a right-hand drawer lists price categories grouped by subtitle, and a row
 * of radio buttons above a ViewPager gives one tab per id list. onCreate must call initViews
 * before initDrawer, because initDrawer adds the first "全部价格" tab through addRadioButton, which
 * needs radioGroup and pagerAdapter to exist. loadCategory rebuilds all tabs for a chosen
 * category. The search icon sends the checked tab's tag and label on to SearchActivity.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.huinong.adapter.CategoryListAdapter;
import com.ixrelor.agri.hn.huinong.fragments.ShopSupplyListFragment;
import com.ixrelor.agri.hn.huinong.model.AgriDetailItem;
import com.ixrelor.agri.hn.view.CircleImageView;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricesListActivity extends UserHeaderActivity {
	private DrawerLayout drawerLayout = null;
	private ExpandableListView expandableList = null;
	private CategoryListAdapter expandableAdapter = null;
	ViewPager viewPager = null;
	private PricesPagerAdapter pagerAdapter = null;
	/**
	 * Comma-terminated list of every level-two summary id collected in initDrawer, for example
	 * "11,12,21,"; this class never clears it.
	 */
	private StringBuffer idBuffer = new StringBuffer();
	RadioGroup radioGroup = null;
	private TopLayout topLayout = null;
	/**
	 * Filled from the checked tab when search is tapped and sent as the "id" and "type" extras;
	 * they keep their previous values if no tab is checked.
	 */
	private String selectedId = null;
	private String selectedType = null;

	/**
	 * Each call appends one radio button and one fragment together, so button i and page i stay in
	 * step. The tag holds the id list that search reads, and the text is the label shown.
	 */
	private void addRadioButton(ShopSupplyListFragment fragment, String title,
			String id) {
		RadioButton rb = (RadioButton) getLayoutInflater().inflate(
				R.layout.layout_radiobtn_style, null);
		rb.setText(title);
		rb.setTag(id);
		radioGroup.addView(rb);
		pagerAdapter.addFragment(fragment);
		pagerAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Clears all tabs and pages first so the new set starts again at index 0.
	 */
	final void loadCategory(String parentId) {
		radioGroup.removeAllViews();
		pagerAdapter.clearFragments();
		pagerAdapter.notifyDataSetChanged();
		
		AgriDao dao = new AgriDao(PricesListActivity.this);
		List<AgriDetailItem> listPrice = dao.queryClassesByType(parentId);
		if (listPrice != null) {
			String categoryEng = null;
			// The loop keeps only the last item's subtitle, so categoryEng is the subtitle of the
			// final row, or null when the list is empty.
			for (int i = 0; i < listPrice.size(); i++) {
				categoryEng = listPrice.get(i).getSubtitle();
			}
			List<AgriDetailItem> listPriceType = dao.queryClassesByLeveltwo(categoryEng);
			if (listPriceType != null) {
				// 给指定的子视图添加子视图
				StringBuffer childIds = new StringBuffer();
				for (int i = 0; i < listPriceType.size(); i++) {
					childIds.append(listPriceType.get(i).getSummary());
					childIds.append(",");
				}
				// The first tab combines all child ids: children with summaries 11 and 12 give a
				// tab with id "11,12,", followed by tabs "11" and "12".
				addRadioButton(new ShopSupplyListFragment(childIds.toString()),
						categoryEng, childIds.toString());
				
				for (int i = 0; i < listPriceType.size(); i++) {
					addRadioButton(new ShopSupplyListFragment(listPriceType.get(i).getSummary()), 
							listPriceType.get(i).getImageUrl(), listPriceType.get(i).getSummary());
				}
				
				// Checks the tab whose label equals parentId; if no label matches, no tab is
				// checked here.
				for(int i = 0; i < radioGroup.getChildCount(); i++){
					RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
					if(radioButton.getText().toString().trim().equals(parentId)){
						radioButton.setChecked(true);
					}
				}
			}
		}
		
	}

	final void setTitleText(String name) {
		// The combined tab's label is shortened to the plain title.
		if (name.equals("全部价格")) {
			name = "价格";
		}
		topLayout.setTitle(name);
	}

	private void initViews() {
		topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager_current);
		viewPager.setOffscreenPageLimit(1);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup_menu);
		pagerAdapter = new PricesPagerAdapter(PricesListActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PricesPageListener(this));
		radioGroup.setOnCheckedChangeListener(new PricesTabCheckListener(this));
		findViewById(R.id.image_show_search).setOnClickListener(this);
	}

	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.menu);
		expandableList = (ExpandableListView) findViewById(R.id.listview_expandable);

		// 动态获取指定的父类装让菜单数据
		AgriDao dao = new AgriDao(PricesListActivity.this);
		// Level-one rows under the price root; several rows can share one subtitle, and each
		// subtitle becomes one drawer group.
		List<AgriDetailItem> listPrice = dao.queryClassesByLevelone("价格");
		//去除重复的子类
		List<String> groups = new ArrayList<String>();
		// 根据指定的分类信息查询列表.
		HashMap<String, List<Map<String, String>>> children = new HashMap<String, List<Map<String, String>>>();
		for (int i = 0; i < listPrice.size(); i++) {
			AgriDetailItem item = listPrice.get(i);
			// Only the first row with a given subtitle builds a group and queries its children, so
			// duplicate rows add neither a second group nor repeated ids to idBuffer.
			if(!groups.contains(item.getSubtitle())){
				groups.add(item.getSubtitle());
				// 获取指定子类的列表
				List<AgriDetailItem> listPriceType = dao.queryClassesByLeveltwo(item.getSubtitle());
				List<Map<String, String>> sub = new ArrayList<Map<String, String>>();
				for (int j = 0; j < listPriceType.size(); j++) {
					Map<String, String> map = new HashMap<String, String>();
					// Child maps hold "id" from getSummary and "type" from getImageUrl, the same
					// pairing loadCategory uses for tab ids and labels.
					map.put("id", listPriceType.get(j).getSummary());
					map.put("type", listPriceType.get(j).getImageUrl());
					sub.add(map);
					idBuffer.append(listPriceType.get(j).getSummary());
					idBuffer.append(",");
				}
				children.put(item.getSubtitle(), sub);
			}
		}
		expandableAdapter = new CategoryListAdapter(PricesListActivity.this,
				groups, children);
		expandableList.setAdapter(expandableAdapter);
		// While all groups are still collapsed, getCount equals the number of groups, so every
		// group gets expanded.
		int count = expandableList.getCount();
		for (int i = 0; i < count; i++) {
			expandableList.expandGroup(i);
		}
		expandableList.setOnChildClickListener(new PricesChildClickListener(this));

		// The all-prices tab is the first button added, so checking index 0 selects it at start.
		addRadioButton(new ShopSupplyListFragment(idBuffer.toString()), "全部价格",
				idBuffer.toString());
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
	}


	final void closeDrawer() {

		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		}
	}

	@Override
	public void onRightClick() {
		// Toggles the drawer on the END side: closes it if open, otherwise opens it.
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		} else {
			drawerLayout.openDrawer(Gravity.END);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.image_show_search:
			//searchActivity to search
			for(int i = 0; i < radioGroup.getChildCount(); i++){
				// Reads the checked tab: its tag is the id list and its trimmed label is passed as
				// the type.
				RadioButton r = (RadioButton) radioGroup.getChildAt(i);
				if(r.isChecked()){
					selectedId = (String) r.getTag();
					selectedType = r.getText().toString().trim();
				}
			}
			startActivity(new Intent(this, SearchActivity.class).putExtra("id", 
					selectedId).putExtra("type", selectedType));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price);
		initViews();
		initDrawer();
		bindUserView(this, (TextView) findViewById(R.id.textview_menu_user),
				(CircleImageView) findViewById(R.id.imageview_menu_user),
				findViewById(R.id.menu_user));
	}

	

}
