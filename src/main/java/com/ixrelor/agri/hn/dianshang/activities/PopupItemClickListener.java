package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ShopBuyActivity activity;
    final int itemType;
    /**
     * The list the next level is loaded into after a selection.
     */
    final ListView listView;

    PopupItemClickListener(ShopBuyActivity activity1, int itemType1,
                           ListView listView1) {
        activity = activity1;
        itemType = itemType1;
        listView = listView1;
    }

    /**
     * The position indexes the item list for itemType 0 to 4; any other itemType does nothing. A
     * missing key throws NullPointerException and a non-integer value throws
     * NumberFormatException.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        switch (itemType) {
            // The selections are set before loadTopCategoriesInRange because its range comes from
            // them. The chosen row's lft goes to productNameSelection and its rgt to
            // productTypeSelection.
            case 0:
                //products
                activity.productNameSelection = Integer.parseInt(activity.productTypeItems
                        .get(position).get("lft").toString().trim());
                activity.productTypeSelection = Integer.parseInt(activity.productTypeItems
                        .get(position).get("rgt").toString().trim());
                activity.productTypeIndex = Integer.parseInt(activity.productTypeItems
                        .get(position).get("id").toString().trim());
                activity.productTypeText.setText(activity.productTypeItems
                        .get(position).get("name").toString().trim());
                // A new type invalidates any chosen product name, so its label is reset.
                activity.productNameText.setText("\u4ea7\u54c1\u540d\u79f0");
                activity.categoryPopup.dismiss();
                activity.loadTopCategoriesInRange(activity, listView, activity.productNameItems,
                        activity.productNameSelection, activity.productTypeSelection);
                break;
            // Product name is the last level: it dismisses the popup and loads nothing further.
            case 1:
                //productName
                activity.productNameIndex = Integer.parseInt(activity.productNameItems
                        .get(position).get("id").toString().trim());
                activity.productNameText.setText(activity.productNameItems
                        .get(position).get("name").toString().trim());
                activity.categoryPopup.dismiss();
                break;
            // As in case 0: lft goes to citySelection and rgt to provinceSelection, both set
            // before the load that uses them. The city and area labels are reset for the new
            // province.
            case 2:
                //province
                activity.citySelection = Integer.parseInt(activity.provinceItems
                        .get(position).get("lft").toString().trim());
                activity.provinceSelection = Integer.parseInt(activity.provinceItems
                        .get(position).get("rgt").toString().trim());
                activity.provinceIndex = Integer.parseInt(activity.provinceItems
                        .get(position).get("id").toString().trim());
                activity.provinceName = activity.provinceItems
                        .get(position).get("name").toString().trim();
                activity.provinceText.setText(activity.provinceName);
                activity.cityText.setText("\u5e02");
                activity.areaText.setText("\u533a\u53bf");

                activity.categoryPopup.dismiss();
                activity.loadAllCategoriesInRange(activity, listView, activity.cityItems,
                        activity.citySelection, activity.provinceSelection);
                break;
            // The city's lft and rgt go to areaSelection and citySelectionForArea, which bound the
            // area load below. The area label is reset.
            case 3:
                //city
                activity.areaSelection = Integer.parseInt(activity.cityItems.get(position)
                                .get("lft").toString().trim()
                );
                activity.citySelectionForArea = Integer.parseInt(activity.cityItems.get(position)
                                .get("rgt").toString().trim()
                );
                activity.cityIndex = Integer.parseInt(activity.cityItems.get(position)
                        .get("id").toString().trim());
                activity.cityName = activity.cityItems.get(position)
                        .get("name").toString().trim();
                activity.cityText.setText(activity.cityName);
                activity.areaText.setText("\u533a\u53bf");

                activity.categoryPopup.dismiss();
                activity.loadAllSubCategoriesInRange(activity, listView, activity.areaItems,
                        activity.areaSelection, activity.citySelectionForArea
                );
                break;
            // Area is the last level: it dismisses the popup and loads nothing further.
            case 4:
                //area
                activity.areaIndex = Integer.parseInt(activity.areaItems.get(position)
                        .get("id").toString().trim());
                activity.areaName = activity.areaItems.get(position)
                        .get("name").toString().trim();
                activity.areaText.setText(activity.areaName);
                activity.categoryPopup.dismiss();
                break;
        }
    }
}
