/*
 * Handles the JSON reply to a request sent from ShopBuyActivity. onStart shows a progress dialog,
 * held in progressDialog until onFinish dismisses it. In onSuccess, a code of "0" opens
 * ShopBuyOKActivity and finishes the current screen; any other code shows the server's msg.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderResponseHandler extends JsonHttpResponseHandler {
    final ShopBuyActivity activity;

    ProgressDialog progressDialog = null;

    SubmitOrderResponseHandler(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A failure delivered with a text body shows the same fixed toast whatever the status
        // code.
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
        progressDialog.setMessage("\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u7a0d\u5019...");
        // Touches outside the dialog do not close it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            String code = response.getString("code");

            if (code.equals("0")) {
                activity.startActivity(new Intent(activity, ShopBuyOKActivity.class));
                activity.finish();
            } else {
                // btn_OK gets the activity as its click listener before the toast, so even if
                // reading msg throws, a later tap still reaches the activity's onClick.
                activity.findViewById(R.id.btn_OK).setOnClickListener(activity);
                ToastUtil.showToast(activity, response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
