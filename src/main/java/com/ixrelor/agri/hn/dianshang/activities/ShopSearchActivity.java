/*
 * Lets the user type a product keyword, pick one of three search kinds (1 supply, 2 purchase, 5
 * shops), and either return the found product id to the caller or open the matching list screen.
 * When the screen was launched with extras, searchProducts writes the answer into the launching
 * intent and finishes with RESULT_OK. Without extras it starts ShopSupplyListActivity or
 * ShopShopsListActivity and stays open. mode comes from the "type" extra or defaults to 5, and
 * updateModeIcons keeps the three icons in step with it.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 -> 搜索 页面
 * 
 */
public class ShopSearchActivity extends BaseActivity {

	private EditText searchInput = null;
	/**
	 * Rows for the suggestion list; loadHistory only appends to it.
	 */
	List<ShopContact> results = new ArrayList<ShopContact>();
	private int mode = 0;// 1 供应 //2 求购 //5 商铺
	int productId = 0;
	/**
	 * Sent as the dep extra with every search result.
	 */
	int dep = 0;
	private ListView resultList = null;
	SearchResultAdapter adapter = null;

	/**
	 * 根据搜索关键字查询产品 id，并返回结果或跳转
	 */
	final void searchProducts(String keyword) {
		// 根据搜索的关键字 查询 产品
		List<ShopContact> data = new AgriDao(this)
				.queryProductsByPath(searchInput.getText().toString().trim());
		// 取最后一个匹配产品的 id
		for (int i = 0; i < data.size(); i++) {
			// The query uses the trimmed input text, and keyword is only forwarded. If nothing
			// matches, productId keeps the value set before the call: 0 for a typed search, the
			// tapped suggestion's id otherwise.
			productId = data.get(i).getId();
		}

		// 为调用进来的，返回指定参数
		switch (mode) {
		// 卖，供应
		case 1:
			// Extras mean another screen opened this one for a result: the launching intent itself
			// carries the answer back. A mode other than 1, 2 or 5 matches no case, so the search
			// then has no visible effect.
			if (getIntent() != null && getIntent().getExtras() != null) {
				Intent intent = getIntent();
				intent.putExtra("id", productId);
				intent.putExtra("dep", dep);
				intent.putExtra("isSupply", 1);
				if (keyword != null)
					intent.putExtra("keyword", keyword);
				setResult(RESULT_OK, intent);
				this.finish();
			} else {
				// 为 直接的搜索进来，搜索完成后跳转
				Intent intent = new Intent(this, ShopSupplyListActivity.class);
				// Example: a typed search for "apple" in mode 1 whose last match has id 12 starts
				// the supply list with id 12, isSupply 1, go_to 1, the current dep and keyword
				// "apple".
				intent.putExtra("id", productId).putExtra("isSupply", 1);
				intent.putExtra("go_to", mode);
				intent.putExtra("dep", dep);
				if (keyword != null)
					intent.putExtra("keyword", keyword);

				startActivity(intent);

			}

			break;
		// 买，求购
		case 2:
			// Same as the supply case but with isSupply 0; both kinds open ShopSupplyListActivity.
			if (getIntent() != null && getIntent().getExtras() != null) {
				Intent intent = getIntent();
				intent.putExtra("id", productId);
				intent.putExtra("dep", dep);
				intent.putExtra("isSupply", 0);
				if (keyword != null)
					intent.putExtra("keyword", keyword);

				setResult(RESULT_OK, intent);
				this.finish();
			} else {
				// 为 直接的搜索进来，搜索完成后跳转
				Intent intent = new Intent(this, ShopSupplyListActivity.class);
				intent.putExtra("id", productId);
				intent.putExtra("isSupply", 0);
				intent.putExtra("dep", dep);
				intent.putExtra("go_to", mode);
				if (keyword != null)
					intent.putExtra("keyword", keyword);
				startActivity(intent);

			}
			break;
		// 商铺
		case 5:
			// Shop results carry no isSupply extra.
			if (getIntent() != null && getIntent().getExtras() != null) {
				Intent intent = getIntent();
				intent.putExtra("id", productId);
				intent.putExtra("dep", dep);
				if (keyword != null)
					intent.putExtra("keyword", keyword);

				setResult(RESULT_OK, intent);
				this.finish();
			} else {
				// 为 直接的搜索进来，搜索完成后跳转
				Intent intent = new Intent(this, ShopShopsListActivity.class);
				intent.putExtra("id", productId);
				intent.putExtra("dep", dep);
				intent.putExtra("go_to", mode);
				if (keyword != null)
					intent.putExtra("keyword", keyword);
				startActivity(intent);

			}
			break;

		}

	}

