/*
 * Feeds InfoListActivity's drawer menu: groups is the list of group labels, and childrenMap maps
 * each label to a list of maps, one per child. Group and child rows show text from these
 * structures, reusing a recycled view when one is passed in, and ids are simply the positions.
 */
package com.ixrelor.agri.hn.huinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryListAdapter extends BaseExpandableListAdapter {

	private Context context = null;
	private List groups = new ArrayList();
	private HashMap childrenMap = new HashMap();

	public CategoryListAdapter(Context context, List groups, HashMap childrenMap) {
		this.context = context;
		this.groups = groups;
		this.childrenMap = childrenMap;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child's "type" string rather than its map; InfoListActivity stores the child
		// label under that key.
		return ((HashMap)((List)childrenMap.get(groups.get(groupPosition))).get(childPosition)).get("type");
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		 if (convertView == null) { 
		     LayoutInflater inflater = LayoutInflater.from(context); 
		     convertView = inflater.inflate(R.layout.expandablelistview_item_child, null); 
		 }
		
		 TextView text = (TextView) convertView.findViewById(R.id.text1);
		 // Shows the same "type" value that getChild returns, so the row text and the item agree.
		 text.setText((CharSequence) ((HashMap)((List)childrenMap.get(groups.get(groupPosition))).get(childPosition)).get("type"));
		
		 return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group label needs a list in childrenMap, or this cast result is null and the call
		// throws; loadMenuData puts one in for each group it adds.
		return ((List)childrenMap.get(groups.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) { 
		    LayoutInflater inflater = LayoutInflater.from(context); 
		    convertView = inflater.inflate(R.layout.expandablelistview_item_group, null); 
		} 

		TextView text = (TextView) convertView.findViewById(R.id.text1);
		// Group labels are the subtitle strings InfoListActivity collected, shown as they are.
		text.setText((CharSequence) groups.get(groupPosition));

        return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
