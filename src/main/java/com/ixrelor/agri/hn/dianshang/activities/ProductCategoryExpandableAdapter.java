/*
 * Builds the two-level category menu of ShopProductActivity from local data and shows it two
 * products per row. The constructor loads level-1 products as groups into activity.items. For each
 * group it stores, at the same index in activity.shopItems, a one-entry map from the group to the
 * level-2 products whose range it encloses. The view methods read both lists back by group index.
 * Each child row shows products 2r and 2r+1, and taps on those cells go to the left and right
 * click listeners, which set activity.product and reload.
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

class ProductCategoryExpandableAdapter extends BaseExpandableListAdapter {
    final ShopProductActivity activity;

    /**
     * Replaces activity.items and activity.shopItems with new lists, so building an adapter
     * discards any menu data built before. Both lists end up with one entry per group, in the same
     * order.
     */
    public ProductCategoryExpandableAdapter(
            ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
        AgriDao agriDao = new AgriDao(shopProductActivity);
        List parentProducts = agriDao.queryProductsByDep(1);
        List childProducts = agriDao.queryProductsByDep(2);
        shopProductActivity.items = new ArrayList();
        shopProductActivity.shopItems = new ArrayList();
        for (int i = 0; i < parentProducts.size(); i++) {
            shopProductActivity.items.add(parentProducts.get(i));
            List children = new ArrayList();
            // A child belongs to the group whose level/score range encloses it
            for (int j = 0; j < childProducts.size(); j++) {
                ShopContact shopContact = (ShopContact) childProducts.get(j);
                // Both bounds are strict, so a child sharing the group's lft or rgt is left out.
                // For a group spanning 1 to 20, a child at 3 to 4 is kept. A child enclosed by
                // several groups is added to each of them.
                if (shopContact.getLft() > ((ShopContact) shopProductActivity.items
                        .get(i)).getLft()
                        && shopContact.getRgt() < ((ShopContact) shopProductActivity.items
                        .get(i)).getRgt()) {
                    children.add(shopContact);
                }
            }
            // The map is keyed by the group object itself, so a lookup must pass the same instance
            // that sits at that index in activity.items.
            HashMap hashMap = new HashMap();
            hashMap.put(shopProductActivity.items.get(i),
                    children);
            shopProductActivity.shopItems.add(hashMap);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole child list, whatever childPosition is.
        return ((HashMap) this.activity.shopItems.get(groupPosition))
                .get(this.activity.items.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.list_item_right_menu_child_layout, null);
        }
        LinearLayout leftLayout = (LinearLayout) convertView.findViewById(R.id.layout_left);
        LinearLayout rightLayout = (LinearLayout) convertView.findViewById(R.id.layout_right);
        TextView leftText = (TextView) convertView.findViewById(R.id.textview_child_left);
        TextView rightText = (TextView) convertView
                .findViewById(R.id.textview_child_right);
        // This is the same per-group list that getChild returns, and row r reads items 2r and 2r+1
        // from it.
        List list = (List) ((HashMap) this.activity.shopItems
                .get(groupPosition)).get(this.activity.items
                .get(groupPosition));
        // The left cell shows product 2r. Its name is white when it equals the top bar's title
        // text, and menu_no_check otherwise.
        leftText.setText(((ShopContact) list.get(childPosition * 2)).getName());
        leftText.setTextColor(this.activity.getResources().getColor(
                ((ShopContact) list.get(childPosition * 2)).getName()
                        .equals(this.activity.topLayout.getTitleText()) ? R.color.white
                        : R.color.menu_no_check));
        // A new listener is built on every bind, so a recycled convertView always carries the row
        // index it now shows.
        leftLayout.setOnClickListener(new CategoryLeftClickListener(this, list, childPosition));
        // The right cell is hidden when the row has only one product
        try {
            // On an odd-sized list the last row's get(2r+1) throws. The listener is already set by
            // then, but the cell becomes INVISIBLE and keeps its space.
            rightLayout.setOnClickListener(new CategoryRightClickListener(this, list, childPosition));
            rightText.setText(((ShopContact) list.get((childPosition * 2) + 1))
                    .getName());
            rightLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            rightLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Rows round up: 5 children give 5/2+1 = 3 rows, 4 give 2 rows, and an empty group gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Two products per row
        return ((List) ((HashMap) this.activity.shopItems
                .get(groupPosition)).get(this.activity.items
                .get(groupPosition))).size() % 2 == 0 ? ((List) ((HashMap) this.activity.shopItems
                .get(groupPosition)).get(this.activity.items
                .get(groupPosition))).size() / 2
                : (((List) ((HashMap) this.activity.shopItems
                .get(groupPosition)).get(this.activity.items
                .get(groupPosition))).size() / 2) + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group positions index activity.items directly, and that list shares its order with
        // shopItems.
        return this.activity.items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.activity.items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled group view is reused as it is; only its name text is set again.
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.list_item_right_menu_group_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.textview_group))
                .setText(((ShopContact) this.activity.items
                        .get(groupPosition)).getName());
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
