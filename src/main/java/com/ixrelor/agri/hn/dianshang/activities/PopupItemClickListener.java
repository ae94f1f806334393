/*
 * Applies a row picked in ShopBuyActivity's selection popup to the activity's shared fields.
 * itemType decides which activity list the clicked position indexes. For the chosen row, the id
 * and name are stored, the matching label is updated and the popup is dismissed. For product
 * types, provinces and cities, the row's lft and rgt are also passed to one of the activity's
 * range-load methods, together with listView and the list that the next itemType reads.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ShopBuyActivity activity;
    /**
     * Selects the case below: 0 product type, 1 product name, 2 province, 3 city, 4 area; any
     * other value makes a click do nothing.
     */
    final int itemType;
    final ListView listView;

    PopupItemClickListener(ShopBuyActivity activity, int itemType,
                           ListView listView) {
        this.activity = activity;
        this.itemType = itemType;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Rows are maps whose id, lft and rgt must print as integers; Integer.parseInt on other
        // text throws out of this callback before the popup is dismissed.
        switch (itemType) {
            // The selections are set before loadTopCategoriesInRange because its range comes from
            // them. The chosen row's lft goes to lastSelectedProductNamePos and its rgt to
            // lastSelectedProductTypePos.
            case 0:
                //products
                activity.lastSelectedProductNamePos = Integer.parseInt(activity.alist_type
                        .get(position).get("lft").toString().trim());
                activity.lastSelectedProductTypePos = Integer.parseInt(activity.alist_type
                        .get(position).get("rgt").toString().trim());
                // productTypePos takes the row's id, not the clicked position: a third row with id
                // 57 stores 57, not 2.
                activity.productTypePos = Integer.parseInt(activity.alist_type
                        .get(position).get("id").toString().trim());
                activity.textview_product.setText(activity.alist_type
                        .get(position).get("name").toString().trim());
                // The product name label goes back to a fixed text, so a name chosen under the
                // previous type is no longer shown.
                activity.textview_productname.setText("\u4ea7\u54c1\u540d\u79f0");
                activity.popupwindow.dismiss();
                // alist_daily_type, passed with the new range, is the same list case 1 reads by
                // position.
                activity.loadTopCategoriesInRange(activity, listView, activity.alist_daily_type,
                        activity.lastSelectedProductNamePos, activity.lastSelectedProductTypePos);
                break;
            case 1:
                //productName
                activity.productNamePos = Integer.parseInt(activity.alist_daily_type
                        .get(position).get("id").toString().trim());
                // A product name is a leaf choice: only its id and label are stored, and no
                // further list is loaded.
                activity.textview_productname.setText(activity.alist_daily_type
                        .get(position).get("name").toString().trim());
                activity.popupwindow.dismiss();
                break;
            // As in case 0: lft goes to lastSelectedCountyPos and rgt to lastSelectedCityPos, both set
            // before the load that uses them. The city and area labels are reset for the new
            // province.
            case 2:
                //province
                activity.lastSelectedCountyPos = Integer.parseInt(activity.provinceItems
                        .get(position).get("lft").toString().trim());
                activity.lastSelectedCityPos = Integer.parseInt(activity.provinceItems
                        .get(position).get("rgt").toString().trim());
                // provinceId and province keep the row's id and trimmed name, and the label shows
                // that same name string.
                activity.provinceId = Integer.parseInt(activity.provinceItems
                        .get(position).get("id").toString().trim());
                activity.province = activity.provinceItems
                        .get(position).get("name").toString().trim();
                activity.textview_province.setText(activity.province);
                activity.textview_city.setText("\u5e02");
                activity.textview_area.setText("\u533a\u53bf");

                activity.popupwindow.dismiss();
                // cityItems, passed with the province's range, is the list case 3 reads by
                // position.
                activity.loadCitiesInRange(activity, listView, activity.cityItems,
                        activity.lastSelectedCountyPos, activity.lastSelectedCityPos);
                break;
            // The city's lft and rgt go to lastSelectedAreaPos and selectCityAreaPos, which bound the
            // area load below. The area label is reset.
            case 3:
                //city
                activity.lastSelectedAreaPos = Integer.parseInt(activity.cityItems.get(position)
                                .get("lft").toString().trim()
                );
                activity.selectCityAreaPos = Integer.parseInt(activity.cityItems.get(position)
                                .get("rgt").toString().trim()
                );
                activity.cityId = Integer.parseInt(activity.cityItems.get(position)
                        .get("id").toString().trim());
                activity.city = activity.cityItems.get(position)
                        .get("name").toString().trim();
                activity.textview_city.setText(activity.city);
                activity.textview_area.setText("\u533a\u53bf");

                activity.popupwindow.dismiss();
                // areaItems, the list case 4 reads by position, is passed here with the city's lft
                // and rgt range.
                activity.loadAreasInRange(activity, listView, activity.areaItems,
                        activity.lastSelectedAreaPos, activity.selectCityAreaPos
                );
                break;
            // Area is the last level: it stores areaId, area and the label, then closes the popup
            // without loading anything.
            case 4:
                //area
                activity.areaId = Integer.parseInt(activity.areaItems.get(position)
                        .get("id").toString().trim());
                activity.area = activity.areaItems.get(position)
                        .get("name").toString().trim();
                activity.textview_area.setText(activity.area);
                activity.popupwindow.dismiss();
                break;
        }
    }
}
