/*
 * Handles the JSON reply of the unit-list request sent by ShopBaseActivity.loadSpinnerOptions.
 * When code is "0", each unit in info is sorted into one of two caller-owned lists by its type.
 * Both lists are then bound to their spinners and a default is picked by name. The lists are only
 * appended to here, so clearing them is the caller's job.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Context;
import android.widget.Spinner;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.adapter.CategorySpinnerAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategorySpinnerHandler extends JsonHttpResponseHandler {

    final ShopBaseActivity activity;
    final List primaryUnits;
    final List secondaryUnits;
    final Context context;
    final Spinner primarySpinner;
    final Spinner secondarySpinner;
    final String primaryDefault;
    final String secondaryDefault;

    CategorySpinnerHandler(ShopBaseActivity shopBaseActivity, List primaryUnits, List secondaryUnits, Context context, Spinner primarySpinner, Spinner secondarySpinner, String primaryDefault, String secondaryDefault) {
        super();
        activity = shopBaseActivity;
        this.primaryUnits = primaryUnits;
        this.secondaryUnits = secondaryUnits;
        this.context = context;
        this.primarySpinner = primarySpinner;
        this.secondarySpinner = secondarySpinner;
        this.primaryDefault = primaryDefault;
        this.secondaryDefault = secondaryDefault;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            // Any code other than "0" only toasts the server's msg, and the finally block still
            // binds the lists as they stand.
            if (!response.getString("code").equals("0")) {
                ToastUtil.showToast(context, response.getString("msg"));
            }
            else {
                JSONArray jsonarray = response.getJSONArray("info");
                if (!jsonarray.equals("") && jsonarray.length() != 0) {
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject item = jsonarray.getJSONObject(j);
                        HashMap hashmap = new HashMap();
                        hashmap.put("name", item.getString("name"));
                        hashmap.put("type", item.getString("type"));
                        hashmap.put("unitid", item.getString("unitid"));
                        // Only a trimmed type of "1" is primary; every other value, such as "2" or
                        // an empty string, goes to secondaryUnits.
                        if (hashmap.get("type").toString().trim().equals("1")) {
                            primaryUnits.add(hashmap);
                        } else {
                            secondaryUnits.add(hashmap);
                        }
                    }
                }
            }
        }
        catch (JSONException jsonexception) {
            // A missing key throws part way through the loop, and units added before the bad item
            // stay in the lists.
            jsonexception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Because this is in finally, binding runs after success, after an error code and
            // after an exception alike.
            primarySpinner.setAdapter(new CategorySpinnerAdapter(context, primaryUnits));
            secondarySpinner.setAdapter(new CategorySpinnerAdapter(context, secondaryUnits));

            // Each default is applied on its own when it is non-empty.
            if (primaryDefault != null && primaryDefault.length() != 0 || secondaryDefault != null && secondaryDefault.length() != 0) {
                // 设置一级单位的默认值
                if (primaryDefault != null && primaryDefault.length() != 0) {
                    // The loop does not stop at a match, so the last unit whose trimmed name
                    // equals the untrimmed default wins; e.g. names [kg, box, kg] with default kg
                    // select index 2. No match leaves the selection unchanged.
                    for (int k = 0; k < primaryUnits.size(); k++) {
                        if (((HashMap) primaryUnits.get(k)).get("name").toString().trim().equals(primaryDefault)) {
                            primarySpinner.setSelection(k);
                        }
                    }
                }

                // 设置二级单位的默认值
                if (secondaryDefault != null && secondaryDefault.length() != 0) {
                    // The same last-match rule applies to the secondary spinner.
                    for (int k = 0; k < secondaryUnits.size(); k++) {
                        if (((HashMap) secondaryUnits.get(k)).get("name").toString().trim().equals(secondaryDefault)) {
                            secondarySpinner.setSelection(k);
                        }
                    }
                }
            }
        }
    }
}
