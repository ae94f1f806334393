/*
 * Turns a purchase-list reply into ShopProduct objects appended to ProductListFragment's items. A
 * "0" code with entries adds them. An empty page shows an empty view if nothing is loaded yet, or
 * a toast otherwise. Any other code shows the server's "msg". The finally block stops the refresh
 * indicator and passes the list to the adapter.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListHandler extends JsonHttpResponseHandler {
    final ProductListFragment fragment;

    ProductListHandler(ProductListFragment fragment) {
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
                        // A missing key throws JSONException and ends the loop; products added
                        // before it stay in the list.
                        JSONObject item = info.getJSONObject(i);
                        ShopProduct product = new ShopProduct();
                        // The setter names don't match the keys, so go by the key. getDate holds
                        // "edittime", which is the paging cursor, and getType holds "id", which is
                        // used when a row is tapped.
                        product.setCover(item.getString("areaname"));
                        product.setDate(item.getString("edittime"));
                        product.setSpec(item.getString("endtime"));
                        product.setUnit(item.getString("price_unit"));
                        product.setBrand(item.getString("starttime"));
                        product.setTitle(item.getString("title"));
                        product.setOrigin(item.getString("unit"));
                        product.setOriginalPrice(item.getDouble("price_max"));
                        product.setPrice(item.getDouble("price_min"));
                        product.setWeight(item.getDouble("num"));
                        product.setType(item.getInt("id"));
                        product.setQuantity(item.getInt("userinfoid"));
                        fragment.items.add(product);
                    }
                } else {
                    // The cast needs a ShopProductActivity host.
                    if (fragment.items.size() == 0)
                        fragment.listView.setEmptyView(((ShopProductActivity) fragment.getActivity()).createStyledTextView(
                                fragment.getActivity(), "我们正在整理本分类产品，敬请关注"));
                    else ToastUtil.showToast(
                            fragment.getActivity(),
                            "没有更多相关信息");
                }
            } else {
                // Any code other than "0" shows the server's "msg" text; a missing "msg" throws
                // into the catch.
                ToastUtil.showToast(fragment.getActivity(),
                        response.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            fragment.listView.onRefreshComplete();
            // setItems receives the same list the adapter was built with.
            fragment.adapter.setItems(fragment.items);
        }
    }

}
