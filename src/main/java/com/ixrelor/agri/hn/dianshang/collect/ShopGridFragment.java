/*
 * Shows a grid of shops for the product chosen in the host ShopProductActivity and loads more when
 * the last cell shows. ShopGridHandler appends each reply's shops to items and hands the list to
 * adapter. ShopItemClickListener opens a shop from the same list. Paging sends the last shop's id,
 * or null for the first page.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.adapter.ShopGridAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of shops. The next page is keyed by the last shop's getId() value.
 */
public class ShopGridFragment extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * 0 means there is no cursor, and loadData then sends null.
     */
    private int lastShopId = 0;
    List items = new ArrayList();
    PullToRefreshGridView gridView = null;
    ShopGridAdapter adapter = null;

    public void loadData() {
        // A reload after the items were cleared asks for the first page again.
        if (items.isEmpty()) {
            lastShopId = 0;
        }
        // For example, lastShopId 57 is sent as "57", and 0 is sent as null.
        TradeApi.getShopList(0, 0, 0, 0, ((ShopProductActivity) getActivity()).getProductId(), lastShopId == 0 ? null : lastShopId + "",
                new ShopGridHandler(this));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getItems() {
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_product_supply_list_gridview, container,
                false);
        gridView = (PullToRefreshGridView) v.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The adapter shares items, so appended shops appear once setItems runs.
        adapter = new ShopGridAdapter(getActivity(), items);
        gridView.setAdapter(adapter);
        gridView.setOnLastItemVisibleListener(this);
        return v;
    }

    @Override
    public void onLastItemVisible() {
        // lastShopId holds the last shop's "id", not a page count. items must be non-empty.
        lastShopId = ((ShopNotice) items.get(items.size() - 1)).getId();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after gridView exists; the click listener reads the same items
        // list.
        loadData();
        gridView.setOnItemClickListener(new ShopItemClickListener(this));
    }

}
