/*
 * Shows PriceListFragment's items as one TextView row each, reading the fragment's list on every
 * call, so new pages appear after notifyDataSetChanged.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class PriceListAdapter extends BaseAdapter {
    final PriceListFragment fragment;
    final LayoutInflater inflater;

    PriceListAdapter(PriceListFragment fragment,
                     final LayoutInflater aInflater) {
        this.fragment = fragment;
        this.inflater = aInflater;
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced below.
        if (convertView == null)
            convertView = inflater.inflate(
                    R.layout.list_item_shop_price_list, null);
        TextView content = (TextView) convertView.findViewById(R.id.textview);
        // Items are the strings PriceListHandler copies from the reply's "info" array, so the cast
        // holds.
        content.setText((CharSequence) fragment.items.get(position));
        return convertView;
    }

}
