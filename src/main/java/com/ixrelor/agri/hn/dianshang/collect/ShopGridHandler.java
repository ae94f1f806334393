/*
 * Turns a shop-list reply into ShopNotice objects appended to ShopGridFragment's items, keeping
 * only "id", "imgpath" and "shopname" from each entry. Empty pages and non-"0" codes are reported
 * by an empty view or a toast. Every outcome ends by stopping the grid's refresh indicator and
 * passing the list to the adapter.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopGridHandler extends JsonHttpResponseHandler {
    final ShopGridFragment fragment;

    ShopGridHandler(ShopGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                JSONArray info = response.getJSONArray("info");
                if (info != null && info.length() != 0) {
                    for (int i = 0; i < info.length(); i++) {
                        JSONObject item = info.getJSONObject(i);
                        ShopNotice shop = new ShopNotice();
                        // "id" serves both as the next-page cursor and as the extra sent when a
                        // shop is tapped.
                        shop.setId(item.getInt("id"));
                        shop.setImgPath(item.getString("imgpath"));
                        shop.setShopName(item.getString("shopname"));
                        fragment.items.add(shop);
                    }
                } else {
                    // If nothing is loaded yet, show the empty view, which needs a
                    // ShopProductActivity host. Otherwise the earlier pages stay and a toast says
                    // there are no more.
                    if (fragment.items.size() == 0)
                        fragment.gridView.setEmptyView(((ShopProductActivity) fragment.getActivity()).createStyledTextView(
                                fragment.getActivity(), "我们正在整理本分类商铺，敬请关注"));
                    else ToastUtil.showToast(
                            fragment.getActivity(),
                            "没有更多相关信息");
                }
            } else {
                ToastUtil.showToast(fragment.getActivity(),
                        response.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs even after a parse error, so the indicator stops.
            fragment.gridView.onRefreshComplete();
            fragment.adapter.setItems(fragment.items);
        }
    }

}
