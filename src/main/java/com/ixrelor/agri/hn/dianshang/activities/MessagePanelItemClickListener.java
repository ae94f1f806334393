/*
 * Opens ShopMessagePanelActivity for the tapped row of ShopMessagePanelListActivity's items list,
 * passing the row map's trimmed "id" as the "id" extra.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MessagePanelItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ShopMessagePanelListActivity activity;

    MessagePanelItemClickListener(ShopMessagePanelListActivity shopMessagePanelListActivity) {
        activity = shopMessagePanelListActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes items directly, the same indexing MessagePanelListAdapter uses for
        // its rows.
        activity.startActivity((new Intent(activity, ShopMessagePanelActivity.class)).putExtra("id", ((HashMap)activity.items.get(position)).get("id").toString().trim()));
    }
}
