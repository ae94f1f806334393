package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopGridFragment fragment;

    ShopItemClickListener(ShopGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Unlike ProductItemClickListener, the position indexes items directly. getId() holds
        // the shop's "id", which is sent as the "id" extra.
        fragment.startActivity(new Intent(fragment.getActivity(),
                ShopShowCotentActivity.class).putExtra("id",
                ((ShopNotice) fragment.items.get(position)).getId()));
    }

}