	/**
	 * 加载匹配关键字的产品列表
	 */
	final void loadHistory(String keyword) {
		// A null or empty result leaves the list untouched. Otherwise matches are appended without
		// clearing, so earlier rows stay.
		List<ShopContact> data = new AgriDao(this)
				.queryProductsByPathLike(keyword);
		if (data == null || data.size() == 0)
			return;
		else {
			results.addAll(data);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据 mode 设置各选项的选中图片
	 */
	private void updateModeIcons() {
		// For each known mode exactly one icon gets the checked drawable; any other mode leaves
		// all three icons as they were.
		switch (mode) {
		case 2:
			((ImageView) findViewById(R.id.imageview_shops))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan));
			((ImageView) findViewById(R.id.imageview_sell))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan));
			((ImageView) findViewById(R.id.imageview_buy))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan_checked));
			break;
		case 1:
			((ImageView) findViewById(R.id.imageview_shops))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan));
			((ImageView) findViewById(R.id.imageview_sell))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan_checked));
			((ImageView) findViewById(R.id.imageview_buy))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan));
			break;

		case 5:
			((ImageView) findViewById(R.id.imageview_shops))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan_checked));
			((ImageView) findViewById(R.id.imageview_sell))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan));
			((ImageView) findViewById(R.id.imageview_buy))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_baiquan));
			break;

		}
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击商铺搜索
		case R.id.layout_shops:
			mode = 5;
			updateModeIcons();
			break;
		// 点击返回
		case R.id.textview_back:
			finish();
			break;
		// 点击搜索按钮
		case R.id.imageview_search:
			hideKeyboard(searchInput);
			// An empty or whitespace-only entry only shows a prompt toast and starts no search.
			if (searchInput.getText().toString().trim().equals("")
					|| searchInput.getText().toString().trim().length() == 0)
				ToastUtil.showToast(this, "请输入您要查询的关键字");

			else {
				// 新的搜索不沿用上一次搜索的产品 id
				productId = 0;
				searchProducts(searchInput.getText().toString().trim());
			}

			break;
		case R.id.layout_sell:
			mode = 1; // 搜索供应
			updateModeIcons();
			break;
		case R.id.layout_buy:
			mode = 2; // 搜索求购
			updateModeIcons();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_search);
		searchInput = (EditText) findViewById(R.id.edit_search);
		resultList = (ListView) findViewById(R.id.listView);
		adapter = new SearchResultAdapter(this);
		resultList.setAdapter(adapter);
		// Suggestion taps, text edits and the keyboard's action key each go to a listener built
		// with this activity.
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		findViewById(R.id.imageview_search).setOnClickListener(this);
		findViewById(R.id.textview_back).setOnClickListener(this);
		findViewById(R.id.layout_shops).setOnClickListener(this);

		findViewById(R.id.layout_sell).setOnClickListener(this);
		findViewById(R.id.layout_buy).setOnClickListener(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// getInt gives 0 when extras exist but have no "type", which matches no case in
			// updateModeIcons or searchProducts.
			mode = getIntent().getExtras().getInt("type");
			updateModeIcons();
		} else {
			// Without extras, shops is the default mode, but the icons keep their layout state
			// because updateModeIcons is not called.
			mode = 5;
		}
	}
}
