/*
 * Lists the maps in ShopMessagePanelListActivity.items, one row per map, showing each map's
 * "title", "rq" and "NewsShort" values. MessagePanelItemClickListener reads the same list by
 * position.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;

class MessagePanelListAdapter extends BaseAdapter {

    final ShopMessagePanelListActivity activity;

    MessagePanelListAdapter(ShopMessagePanelListActivity shopMessagePanelListActivity) {
        super();
        activity = shopMessagePanelListActivity;
    }

    @Override
    public int getCount() {
        // The activity's list is read on every call, so changes to items appear once the list
        // redraws.
        return activity.items.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are, and all three texts are overwritten every time, so
        // no values from an earlier row remain.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_message_panel, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.title);
        TextView textview1 = (TextView)view.findViewById(R.id.time);
        TextView textview2 = (TextView)view.findViewById(R.id.note);
        // Values are trimmed before display, and a missing key throws a NullPointerException from
        // toString.
        textview.setText(((HashMap)activity.items.get(i)).get("title").toString().trim());
        textview1.setText(((HashMap)activity.items.get(i)).get("rq").toString().trim());
        textview2.setText(((HashMap)activity.items.get(i)).get("NewsShort").toString().trim());
        return view;
    }
}
