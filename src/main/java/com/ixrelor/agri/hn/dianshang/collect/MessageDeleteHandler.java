/*
 * Handles the server's reply to a message deletion for MyMessageFragment. On a "0" code it
 * removes, from every group's child list (found in childrenByTitle under the group's "title"),
 * each child whose "msgid" is in selectedIds. It then clears the selection and redraws the list.
 * Any other code, or a parse error, leaves the lists and the selection as they were.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MessageDeleteHandler extends JsonHttpResponseHandler {
    final MyMessageFragment owner;

    MessageDeleteHandler(MyMessageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // Only a "0" code counts as success. If "code" is absent, getString throws into the
            // catch below.
            if (response.getString("code").equals("0")) {
                for (int i = 0; i < owner.groups.size(); i++) {
                    if (owner.childrenByTitle.get(owner.groups.get(i).get("title")) != null)
                        for (int j = 0; j < owner.childrenByTitle.get(
                                owner.groups.get(i).get("title")).size(); j++) {
                            // Compares the child's msgid with each selected id. The break ends the
                            // search at the first match, since the row is already gone.
                            for (int k = 0; k < owner.selectedIds.size(); k++) {
                                if (owner.selectedIds.get(k).equals(
                                        owner.childrenByTitle.get(
                                                owner.groups.get(i).get("title"))
                                                .get(j).get("msgid"))) {
                                    // drop the deleted message and look at the next one at the same index
                                    owner.childrenByTitle.get(owner.groups.get(i).get("title"))
                                            .remove(j);
                                    j--;
                                    break;
                                }
                            }
                        }
                }
                // Both selection holders are emptied together, so the next delete starts from
                // nothing.
                owner.idBuffer.delete(0, owner.idBuffer.length());
                owner.selectedIds.clear();
                // Edit mode stays as the delete bar shows it, but select-all is turned off.
                // setEditMode also redraws the rows.
                owner.adapter.setEditMode(owner.deleteBar.getVisibility() == View.VISIBLE, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
