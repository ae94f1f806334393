/*
 * Opens ShopMessagePanelActivity for one news item from ShopMainActivity's newsItems, passing that
 * item's trimmed "id" value as the "id" extra.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class MessageItemClickListener
    implements android.view.View.OnClickListener
{

    final int position;
    final MessagePagerAdapter adapter;

    MessageItemClickListener(MessagePagerAdapter messagePagerAdapter, int position)
    {
        adapter = messagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The item is read by its stored position only at tap time, so newsItems must still hold
        // that index when the page is tapped.
        adapter.activity.startActivity((new Intent(adapter.activity, ShopMessagePanelActivity.class)).putExtra("id", ((HashMap)adapter.activity.newsItems.get(position)).get("id").toString().trim()));
    }
}
