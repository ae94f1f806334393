package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MessagePanelItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ShopMessagePanelListActivity activity;

    MessagePanelItemClickListener(ShopMessagePanelListActivity shopmessagepanellistactivity) {
        activity = shopmessagepanellistactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.startActivity((new Intent(activity, ShopMessagePanelActivity.class)).putExtra("id", ((HashMap)activity.items.get(i)).get("id").toString().trim()));
    }
}
