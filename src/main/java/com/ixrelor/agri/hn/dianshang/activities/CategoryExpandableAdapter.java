/*
 * Builds a two-level category menu from every product the DAO returns and shows each group's
 * children two per row. The constructor fills ShopMainActivity's categoryGroups and
 * categoryChildren lists in step, so index i in both refers to the same group. Every other method
 * reads those shared lists. Child row n pairs items 2n and 2n+1, and the left and right click
 * listeners pick the matching item when a cell is tapped.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Owner activity; its categoryGroups, categoryChildren, selectedProduct and layout inflater
     * are shared by this adapter and its listeners.
     */
    final ShopMainActivity activity;

    public CategoryExpandableAdapter(ShopMainActivity shopMainActivity) {
        super();
        activity = shopMainActivity;
        List topProducts = new ArrayList();
        List subProducts = new ArrayList();
        // On a null or empty result the constructor returns before adding anything to the activity
        // lists.
        List products = (new AgriDao(shopMainActivity)).queryAllProducts();
        if (products == null || products.size() == 0) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            ShopContact product = (ShopContact)products.get(i);
            // Items at depth 1 become groups. Items at every other depth go into one pool that is
            // tested against every group.
            if (product.getDep() == 1) {
                topProducts.add(product);
            } else {
                subProducts.add(product);
            }
        }

        for (int j = 0; j < topProducts.size(); j++) {
            activity.categoryGroups.add(topProducts.get(j));
            List children = new ArrayList();
            for (int k = 0; k < subProducts.size(); k++) {
                ShopContact child = (ShopContact)subProducts.get(k);
                // Nested-set test: a child belongs to a group when its lft/rgt range lies strictly
                // inside the group's range. For example, a group with lft 1 and rgt 10 takes a
                // child with lft 2 and rgt 3 but not one with lft 11. This takes every descendant,
                // not only direct children, and an item that lies inside two ranges is added to
                // both groups.
                if (child.getLft() > ((ShopContact)activity.categoryGroups.get(j)).getLft() && child.getRgt() < ((ShopContact)activity.categoryGroups.get(j)).getRgt()) {
                    children.add(child);
                }
            }
            // Each map holds one entry keyed by the group itself, so every lookup fetches it with
            // categoryGroups.get(i) at the same index.
            HashMap hashmap = new HashMap();
            hashmap.put(activity.categoryGroups.get(j), children);
            activity.categoryChildren.add(hashmap);
        }

    }

    @Override
    public Object getChild(int i, int j) {
        // Looks up the list stored for group i. The child index j is not used.
        return ((HashMap)activity.categoryChildren.get(i)).get(activity.categoryGroups.get(i));
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_right_menu_child_layout, null);
        }
        LinearLayout layout_left = (LinearLayout)view.findViewById(R.id.layout_left);
        LinearLayout layout_right = (LinearLayout)view.findViewById(R.id.layout_right);
        TextView textview_left = (TextView)view.findViewById(R.id.textview_child_left);
        TextView textview_right = (TextView)view.findViewById(R.id.textview_child_right);
        // The list is captured by the click listeners and read by them only when a cell is tapped.
        final List list = (List)((HashMap)activity.categoryChildren.get(groupPosition)).get(activity.categoryGroups.get(groupPosition));
        // Row childPosition shows item 2 * childPosition on the left, so row 0 shows items 0 and
        // 1.
        textview_left.setText(((ShopContact)list.get(childPosition * 2)).getName());
        layout_left.setOnClickListener(new CategoryChildClickListener(this, list, childPosition));
        // With an odd number of items the last row has no right item, so it is hidden.
        try {
            textview_right.setText(((ShopContact)list.get(1 + childPosition * 2)).getName());
            layout_right.setOnClickListener(new CategoryChildRightClickListener(this, list, childPosition));
            // Recycled views may still carry a hidden right cell from an earlier row, so
            // visibility is set on both paths.
            layout_right.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            layout_right.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int i) {
        // Rows hold two items each, rounded up: 5 children give 5 / 2 + 1 = 3 rows, and 4 children
        // give 2 rows.
        if (((List)((HashMap)activity.categoryChildren.get(i)).get(activity.categoryGroups.get(i))).size() % 2 == 0) {
            return ((List)((HashMap)activity.categoryChildren.get(i)).get(activity.categoryGroups.get(i))).size() / 2;
        } else {
            return 1 + ((List)((HashMap)activity.categoryChildren.get(i)).get(activity.categoryGroups.get(i))).size() / 2;
        }
    }

    @Override
    public Object getGroup(int i) {
        return activity.categoryGroups.get(i);
    }

    @Override
    public int getGroupCount() {
        return activity.categoryGroups.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_right_menu_group_layout, null);
        }
        ((TextView)view.findViewById(R.id.textview_group)).setText(((ShopContact)activity.categoryGroups.get(i)).getName());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return true;
    }
}
