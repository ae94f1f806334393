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

import java.util.ArrayList;
import java.util.List;

/**
 * Announcement list. The adapter and the click listener get this fragment, and the announces list
 * lives here.
 */
public class AnnounceFragment extends Fragment{

	private ListView announceList = null;
	List announces = new ArrayList();
	BaseAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_announce, container, false);
		announceList = (ListView)view.findViewById(R.id.listView);
		adapter = new AnnounceAdapter(this, inflater);
		announceList.setAdapter(adapter);
		announceList.setOnItemClickListener(new AnnounceItemClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts once the activity exists. The list and adapter from onCreateView are
		// already in place when the handler fills them; a recreated view starts from an empty list.
		announces.clear();
		TradeApi.getAnnounce(new AnnounceListHandler(this));
	}

}
