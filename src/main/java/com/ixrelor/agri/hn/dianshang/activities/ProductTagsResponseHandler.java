/*
 * Loads price strings for the price pager and shows a progress dialog while the request runs.
 * onStart opens the dialog and onFinish closes it. When code is "0", onSuccess appends each entry
 * of info to activity.loadedItems. It then always refreshes pagerAdapter and shows either the
 * pager or the empty text. A failed request only shows a timeout toast.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductTagsResponseHandler extends JsonHttpResponseHandler {
    final ShopProductActivity activity;
    /**
     * This stays null until onStart creates it, which is why onFinish checks for null.
     */
    ProgressDialog progressDialog;

    ProductTagsResponseHandler(ShopProductActivity shopProductActivity) {
        this.progressDialog = null;
        this.activity = shopProductActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.showToast(this.activity, "连接超时，请重试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the dialog closes either way.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("正在加载，请稍候...");
        // This only blocks closing the dialog by a touch outside it; the back key can still cancel
        // it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // code is compared as the string "0", and getString also turns a numeric 0 into "0".
            if (response.getString("code").equals("0")) {
                JSONArray json = response.getJSONArray("info");
                if (json != null && json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        // Entries are appended and loadedItems is not cleared here, so entries
                        // from an earlier response stay unless they are cleared elsewhere.
                        this.activity.loadedItems.add(json.getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even after a parse error. With no items the pager is hidden and
            // text_zanwubaojia is shown. Auto-scroll starts only when items exist.
            this.activity.pagerAdapter.notifyDataSetChanged();
            if (this.activity.loadedItems.size() == 0) {
                this.activity.priceViewPager.setVisibility(View.GONE);
                this.activity.findViewById(R.id.text_zanwubaojia).setVisibility(View.VISIBLE);
            } else {
                this.activity.priceViewPager.setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.text_zanwubaojia).setVisibility(View.GONE);
                this.activity.startAutoScroll();
            }
        }
    }
}
