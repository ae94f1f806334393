/*
 * Shows a grid of supply entries for the product chosen in the host ShopProductActivity and loads
 * more when the last cell shows. SupplyGridLoadHandler receives each reply, and
 * SupplyItemClickListener opens an entry from the same items list. Paging sends the last entry's
 * getOrigin() value as a cursor, or null for the first page.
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
import com.ixrelor.agri.hn.dianshang.adapter.GridSupplyAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class SupplyGridFragment extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener {
    PullToRefreshGridView gridView = null;
    GridSupplyAdapter adapter = null;
    List items = new ArrayList();
    /**
     * Cursor for the next page; null asks for the first.
     */
    private String lastId = null;

    public void loadData() {
        // A reload after the items were cleared asks for the first page again.
        if (items.isEmpty()) {
            lastId = null;
        }
        // The cast needs a ShopProductActivity host.
        TradeApi.getSupplyListByArea(0, 0, 0, 0, ((ShopProductActivity) getActivity()).getProductId(), lastId,
                new SupplyGridLoadHandler(this));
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
        adapter = new GridSupplyAdapter(getActivity(), items);
        gridView.setAdapter(adapter);
        gridView.setOnLastItemVisibleListener(this);
        gridView.setRefreshing(false);
        return v;
    }

    @Override
    public void onLastItemVisible() {
        // items must hold at least one entry here, or get throws.
        lastId = ((ShopGoods) items.get(items.size() - 1)).getOrigin();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs after onCreateView has made gridView; the click listener indexes the
        // same items list.
        loadData();
        gridView.setOnItemClickListener(new SupplyItemClickListener(this));
    }

}
