/*
 * While the delete bar is visible, a tap on a message toggles its trimmed msgid in the fragment's
 * selectedIds and swaps the row's icon to match. When the bar is hidden, taps change nothing here.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;

class MyMessageChildClickListener implements OnChildClickListener {
	final MyMessageFragment fragment;
	MyMessageChildClickListener(MyMessageFragment messageFragment) {
		fragment = messageFragment;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if(fragment.deleteBar.getVisibility() == View.VISIBLE) {//管理界面下选中删除的图标
			// The child is found through the group's title, used as the key into childrenByTitle.
			String msgId = fragment.childrenByTitle.get(fragment.groups.get(groupPosition).get("title")).get(childPosition).get("msgid").trim();
			if(fragment.selectedIds.contains(msgId)) {
				fragment.selectedIds.remove(msgId);
				((ImageView)v.findViewById(R.id.delete)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_heiquan));
			}else {
				fragment.selectedIds.add(msgId);
				((ImageView)v.findViewById(R.id.delete)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_heiquan_check));
			}
		}
		// Returning false leaves the click unconsumed.
		return false;
	}
}
