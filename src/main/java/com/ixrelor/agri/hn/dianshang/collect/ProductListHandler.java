package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one product page into ShopProduct objects appended to fragment.items.
 */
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
                        // A missing key throws and stops the loop, but items parsed before it stay
                        // in the list.
                        JSONObject o = info.getJSONObject(i);
                        ShopProduct p = new ShopProduct();
                        p.setCover(o.getString("areaname"));
                        // JSON fields go into setters with other names. For example, "edittime"
                        // goes into date, which the fragment uses as lastId for the next page.
                        p.setDate(o.getString("edittime"));
                        p.setSpec(o.getString("endtime"));
                        p.setUnit(o.getString("price_unit"));
                        p.setBrand(o.getString("starttime"));
                        p.setTitle(o.getString("title"));
                        p.setOrigin(o.getString("unit"));
                        p.setOriginalPrice(o.getDouble("price_max"));
                        p.setPrice(o.getDouble("price_min"));
                        p.setWeight(o.getDouble("num"));
                        // "id" is stored as type, and ProductItemClickListener sends it as the
                        // "id" extra.
                        p.setType(o.getInt("id"));
                        p.setQuantity(o.getInt("userinfoid"));
                        fragment.items.add(p);
                    }
                } else {
                    // An empty first page sets the empty-view text. An empty later page only shows
                    // a toast.
                    if (fragment.items.size() == 0)
                        fragment.listView.setEmptyView(((ShopProductActivity) fragment.getActivity()).createStyledTextView(
                                fragment.getActivity(), "我们正在整理本分类产品，敬请关注"));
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
            // Always stops the refresh state and hands the current list to the adapter, even after
            // an error.
            fragment.listView.onRefreshComplete();
            fragment.adapter.setItems(fragment.items);
        }
    }

}
