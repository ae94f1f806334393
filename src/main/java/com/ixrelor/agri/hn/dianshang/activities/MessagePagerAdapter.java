/*
 * Shows each entry of ShopMainActivity.newsItems as a pager page with its title, short text and
 * date, and opens the full item through MessageItemClickListener when a page is tapped. Each entry
 * is a map read by the "title", "NewsShort", "rq" and "id" keys.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;

class MessagePagerAdapter extends PagerAdapter {

    final ShopMainActivity activity;
    MessagePagerAdapter(ShopMainActivity shopMainActivity) {
        super();
        activity = shopMainActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // The page count follows the size of newsItems, so an empty list gives no pages.
        return activity.newsItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_message_panel, null);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.layout);
        linearlayout.setBackgroundColor(activity.getResources().getColor(R.color.shop_main_message_panel_viewpager_bg));
        TextView titleText = (TextView)view.findViewById(R.id.title);
        TextView noteText = (TextView)view.findViewById(R.id.note);
        TextView timeText = (TextView)view.findViewById(R.id.time);
        // Each value goes through toString, so a missing key throws a NullPointerException while
        // the page is being built.
        titleText.setText(((HashMap)activity.newsItems.get(position)).get("title").toString().trim());
        noteText.setText(((HashMap)activity.newsItems.get(position)).get("NewsShort").toString().trim());
        timeText.setText(((HashMap)activity.newsItems.get(position)).get("rq").toString().trim());
        // The same view is added here, returned, matched by identity in isViewFromObject, and
        // removed in destroyItem.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new MessageItemClickListener(this, position));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
