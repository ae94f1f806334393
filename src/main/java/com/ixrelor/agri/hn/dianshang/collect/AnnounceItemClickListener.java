/*
 * Opens the announcement note screen for a tapped row. The row position indexes the fragment's
 * announces list, and that map's "link" string is passed along as the "link" extra.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopAnnounceNoteActivity;

import java.util.HashMap;

/*
 * item点击事件处理
 */
class AnnounceItemClickListener implements AdapterView.OnItemClickListener{
	final AnnounceFragment fragment;
	AnnounceItemClickListener(AnnounceFragment fragment){
		this.fragment = fragment;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must lie within announces, and each entry is cast to a map. A missing
		// "link" key puts a null extra.
		fragment.startActivity(
				new Intent(fragment.getActivity(), ShopAnnounceNoteActivity.class).
						putExtra("link", (String) ((HashMap<String, Object>)fragment.announces.get(position)).get("link")));
	}
}
