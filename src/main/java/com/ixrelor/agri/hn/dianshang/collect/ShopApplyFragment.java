/*
 * Form for applying to open a shop. It checks the shop name, contact and phone in that order and
 * stops at the first problem with a toast; otherwise it sends the application through TradeApi
 * with the user's id. It must be hosted by ShopApplyShopsActivity, which validates the phone
 * number and, after a successful reply handled by ShopApplyHandler, receives the entered values
 * through showEnd.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopApplyShopsActivity;

/**
 * 申请入驻页面
 */
public class ShopApplyFragment extends Fragment implements OnClickListener {
	//商铺名
	EditText shopNameEdit = null;
	//联系人
	EditText contactEdit = null;
	//联系电话
	EditText phoneEdit = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_apply, container, false);
		shopNameEdit = (EditText) view.findViewById(R.id.edit_shop_name);
		contactEdit = (EditText) view.findViewById(R.id.edit_contact);
		phoneEdit = (EditText) view.findViewById(R.id.edit_contact_phone);
		// Only btn_OK is wired to onClick, so the clicked view is never inspected.
		view.findViewById(R.id.btn_OK).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Each field is trimmed before it is checked, so a name made only of spaces counts as
		// empty. With the name and the phone both empty, only the shop-name toast appears.
		if (shopNameEdit.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(getActivity(), "请填写商铺名称");
		} else if (contactEdit.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(getActivity(), "请填写联系人");
		} else if (phoneEdit.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(getActivity(), "请填写联系电话");
		} else if (!((ShopApplyShopsActivity) getActivity()).isValidPhone(phoneEdit.getText().toString().trim())) {
			ToastUtil.showToast(getActivity(), "您填写的电话格式不合格");
		} else {
			// The same trimmed values that passed the checks are sent. An unset userid preference
			// is sent as an empty string.
			TradeApi.applyShop(PrefsUtil.getString(getActivity(), "userid", ""), shopNameEdit.getText().toString().trim(),
					contactEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(), new ShopApplyHandler(this));
		}
	}

	/**
	 * 申请成功: 商铺名交给第二步页面
	 */
	final void showEnd() {
		((ShopApplyShopsActivity) getActivity()).bindTexts(shopNameEdit.getText().toString().trim(), shopNameEdit, contactEdit, phoneEdit);
	}
}
