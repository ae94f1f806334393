/*
 * Receives one page of price entries for PriceListFragment. A progress dialog is shown for the
 * life of the request. On a "0" reply, each string of the "info" array is appended to the
 * fragment's items. Empty pages, server messages and failures are reported by a toast or an empty
 * view. Success and failure both end by stopping the pull-to-refresh indicator and redrawing the
 * list.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopPriceList;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PriceListHandler extends JsonHttpResponseHandler {
    /**
     * Created in onStart and dismissed in onFinish; null until the request starts.
     */
    ProgressDialog progressDialog = null;
    final PriceListFragment fragment;

    PriceListHandler(PriceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.showToast(fragment.getActivity(),
                "连接超时，请重试");
        // The page counter steps back, so the next scroll to the end asks for the failed page again.
        fragment.page--;
        // Stops the pull indicator even though nothing was added.
        fragment.listView.onRefreshComplete();
        fragment.adapter.notifyDataSetChanged();
    }

    // 超时或连不上时没有响应体，走的是这个重载
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject errorResponse) {
        onFailure(statusCode, headers, (String) null, error);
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
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("正在加载，请稍候...");
        // A touch outside the dialog does not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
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
                        fragment.items.add(info.getString(i));
                    }
                } else {
                    // No entries: a list with nothing loaded yet gets the "暂无报价" empty view, which
                    // needs the host activity to be ShopPriceList. A list that already holds
                    // earlier pages only gets a toast.
                    if (fragment.items.size() == 0)
                        fragment.listView.setEmptyView(((ShopPriceList) fragment.getActivity()).createStyledTextView(
                                fragment.getActivity(), "暂无报价"));
                    else ToastUtil.showToast(
                            fragment.getActivity(),
                            "没有更多相关信息");
                }
            } else {
                // Any other code shows the server's "msg" text.
                ToastUtil.showToast(fragment.getActivity(),
                        response.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every outcome, parse errors included, so the indicator stops.
            fragment.listView.onRefreshComplete();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
