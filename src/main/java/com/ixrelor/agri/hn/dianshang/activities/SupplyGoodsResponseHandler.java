/*
 * Turns a JSON goods reply for ShopSupplyListActivity into ShopGoods entries added to the shared
 * supplyItems list. onStart opens a progress dialog, held in progressDialog, for onFinish to
 * close. When info is empty, the handler shows the empty view or a toast. Whatever the outcome,
 * the finally step stops the grid refresh and passes supplyItems to supplyAdapter.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表的Json响应处理函数
 *
 */
class SupplyGoodsResponseHandler extends JsonHttpResponseHandler {
    final ShopSupplyListActivity activity;

    /**
     * Set in onStart on every request; onFinish tests for null in case no dialog was ever created.
     */
    ProgressDialog progressDialog = null;

    SupplyGoodsResponseHandler(ShopSupplyListActivity activity) {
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
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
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
            // getString turns an integer code into text, so 0 matches; any other code parses
            // nothing and leaves supplyItems as it was.
            if (code.equals("0")) {
                JSONArray infoArray = response.getJSONArray("info");
                if (infoArray != null && infoArray.length() != 0) {
                    // Each element is appended as one ShopGoods; a missing key throws partway
                    // through, keeping the goods already added and skipping the rest.
                    for (int k = 0; k < infoArray.length(); ++k) {
                        JSONObject jsonObject = infoArray.getJSONObject(k);
                        ShopGoods supplyItem = new ShopGoods();
                        supplyItem.setOrigin(jsonObject.getString("edittime"));
                        supplyItem.setBrand(jsonObject.getString("imgpath"));
                        supplyItem.setUnit(jsonObject.getString("price_unit"));
                        supplyItem.setName(jsonObject
                                .getString("title"));
                        supplyItem.setWeight(jsonObject
                                .getDouble("price_max"));
                        supplyItem.setPrice(jsonObject.getDouble(
                                "price_min"));
                        supplyItem.setType(jsonObject.getInt("id"));
                        supplyItem.setQuantity(jsonObject.getInt("userinfoid"));
                        activity.supplyItems.add(supplyItem);
                    }
                } else {
                    // The empty view is set only when no goods are held; for example, with 10
                    // goods already shown, an empty page produces a toast instead.
                    if (activity.supplyItems.size() == 0) {
                        //空视图
                        activity.supplyGridView.setEmptyView(activity.emptyHintView);
                    } else
                        ToastUtil.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u76f8\u5173\u4fe1\u606f");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing succeeded, the code was non-zero or an exception was printed,
            // so the grid refresh always ends with the adapter holding supplyItems.
            activity.supplyGridView.onRefreshComplete();
            activity.supplyAdapter.setItems(activity.supplyItems);
        }
    }
}
