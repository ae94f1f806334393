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
	final CollectFragment f;
	CollectItemClickListener(CollectFragment collectFragment) {
		f = collectFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String infoId = ((HashMap)f.collects.get(position - 1)).get("info_id").toString().trim();
		if(!f.editMode) {
			f.startActivity(new Intent(f.getActivity(), NoteActivity.class).putExtra("id", infoId));
		} else {
			if(f.selectedIds.contains(infoId)) {
				f.selectedIds.remove(infoId);
				((ImageView)view.findViewById(R.id.image_delete)).setImageDrawable(f.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_no_check));
			} else {
				f.selectedIds.add(infoId);
				((ImageView)view.findViewById(R.id.image_delete)).setImageDrawable(f.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_check));
			}
		}
	}

}
