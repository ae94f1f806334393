/*
 * Browses information items by category, pairing a row of radio-button tabs with ViewPager pages
 * of ShopSupplyListFragment. onCreate must call initViews before loadMenuData, which reads the
 * classes under "资讯" from AgriDao, fills the drawer's expandable menu and adds a first tab holding
 * every child id. showCategory rebuilds the tabs for one category. The search button hands the
 * checked tab's id list and label to SearchActivity. addTab adds tab i and page i together, so
 * their indexes stay in step.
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

public class InfoListActivity extends UserHeaderActivity {

	private DrawerLayout drawerLayout = null;
	private ExpandableListView expandableList = null;
	private CategoryListAdapter groupAdapter = null;
		
	//ViewPager对象
	ViewPager viewPager = null;  
	//PagerAdapter对象
    private InfoPagerAdapter pagerAdapter = null;  
    private StringBuffer allIds = new StringBuffer();
    
    RadioGroup tabGroup = null;
    
    private TopLayout topLayout = null;
    
    private String selectedId = null;
    private String selectedType = null;
    
    private void initViews() {
    	topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
    	viewPager = (ViewPager) findViewById(R.id.viewPager_current);
    	viewPager.setOffscreenPageLimit(1);
    	tabGroup = (RadioGroup) findViewById(R.id.radiogroup_menu);
    	
    	pagerAdapter = new InfoPagerAdapter(this, getSupportFragmentManager());
    	viewPager.setAdapter(pagerAdapter);
    	viewPager.setOnPageChangeListener(new InfoPageChangeListener(this));
    	tabGroup.setOnCheckedChangeListener(new InfoTabCheckListener(this));
    	
    	findViewById(R.id.image_show_search).setOnClickListener(this);
    }
    
    /**
     * Appends a tab and its page at the same time, keeping tab index and page index equal; the tag
     * holds the id string the page was built with, which the search button later reads back.
     */
    private void addTab(ShopSupplyListFragment fragment, String title, String id) {
    	RadioButton tabBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_radiobtn_style, null);
		tabBtn.setText(title);
		tabBtn.setTag(id);
		tabGroup.addView(tabBtn);
		pagerAdapter.addFragment(fragment);
		pagerAdapter.notifyDataSetChanged(); 
    }
    
    /**
     * Clears every tab and page, then rebuilds them from the classes whose type matches title.
     */
    final void showCategory(String title) {
    	tabGroup.removeAllViews();
    	pagerAdapter.clearFragments();
    	pagerAdapter.notifyDataSetChanged(); 
    	AgriDao dao = new AgriDao(this);
		List items = dao.queryClassesByType(title);
		if (items != null) {
			String subtitle = null;
			for (int i = 0; i < items.size(); i++) {
				// Only the last item's subtitle survives the loop, and it names the category whose
				// children are loaded.
				subtitle = ((AgriDetailItem) items.get(i)).getSubtitle();
			}
			List children = dao.queryClassesByLeveltwo(subtitle);
			if (children != null) {
				// Child ids are joined with a trailing comma: summaries 12 and 15 give "12,15,",
				// which becomes the tag and fragment argument of the first tab, labelled with the
				// subtitle, followed by one tab each for "12" and "15".
				StringBuffer childIds = new StringBuffer();
				for (int i = 0; i < children.size(); i++) {
					childIds.append(((AgriDetailItem) children.get(i)).getSummary());
					childIds.append(",");
				}
				addTab(new ShopSupplyListFragment(childIds.toString()), subtitle, childIds.toString());
				for (int i = 0; i < children.size(); i++) {
					// Each child tab is labelled with the child's getImageUrl value and filtered
					// by its own getSummary id.
					addTab(new ShopSupplyListFragment(((AgriDetailItem) children.get(i)).getSummary()), ((AgriDetailItem) children.get(i)).getImageUrl(), ((AgriDetailItem) children.get(i)).getSummary());
				}
				
				// Checks the tab whose label equals title; if none matches, no tab is checked
				// here.
				for (int i = 0; i < tabGroup.getChildCount(); i++) {
					RadioButton tab = (RadioButton) tabGroup.getChildAt(i);
					if (tab.getText().toString().trim().equals(title)) {
						tab.setChecked(true);
					}
				}
			}
		}
    }
    
    final void setTopTitle(String title) {
    	// The label of the all-items tab is shortened to the section name for the top bar.
    	if (title.equals("全部资讯")) {
    		title = "资讯";
    	}
    	topLayout.setTitle(title);
    }
    
    private void loadMenuData() {

		drawerLayout = (DrawerLayout) findViewById(R.id.menu);
		expandableList = (ExpandableListView) findViewById(R.id.listview_expandable);
		
		AgriDao dao = new AgriDao(this);
	    List classes = dao.queryClassesByLevelone("资讯");
	    
	    List groups = new ArrayList();  
		HashMap childrenMap = new HashMap();   
	    // A subtitle already seen is skipped, so each group appears once and its children are
	    // queried once.
	    for (int i = 0; i < classes.size(); i++) {
	    	AgriDetailItem item = (AgriDetailItem) classes.get(i);
			if (!groups.contains(item.getSubtitle())) {
				groups.add(item.getSubtitle());   
				List children = dao.queryClassesByLeveltwo(item.getSubtitle());
				List styles = new ArrayList();  
				for (int j = 0; j < children.size(); j++) {
  			        HashMap styleMap = new HashMap();  
  			        // Each child map keeps its id under "id" and its label under "type", which
  			        // CategoryListAdapter shows as the child row.
  			        styleMap.put("id", ((AgriDetailItem) children.get(j)).getSummary());  
  			        styleMap.put("type", ((AgriDetailItem) children.get(j)).getImageUrl());  
  			        styles.add(styleMap);
  			        // allIds collects every child id of every group, each followed by a comma, for
  			        // the all-items tab.
  			        allIds.append(((AgriDetailItem) children.get(j)).getSummary());
  			        allIds.append(",");
			    }
  			    childrenMap.put(item.getSubtitle(), styles);  
  		    }
		}
		
		groupAdapter = new CategoryListAdapter(this, groups, childrenMap);
		expandableList.setAdapter(groupAdapter);
		
		int groupCount = expandableList.getCount();  
	    // Expands each group so the drawer shows all children without taps.
	    for (int i = 0; i < groupCount; i++) {  
	        expandableList.expandGroup(i);  
	    }
	    
	    expandableList.setOnChildClickListener(new InfoChildClickListener(this));
	    // Added only after allIds has been filled by the loop above. This must run after
	    // initViews, which creates tabGroup and pagerAdapter.
	    addTab(new ShopSupplyListFragment(allIds.toString()), "全部资讯", allIds.toString());
	    // Index 0 is the all-items tab, since it is the first tab added after initViews.
	    RadioButton tab = (RadioButton) tabGroup.getChildAt(0);
	    tab.setChecked(true);
	}
    
    final void closeMenu() {
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		}
	}
    
    /**
     * The top bar's right button toggles the drawer on the end side.
     */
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
			// Reads the id tag and label of the checked tab; if none is checked, the values from
			// the previous search, or null, are sent.
			for (int i = 0; i < tabGroup.getChildCount(); i++) {
				RadioButton tab = (RadioButton) tabGroup.getChildAt(i);
				if (tab.isChecked()) {
					selectedId = (String) tab.getTag();
					selectedType = tab.getText().toString().trim();
				}
			}
			startActivity(new Intent(InfoListActivity.this, SearchActivity.class).putExtra("id", selectedId).putExtra("type", selectedType));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		initViews();
		loadMenuData();
		bindUserView(this, (TextView) findViewById(R.id.textview_menu_user), (CircleImageView) findViewById(R.id.imageview_menu_user), findViewById(R.id.menu_user));
	}
}
