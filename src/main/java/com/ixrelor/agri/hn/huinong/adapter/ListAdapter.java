/*
 * Row adapter for article lists. Each row inflates list_item_article, and setItems swaps in a new
 * list and redraws at once.
 */
package com.ixrelor.agri.hn.huinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.model.Article;

import java.util.List;

/**
 * 资讯、价格列表的行：标题取 summary，日期取 content（ShopListResponseHandler 这样存放）。
 */
public class ListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Must be non-null before the list view asks for a count, because getCount reads its size
	 * directly.
	 */
	private List<Article> items = null;

	public ListAdapter(Context c, List<Article> list) {
		this.context = c;
		this.items = list;
	}

	public void setItems(List<Article> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates from the constructor's context only when no recycled row is offered.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
		}
		((TextView) convertView.findViewById(R.id.text_title)).setText(items.get(position).getSummary());
		((TextView) convertView.findViewById(R.id.text_date)).setText(items.get(position).getContent());
		return convertView;
	}

}
