/*
 * Builds the shop settings screen. onCreateView inflates the layout and binds the views. It makes
 * this fragment the click handler for the about, recommend and update views, and attaches a
 * FontSizeChangeListener to the radio group. onActivityCreated then checks the button matching the
 * saved "font_size". Taps open the about or recommended apps screen, or ask the host activity to
 * check for updates.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopSettingActivity;
import com.ixrelor.agri.hn.huinong.activities.AboutOurActivity;
import com.ixrelor.agri.hn.huinong.activities.ShowAppActivity;

/**
 * 商城设置界面
 *
 */
public class ShopSettingFragment extends Fragment implements View.OnClickListener {
	//单选布局
	private RadioGroup fontSizeGroup = null;
	private TextView aboutText = null;//关于我们
	private TextView recommendText = null;//推荐应用
	private RadioButton smallFontButton = null;//小字体选中
	private RadioButton defaultFontButton = null;//默认字体选中
	private RadioButton bigFontButton = null;//大字体选中

	/*
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The button fields are bound here; onActivityCreated() checks one of them, so it relies on this running
		// first.
		View view = inflater.inflate(R.layout.fragment_shop_setting, container, false);
		//关于我们
		aboutText = (TextView)view.findViewById(R.id.textview_aboutSCI99);
		//推荐应用
		recommendText = (TextView)view.findViewById(R.id.textview_recommendApp);
		//更新
		updateLayout = (LinearLayout)view.findViewById(R.id.layout_update);
		//字体大小
		fontSizeGroup = (RadioGroup)view.findViewById(R.id.radiobtn_fontsize);
		//小字号
		smallFontButton = (RadioButton)view.findViewById(R.id.radiobtn_fontsize_small);
		//默认字号
		defaultFontButton  = (RadioButton)view.findViewById(R.id.radiobtn_fontsize_default);
		//大字号
		bigFontButton = (RadioButton)view.findViewById(R.id.radiobtn_fontsize_big);
		//字体设置事件处理
		fontSizeGroup.setOnCheckedChangeListener(new FontSizeChangeListener(this, view));
		//关于我们点击事件
		aboutText.setOnClickListener(this);
		//推荐应用
		recommendText.setOnClickListener(this);
		//版本升级点击事件处理
		updateLayout.setOnClickListener(this);
		// The returned root is the same view handed to FontSizeChangeListener, so its button
		// lookups run against this layout.
		return view;
	}
	/**
	 * 版本更新布局
	 */
	private LinearLayout updateLayout = null;
	/**
	 * The listener is attached in onCreateView before this runs. So the setChecked call below
	 * fires FontSizeChangeListener, which tints the buttons and rewrites both preferences.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With nothing saved, this reads 24. A stored value such as 20 falls to default and checks
		// the middle button; the listener then saves 24 and 18 over it.
		int fontSize = PrefsUtil.getInt(getActivity(), "font_size", 24);
		switch (fontSize) {
		//小号18
		case 18:
			smallFontButton.setChecked(true);
			break;
			//大号30
		case 30:
			bigFontButton.setChecked(true);
			break;
			//中号24及其他值
		default:
			defaultFontButton.setChecked(true);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// The ids tested here belong to the three views that were given this fragment as their
		// click listener.
		switch (v.getId()) {
		//单击关于我们
		case R.id.textview_aboutSCI99:
			//跳转到描述界面
			startActivity(new Intent(getActivity(), AboutOurActivity.class));
			break;
		//单击推荐应用
		case R.id.textview_recommendApp:
			
			startActivity(new Intent(getActivity(), ShowAppActivity.class));
			break;

		// The cast requires getActivity() to return a ShopSettingActivity; any other type throws
		// ClassCastException.
		case R.id.layout_update:
            ((ShopSettingActivity) getActivity()).checkUpdate(getActivity(), true);
			break;
		default:
			break;
		}
	}
	

}
