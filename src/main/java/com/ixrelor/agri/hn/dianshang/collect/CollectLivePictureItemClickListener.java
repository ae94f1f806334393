/*
 * Handles taps on rows of the collected live-picture list. Outside edit mode, a tap opens the note
 * screen for the row's info_id. In edit mode, a tap toggles that id in the fragment's selectedIds
 * and swaps the row's check icon to match.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.activities.LivePictureNoteActivity;

import java.util.HashMap;

class CollectLivePictureItemClickListener implements OnItemClickListener {
	final LivePictureCollectFragment fragment;
	CollectLivePictureItemClickListener(LivePictureCollectFragment collectLivePictureFragment) {
		fragment = collectLivePictureFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is reduced by one to index collects, so the row at position 1 maps to
		// collects[0]. The id is trimmed because the adapter also compares trimmed ids against
		// selectedIds.
		String infoId = ((HashMap)fragment.collects.get(position - 1)).get("info_id").toString().trim();
		if(!fragment.editMode) {
			fragment.startActivity(new Intent(fragment.getActivity(), LivePictureNoteActivity.class).putExtra("id", infoId));
		} else {
			if(fragment.selectedIds.contains(infoId)) {
				fragment.selectedIds.remove(infoId);
				((ImageView)view.findViewById(R.id.image_delete)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_no_check));
			} else {
				fragment.selectedIds.add(infoId);
				((ImageView)view.findViewById(R.id.image_delete)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_check));
			}
		}
	}

}
