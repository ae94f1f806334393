package com.ixrelor.agri.hn.dianshang.collect;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class SupplyGridFragment2 extends Fragment {// supply

	g_2 imageLoader = g_2.a();
	d_2 displayOptions = null;
	List items = new ArrayList();
	ShopSupplyAdapter adapter = null;
	PullToRefreshGridView gridView = null;

	private void loadGridItems() {
		String shopid = ((ShopShowCotentActivity) b()).getShopId();
		TradeApi.getGongqiuByShop(shopid, 1,
				new SupplyGridHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		displayOptions = new f_2()
				.a(true).b(true).a(com.b.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565).a(new com.b.a.b.c.b(300))
				.a(c().getDrawable(R.drawable.no_picture_zanwu))
				.b(c().getDrawable(R.drawable.no_picture_zanwu))
				.c(c().getDrawable(R.drawable.no_picture_zanwu))
				.a();
		View view = inflater.inflate(
				R.layout.layout_show_content_supply_list_gridview, container,
				false);
		gridView = (PullToRefreshGridView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);

		adapter = new ShopSupplyAdapter(this);
		gridView.setAdapter(adapter);
		return view;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		loadGridItems();

		gridView.setOnItemClickListener(new SupplyGridClickListener(this));

	}
}
