/*
 * Parses the ad-slot response into activity.listItems and binds each ad to one of three banner
 * views of ShopProductActivity. onSuccess walks the info array slot by slot. A slot with no ads
 * adds a placeholder map that carries only the slot's size. Each ad in a slot becomes a map that
 * is first passed to bindBanner and then appended to listItems. A code other than 200 shows the
 * server's msg as a toast and adds nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

class AdInfoResponseHandler extends JsonHttpResponseHandler {
    final ShopProductActivity activity;

    AdInfoResponseHandler(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // code is read as an int, so a missing or non-numeric code throws JSONException, which
            // is caught below.
            if (response.getInt("code") == 200) {
                JSONArray jsonArray = response.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray json = jsonObject.getJSONArray("mlist");
                    // The placeholder has empty filepath and view_name, and its size comes from
                    // the slot object rather than from an ad item, so listItems still gets one
                    // entry for an empty slot.
                    if (json == null || json.length() == 0) {
                        HashMap<String, Object> hashMap = new HashMap();
                        hashMap.put("filepath", "");
                        hashMap.put("view_name", "");
                        hashMap.put("width", Integer.valueOf(jsonObject.getInt("width")));
                        hashMap.put("height", Integer.valueOf(jsonObject.getInt("height")));
                        hashMap.put("height", Integer.valueOf(jsonObject.getInt("height")));
                        this.activity.listItems.add(hashMap);
                    } else {
                        for (int j = 0; j < json.length(); j++) {
                            JSONObject adItem = json.getJSONObject(j);
                            HashMap<String, Object> adMap = new HashMap();
                            // getString throws if any of these keys is absent, which ends the
                            // whole loop; maps added for earlier slots and ads stay in listItems.
                            adMap.put("linkurl", adItem.getString("linkurl"));
                            adMap.put("filepath", adItem.getString("filepath"));
                            adMap.put("view_parm", adItem.getString("view_parm"));
                            adMap.put("view_name", adItem.getString("view_name"));
                            adMap.put("width", Integer.valueOf(adItem.getInt("width")));
                            adMap.put("height", Integer.valueOf(adItem.getInt("height")));
                            // Ad slot id selects the target image view
                            this.activity.bindBanner(
                                    adMap,
                                    jsonObject.getInt("id") == 80 ? (GifImageView) this.activity.findViewById(R.id.image_ad_1)
                                            : jsonObject.getInt("id") == 81 ? (GifImageView) this.activity.findViewById(R.id.image_ad_2)
                                            : (GifImageView) this.activity.findViewById(R.id.image_ad_3));
                            // Every ad in a slot goes to the same view: two ads in slot 81 both
                            // bind to image_ad_2, the second after the first.
                            this.activity.listItems.add(adMap);
                        }
                    }
                }
            }else{
                ToastUtil.showToast(this.activity, response.getString("msg"));
            }
        } catch (JSONException e) {
            // Parse errors are only logged and no toast is shown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
