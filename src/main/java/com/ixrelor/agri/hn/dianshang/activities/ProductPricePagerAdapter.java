package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ProductPricePagerAdapter extends android.support.v4.view.PagerAdapter {
    final ShopProductActivity activity;

    ProductPricePagerAdapter(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    /**
     * Each page is a new TextView filled from loadedItems at position and returned as the page
     * key. destroyItem() removes it, and isViewFromObject() matches by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = (TextView) this.activity.getLayoutInflater().inflate(
                R.layout.layout_product_price_view_pager, null).findViewById(R.id.textView);
        textView.setText((CharSequence) this.activity.loadedItems.get(position));
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    /**
     * Every page on screen is rebuilt on notifyDataSetChanged(), since refreshData replaces loadedItems with
     * another product's prices.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The page count always follows loadedItems.size().
        return this.activity.loadedItems.size();
    }
}
