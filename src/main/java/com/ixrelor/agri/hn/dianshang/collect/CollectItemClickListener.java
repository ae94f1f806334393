/*
 * Handles taps on collected-news rows. Outside edit mode it opens NoteActivity with the row's
 * info_id. In edit mode it toggles that info_id in the fragment's selectedIds and swaps the row's
 * delete image between checked and unchecked.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.activities.NoteActivity;

import java.util.HashMap;

class CollectItemClickListener implements OnItemClickListener {
	final CollectFragment fragment;
	CollectItemClickListener(CollectFragment collectFragment) {
		fragment = collectFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is reduced by one, so the first data row at position 1 maps to collects
		// index 0.
		String infoId = ((HashMap)fragment.collects.get(position - 1)).get("info_id").toString().trim();
		if(!fragment.editMode) {
			fragment.startActivity(new Intent(fragment.getActivity(), NoteActivity.class).putExtra("id", infoId));
		} else {
			if(fragment.selectedIds.contains(infoId)) {
				// remove(Object) removes by String equality, not by index, so the matching id goes
				// whatever its place in the list.
				fragment.selectedIds.remove(infoId);
				((ImageView)view.findViewById(R.id.image_delete)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_no_check));
			} else {
				fragment.selectedIds.add(infoId);
				((ImageView)view.findViewById(R.id.image_delete)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_check));
			}
		}
	}

}
