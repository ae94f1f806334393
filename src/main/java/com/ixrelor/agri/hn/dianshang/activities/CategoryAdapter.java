/*
 * Adapter for popup list rows. Each item is a HashMap, and its "name" entry becomes the text of a
 * list_item_popub_window row that is reused when possible.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;
import java.util.List;

/**
 * 弹出列表: 显示 ShopBaseActivity 各加载方法填入的 HashMap 行的 "name"。
 */
class CategoryAdapter extends BaseAdapter {

    final ShopBaseActivity activity;
    final List items;
    final Context context;

    CategoryAdapter(ShopBaseActivity shopBaseActivity, List list, Context context) {
        super();
        activity = shopBaseActivity;
        items = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the list that was passed in, not a copy, so changes to that list show after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Every item must be a HashMap with a non-null "name"; otherwise this throws
     * ClassCastException or NullPointerException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied; recycled rows skip inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_popub_window, null);
        }
        ((TextView) convertView.findViewById(R.id.textview)).setText(((HashMap) items.get(position)).get("name").toString());
        return convertView;
    }
}
