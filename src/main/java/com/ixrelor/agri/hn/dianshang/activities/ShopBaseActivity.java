/*
 * Shared base for shop screens. It fills caller-owned lists with HashMap rows of id, name and, in
 * most loaders, lft and rgt, taken from locally stored categories or areas, and binds them to a
 * ListView through CategoryAdapter. Child lists are chosen by strict interval containment, so a
 * screen passes the lft and rgt of the row picked at the level above. It also starts the unit-list
 * request for two spinners, wires clear buttons to text fields and checks phone number formats.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ShopBaseActivity extends BaseActivity {

    private static final String imageDir = StoragePaths.huinongDir + "/image";
    protected boolean needsReload = true;
    protected File imageFile = null;

    /**
     * Row "id", "lft" and "rgt" come from the getters of those names.
     */
    protected void loadTopCategories(Context context, ListView categoryListView, List listData) {
        // The caller's list is cleared and refilled in place rather than replaced.
        if (listData.size() != 0) {
            listData.clear();
        }
        List contactList = loadCachedItems(context, 1);

        for (int i = 0; i < contactList.size(); i++) {
            ShopContact contact = (ShopContact) contactList.get(i);
            HashMap areaMap = new HashMap();
            areaMap.put("id", contact.getId());
            areaMap.put("name", contact.getName());
            areaMap.put("lft", contact.getLft());
            areaMap.put("rgt", contact.getRgt());
            listData.add(areaMap);
        }

        categoryListView.setAdapter(new CategoryAdapter(this, listData, context));
    }

    protected void loadTopCategoriesInRange(Context context, ListView categoryListView, List listData, int lft, int rgt) {

        if (listData.size() != 0) {
            listData.clear();
        }

        List contactList = loadCachedItems(context, 2);

        if (listData.size() > 0) {
            listData.clear();
        }

        for (int i = 0; i < contactList.size(); i++) {
            ShopContact contact = (ShopContact) contactList.get(i);

            // The strict comparison keeps only rows nested inside the given bounds: with lft 2 and
            // rgt 11, a row at 3..4 is kept while a row at 2..11 is not. These rows carry no lft
            // or rgt, so they cannot bound a further level.
            if (contact.getLft() > lft && contact.getRgt() < rgt) {
                HashMap areaMap = new HashMap();
                areaMap.put("id", contact.getId());
                areaMap.put("name", contact.getName());
                listData.add(areaMap);
            }
        }

        categoryListView.setAdapter(new CategoryAdapter(this, listData, context));
    }

    protected void loadSpinnerOptions(Context context, Spinner spinner1, Spinner spinner2, List optionsList1, List optionsList2, String option1, String option2) {
        // This returns at once; the spinners are filled later by CategorySpinnerHandler, which
        // appends to optionsList1 and optionsList2 without clearing them.
        TradeApi.getUnitList(new CategorySpinnerHandler(this, optionsList1, optionsList2, context, spinner1, spinner2, option1, option2));
    }

    protected void bindClearButton(EditText editText, ImageView clearButton) {
        editText.addTextChangedListener(new ClearButtonWatcher(this, clearButton));
        clearButton.setOnClickListener(new ClearTextClickListener(this, editText));
    }

    protected void loadProvinceList(Context context, ListView listView, List listData) {
        if (listData.size() != 0) {
            listData.clear();
        }

        AgriDao agriDao = new AgriDao(context);
        // Rows returned for 5 are listed unfiltered and keep lft and rgt, so a picked row can
        // bound loadCitiesInRange.
        List areas = agriDao.queryAreasByDep(5);

        for (int i = 0; i < areas.size(); i++) {
            ShopStats area = (ShopStats) areas.get(i);
            HashMap hashMap = new HashMap();
            hashMap.put("id", area.getId());
            hashMap.put("name", area.getName());
            hashMap.put("lft", area.getLft());
            hashMap.put("rgt", area.getRgt());
            listData.add(hashMap);
        }

        listView.setAdapter(new CategoryAdapter(this, listData, context));
    }

    protected void loadCitiesInRange(Context context, ListView listView, List listData, int lft, int rgt) {
        if (listData.size() > 0) {
            listData.clear();
        }

        // A fixed row labelled 全部 with id, lft and rgt of 0 always sits at index 0, ahead of the
        // filtered rows. Passing its bounds onward makes the filter require lft above 0 and rgt
        // below 0.
        HashMap hashMap = new HashMap();
        hashMap.put("id", 0);
        hashMap.put("name", "全部");
        hashMap.put("lft", 0);
        hashMap.put("rgt", 0);
        listData.add(hashMap);

        AgriDao agriDao = new AgriDao(context);
        List areas = agriDao.queryAreasByDep(6);

        for (int i = 0; i < areas.size(); i++) {
            ShopStats area = (ShopStats) areas.get(i);

            // This uses the same strict containment as loadTopCategoriesInRange, but each kept row
            // also keeps its lft and rgt.
            if (area.getLft() > lft && area.getRgt() < rgt) {
                HashMap row = new HashMap();
                row.put("id", area.getId());
                row.put("name", area.getName());
                row.put("lft", area.getLft());
                row.put("rgt", area.getRgt());
                listData.add(row);
            }
        }

        listView.setAdapter(new CategoryAdapter(this, listData, context));
    }

    /**
     * Same as loadCitiesInRange, but it queries with 7.
     */
    protected void loadAreasInRange(Context context, ListView listView, List listData, int lft, int rgt) {
        if (listData.size() > 0) {
            listData.clear();
        }

        HashMap hashMap = new HashMap();
        hashMap.put("id", 0);
        hashMap.put("name", "全部");
        hashMap.put("lft", 0);
        hashMap.put("rgt", 0);
        listData.add(hashMap);

        AgriDao agriDao = new AgriDao(context);
        List areas = agriDao.queryAreasByDep(7);

        for (int i = 0; i < areas.size(); i++) {
            ShopStats area = (ShopStats) areas.get(i);

            if (area.getLft() > lft && area.getRgt() < rgt) {
                HashMap row = new HashMap();
                row.put("id", area.getId());
                row.put("name", area.getName());
                row.put("lft", area.getLft());
                row.put("rgt", area.getRgt());
                listData.add(row);
            }
        }

        listView.setAdapter(new CategoryAdapter(this, listData, context));
    }

    public boolean isValidPhone(String phone) {
        // Mobile form: 11 digits starting with 1 and a restricted second and third digit; e.g.
        // 13812345678 matches as 1, 38, 12345678.
        Pattern mobile = Pattern
                .compile("^1(3[0-9]|4[5,7]|5[0-35-9]|7[6,7,8]|8[0-9])\\d{8}$");
        // Landline form: 0, then an area code of 10, 2 plus one digit, or any three digits, then
        // an optional single hyphen, then 7 or 8 digits; e.g. 010-12345678 matches.
        Pattern phonenumber = Pattern
                .compile("^0(10|2[0-5789]|\\d{3})[-]{0,1}\\d{7,8}$");
        Matcher matchermobile = mobile.matcher(phone);
        Matcher matcherphone = phonenumber.matcher(phone);
        boolean isMatch = false;

        // Either form is enough. matches() needs the whole string to fit, so spaces or a prefix
        // make it fail.
        if (matchermobile.matches() || matcherphone.matches()) {
            isMatch = true;
        }

        return isMatch;
    }

}
