/*
 * Opens NoteActivity for the tapped shop row. It passes as "id" the Article title, which
 * ShopListResponseHandler fills from the server's "id" field.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.huinong.activities.NoteActivity;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopSupplyListFragment fragment;

	ShopItemClickListener(ShopSupplyListFragment shopSupplyListFragment) {
		this.fragment = shopSupplyListFragment;
	}

	/**
	 * The list has a header row, so position 1 maps to items[0]; the header itself would give
	 * index -1.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 列表头部占一个位置
		fragment.startActivity(new Intent(fragment
				.getActivity(), NoteActivity.class).putExtra(
				"id",
				fragment.items.get(
						position - 1).getTitle()));

	}
}
