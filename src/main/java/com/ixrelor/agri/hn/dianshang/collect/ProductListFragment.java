/*
 * Lists purchase entries for the product chosen in the host ShopProductActivity and loads more
 * when the last row shows. Paging works by cursor: lastId is the last item's getDate() value,
 * which ProductListHandler fills from "edittime", and null asks for the first page.
 * ProductListHandler appends to items and hands the list to adapter.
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
import com.ixrelor.agri.hn.dianshang.adapter.SupplyListAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener {
    PullToRefreshListView listView = null;
    List items = new ArrayList();
    private String lastId = null;
    SupplyListAdapter adapter = null;

    public void loadData() {
        // A reload after the items were cleared asks for the first page again.
        if (items.isEmpty()) {
            lastId = null;
        }
        // The cast needs the host activity to be a ShopProductActivity.
        TradeApi.getPurchaseListByArea(0, 0, 0, 0, ((ShopProductActivity) getActivity()).getProductId(), lastId,
                new ProductListHandler(this));
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show in the adapter.
     */
    public List getItems() {
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_product_supply_list_listview, container,
                false);
        listView = (PullToRefreshListView) v.findViewById(R.id.id_stickynavlayout_innerscrollview);
        adapter = new SupplyListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(this);
        return v;
    }

    @Override
    public void onLastItemVisible() {
        // items must hold at least one product here; the last one's date becomes the cursor.
        lastId = ((ShopProduct) items.get(items.size() - 1)).getDate();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load; listView already exists because onCreateView ran earlier.
        loadData();
        listView.setOnItemClickListener(new ProductItemClickListener(this));
    }

}
