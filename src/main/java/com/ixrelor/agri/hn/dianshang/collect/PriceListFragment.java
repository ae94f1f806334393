/*
 * Shows a paged, pull-to-refresh list of price entries for one category and type. A pull,
 * updateArgs or the first onActivityCreated clears items and reloads page 0, and reaching the last
 * row asks for the next page. PriceListHandler appends each reply's entries to items, redraws
 * through adapter, and steps page back when a request fails.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PriceListFragment extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    PullToRefreshListView listView = null;
    private String category = null;
    /**
     * Zero-based page index sent with each request.
     */
    int page = 0;
    private int type = 0;
    List items = new ArrayList();
    BaseAdapter adapter = null;

    /**
     * The system recreates the fragment through this constructor; category and type come back from
     * the arguments in onCreate.
     */
    public PriceListFragment() {
    }

    public PriceListFragment(String category, int type) {
        this.category = category;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields from the arguments; a fragment built without arguments would throw
        // here.
        category = getArguments().getString("category");
        type = getArguments().getInt("type");
    }

    private void loadData() {
        // Page size is fixed at 20.
        TradeApi.getPriceList("" + type, category,
                page, 20, new PriceListHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_shop_supply_list_listview, container,
                false);
        listView = (PullToRefreshListView) v.findViewById(R.id.listview);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnRefreshListener(this);
        adapter = new PriceListAdapter(this, inflater);
        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing first means the entries the handler appends make up the whole list.
        items.clear();
        page = 0;
        loadData();
    }

    /**
     * Only the fields change, not the arguments bundle, so a recreated fragment goes back to the
     * values it was built with.
     */
    public void updateArgs(String category, int type) {
        this.category = category;
        this.type = type;
        onRefresh(listView);
    }

    @Override
    public void onLastItemVisible() {
        // page is raised before the request goes out; PriceListHandler lowers it again on failure.
        page++;
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView has set listView and adapter, which the
        // handler uses.
        onRefresh(listView);
    }

}
