/*
 * Parses a JSON page of listings for ShopSupplyListActivity and appends them to the activity's
 * shared purchaseItems list. onStart shows a progress dialog, held in progressDialog, that
 * onFinish dismisses. onSuccess turns each element of info into a ShopProduct. When info is empty,
 * it shows the empty view or a toast. In every outcome it calls purchaseListView.onRefreshComplete
 * and hands the list to purchaseAdapter.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带地区和起止时间的列表的Json响应处理函数
 */
class SupplyAreaRefreshHandler extends JsonHttpResponseHandler {
    final ShopSupplyListActivity activity;

    /**
     * Created anew in each onStart and null before the first request starts, which the null check
     * in onFinish allows for.
     */
    ProgressDialog progressDialog = null;

    SupplyAreaRefreshHandler(ShopSupplyListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.showToast(activity, "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    public void onStart() {
        super.onStart();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            String code = response.getString("code");
            // getString also yields text for a numeric code, so an integer 0 matches; any other
            // code skips parsing and leaves the list as it was.
            if (code.equals("0")) {
                JSONArray infoArray = response.getJSONArray("info");

                if (infoArray != null && infoArray.length() != 0) {
                    // Items are only appended, never cleared here; if one element lacks a key, the
                    // getter throws, earlier elements stay added and later ones are skipped.
                    for (int k = 0; k < infoArray.length(); ++k) {
                        JSONObject jsonObject = infoArray.getJSONObject(k);
                        //新建列表项对象
                        ShopProduct purchaseItem = new ShopProduct();

                        purchaseItem.setCover(jsonObject.getString("areaname"));
                        purchaseItem.setDate(jsonObject.getString("edittime"));
                        purchaseItem.setSpec(jsonObject.getString("endtime"));
                        purchaseItem.setUnit(jsonObject.getString("price_unit"));
                        purchaseItem.setBrand(jsonObject.getString("starttime"));
                        purchaseItem.setTitle(jsonObject.getString("title"));
                        purchaseItem.setOrigin(jsonObject.getString("unit"));
                        purchaseItem.setOriginalPrice(jsonObject
                                .getDouble("price_max"));
                        purchaseItem.setPrice(jsonObject
                                .getDouble("price_min"));
                        purchaseItem.setWeight(jsonObject.getDouble("num"));
                        purchaseItem.setType(jsonObject.getInt("id"));
                        purchaseItem.setQuantity(jsonObject.getInt("userinfoid"));

                        activity.purchaseItems.add(purchaseItem);
                    }
                } else {
                    // An empty info with no items yet shows emptyHintView; with items already
                    // held, for example 20 from earlier pages, a toast appears instead.
                    if (activity.purchaseItems.size() == 0) {
                        //空视图
                        activity.purchaseListView.setEmptyView(activity.emptyHintView);
                    } else
                        ToastUtil.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u76f8\u5173\u4fe1\u606f");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after success, a non-zero code or a parse error, so the
            // refresh completes and the adapter gets the current list, partial or not.
            activity.purchaseListView.onRefreshComplete();

            activity.purchaseAdapter.setItems(activity.purchaseItems);
        }
    }
}
