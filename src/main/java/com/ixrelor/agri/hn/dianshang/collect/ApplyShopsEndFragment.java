package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

/**
 * 入驻成功页面
 *
 */
public class ApplyShopsEndFragment extends Fragment {
	//商铺名
	private TextView shopNameText = null;
	//商铺名字
	private String shopName = null;
	
	/**
	 * 系统重建页面时用的空构造
	 */
	public ApplyShopsEndFragment(){
		this(null);
	}
	/**
	 * The name is kept in the arguments until onActivityCreated() runs, because the text view does
	 * not exist yet; the arguments also outlive a recreated fragment.
	 */
	public ApplyShopsEndFragment(String name){
		Bundle args = new Bundle();
		args.putString("name", name);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apply_shops_end, container, false);
		shopNameText = (TextView)view.findViewById(R.id.textview_shop_name);
		view.findViewById(R.id.text_back_home).setOnClickListener(new BackHomeClickListener(this));
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null name leaves the text as the layout sets it.
		shopName = getArguments().getString("name");
		if(shopName!=null)
			shopNameText.setText(shopName);
	}
	
	
}
