/*
 * Collects a purchase request (title, quantity and units, product type and name, province, city
 * and county, date range, a fixed price or a price range, contact details and a disclaimer toggle)
 * and publishes it with TradeApi.publishTrade. When started with a "note" extra holding JSON,
 * onCreate fills the form from it and keeps its "id" in buyid, which the publish call then
 * carries. Product, name and region lists open in popups built by showDropdown, with an index from
 * 0 to 4 picked in onClick. submitPurchase checks the fields in a fixed order and shows a toast
 * for the first one that fails, so a request is sent only when all checks pass.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;
import com.ixrelor.agri.hn.view.TopLayout;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写采购需求页面
 *
 */
public class ShopBuyActivity extends ShopBaseActivity {
    String selectedDate = null;

    private EditText edit_title = null;
    private EditText edit_num = null;
    private EditText edit_price_min = null;
    private EditText edit_price_max = null;
    private EditText edit_price = null;

    private EditText edit_contact_phone = null;
    private EditText edit_contact = null;
    private Spinner buyunitSpinner1 = null;
    private Spinner buyunitSpinner2 = null;
    TextView textview_product = null;
    TextView textview_productname = null;
    TextView textview_province = null;
    TextView textview_city = null;
    TextView textview_area = null;

    private ImageView imageview_price = null;
    private ImageView imageview_price_min_max = null;
    /**
     * Price mode flag: true means one fixed price in edit_price, false means a range in
     * edit_price_min and edit_price_max. submitPurchase reads the fields of the active mode.
     */
    private boolean bl_todo_price = true;
    /**
     * Lists passed to the popup loaders in showDropdown, one list for each dropdown index.
     */
    List<HashMap<String, Object>> alist_type = new ArrayList();
    List<HashMap<String, Object>> alist_daily_type = new ArrayList();
    List<HashMap<String, Object>> provinceItems = new ArrayList();
    List<HashMap<String, Object>> cityItems = new ArrayList();
    List<HashMap<String, Object>> areaItems = new ArrayList();

    /**
     * Filled together with alist_type_2 by loadSpinnerOptions for the two unit spinners.
     */
    List alist_type_1 = new ArrayList();
    List<HashMap<String, Object>> alist_type_2 = new ArrayList();

    /**
     * buyUnitType1Pos is sent as the quantity unit and buyUnitType2Pos as the price unit.
     */
    int buyUnitType1Pos = 0;
    int buyUnitType2Pos = 0;
    /**
     * Chosen product type and product name ids. Zero means not chosen, and submitPurchase rejects
     * the form unless both are positive.
     */
    int productTypePos = 0;
    int productNamePos = 0;
    /**
     * Region ids sent to publishTrade. Only provinceId must be positive, so city and county may
     * stay 0.
     */
    int provinceId = 0;
    int cityId = 0;
    int areaId = 0;
    /**
     * Positions of earlier choices, passed to the range loaders in showDropdown for the dependent
     * lists (product names, cities, counties).
     */
    int lastSelectedProductNamePos = 0;
    private int lastSelectedDailyProductNamePos = 0;
    int lastSelectedCountyPos = 0;
    int lastSelectedAreaPos = 0;
    private int buyUnitType1SelectedPos = 0;
    int lastSelectedProductTypePos = 0;
    private int buyUnitType2SelectedPos = 0;
    int lastSelectedCityPos = 0;
    int selectCityAreaPos = 0;
    private int selectAreaPos = 0;
    /**
     * Region names joined into the region text sent on submit. A city equal to "全部" or "市", or a
     * county equal to "全部" or "区县", is left out of that text.
     */
    String province = "";
    String city = "";
    String area = "";
    /**
     * Stays null for a new request. It is set from the JSON "id" when editing, and passed
     * unchanged to publishTrade.
     */
    private String buyid = null;

    /**
     * Replaced by a new popup on each showDropdown call, so it refers to the most recently opened
     * dropdown.
     */
    PopupWindow popupwindow = null;
    /**
     * Disclaimer agreement, checked at start. It gates both the OK button's listener and the last
     * check in submitPurchase.
     */
    private boolean is_todo_mianzeshengming = true;
    private ImageView btn_mianzeshengming = null;

    /**
     * Unit strings read from an edited record and handed to loadSpinnerOptions. They stay null for
     * a new request.
     */
    private String intent_Edit_price_unit = null;
    private String intent_edit_buyNum_unit = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews looks up every view, so it must run before the edit block below writes
        // into them. It also pre-fills the contact fields from prefs, and an edited record's
        // contact then overwrites them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_buy);
        initViews();
        //编辑采购单状态回显
        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the note is missing or malformed, or a key is absent, an exception is caught
            // below. Fields already filled keep their values and the later ones stay empty.
            Bundle bundle = getIntent().getExtras();
            String note = bundle.getString("note");
            try {
                JSONObject json = new JSONObject(note);
                buyid = json.getString("id");
                edit_title.setText(json.getString("title"));
                edit_num.setText(json.getString("num"));
                edit_contact.setText(json.getString("contact"));
                edit_contact_phone.setText(json.getString("contact_phone"));
                intent_edit_buyNum_unit = json.getString("unit");
                intent_Edit_price_unit = json.getString("price_unit");
                textview_product.setText(json.getString("productType"));
                textview_productname.setText(json.getString("productname"));
                ((TextView) findViewById(R.id.textview_srart_time)).setText(json.getString("starttime")); //采购开始时间
                ((TextView) findViewById(R.id.textview_end_time)).setText(json.getString("endtime")); //采购结束时间
                AgriDao agriDao = new AgriDao(this);
                // The type and product come as names; their ids are looked up, as ShopSellActivity
                // does, so that submitPurchase finds them chosen.
                List productTypeList = agriDao.queryProductsByName(json.getString("productType"));
                // Every match overwrites productTypePos, so the last match wins. A null or empty
                // result leaves 0 and the submit check fails.
                for (int i = 0; productTypeList != null && i < productTypeList.size(); i++) {
                    productTypePos = ((ShopContact) productTypeList.get(i)).getId();
                }
                List productNameList = agriDao.queryProductsByName(json.getString("productname"));
                for (int i = 0; productNameList != null && i < productNameList.size(); i++) {
                    productNamePos = ((ShopContact) productNameList.get(i)).getId();
                }
                // Stores the id in provinceId as well. A non-numeric value throws
                // NumberFormatException, which the generic catch handles, so the city, county and
                // price steps are skipped.
                int intent_edit_temp_province = provinceId = Integer.parseInt(json.getString("province").trim());
                List alist_province = agriDao.queryAreasById(intent_edit_temp_province);
                if (alist_province != null && alist_province.size() != 0) {
                    for (int i = 0; i < alist_province.size(); i++) {
                        // The last matching row decides both the shown text and the province name
                        // used in the region text.
                        textview_province.setText(province = ((ShopStats) alist_province.get(i)).getName());
                    }
                }
                int intent_edit_temp_city = cityId = Integer.parseInt(json.getString("city").trim());
                List alist_city = agriDao.queryAreasById(intent_edit_temp_city);
                if (alist_city != null && alist_city.size() != 0) {
                    for (int i = 0; i < alist_city.size(); i++) {
                        textview_city.setText(city = ((ShopStats) alist_city.get(i)).getName());
                    }
                }

                int intent_edit_temp_area = areaId = Integer.parseInt(json.getString("area").trim());
                List alist_area = agriDao.queryAreasById(intent_edit_temp_area);
                if (alist_area != null && alist_area.size() != 0) {
                    for (int i = 0; i < alist_area.size(); i++) {
                        textview_area.setText(area = ((ShopStats) alist_area.get(i)).getName());
                    }
                }
                // Range mode is chosen only when price_min is positive and below price_max.
                // Example: min 10 and max 20 gives a range, while min 15 and max 15 puts 15 into
                // the fixed price field. A non-numeric price throws and skips this whole step.
                double intent_edit_temp_published_price_min = Double.parseDouble(json.getString("price_min"));
                if (intent_edit_temp_published_price_min > 0 && intent_edit_temp_published_price_min < Double.parseDouble(json.getString("price_max"))) {
                    bl_todo_price = false;
                    edit_price_min.setText(json.getString("price_min"));
                    edit_price_max.setText(json.getString("price_max"));
                    // Called after the fields are set because it clears only the fields of the
                    // inactive mode, here edit_price.
                    updatePriceButton();
                } else {
                    bl_todo_price = true;
                    edit_price.setText(json.getString("price_min"));
                    updatePriceButton();
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the edit block so the record's unit strings are known. For a new request they
        // are null. The spinner listeners are attached only after loading.
        loadSpinnerOptions(this, buyunitSpinner1, buyunitSpinner2, alist_type_1, alist_type_2, intent_Edit_price_unit, intent_edit_buyNum_unit);
        buyunitSpinner1.setOnItemSelectedListener(new UnitSpinnerListener(this));
        buyunitSpinner2.setOnItemSelectedListener(new BuyUnitSelectListener(this));
    }

    private void initViews() {
        ((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
        edit_title = ((EditText) findViewById(R.id.edit_title));
        edit_num = ((EditText) findViewById(R.id.edit_num));
        edit_price_min = ((EditText) findViewById(R.id.edit_price_min));
        edit_price_max = ((EditText) findViewById(R.id.edit_price_max));
        edit_price = ((EditText) findViewById(R.id.edit_price));
        edit_contact_phone = ((EditText) findViewById(R.id.edit_contact_phone));
        edit_contact = ((EditText) findViewById(R.id.edit_contact));
        imageview_price = ((ImageView) findViewById(R.id.imageview_price));
        imageview_price_min_max = ((ImageView) findViewById(R.id.imageview_price_min_max));
        buyunitSpinner1 = (Spinner) findViewById(R.id.spinner_unit_type_1);
        buyunitSpinner2 = (Spinner) findViewById(R.id.spinner_unit_type_2);
        textview_product = (TextView) findViewById(R.id.text_productType);
        textview_productname = (TextView) findViewById(R.id.text_productid);
        textview_province = (TextView) findViewById(R.id.text_province);
        textview_city = (TextView) findViewById(R.id.text_city);
        textview_area = (TextView) findViewById(R.id.text_area);

        btn_mianzeshengming = (ImageView) findViewById(R.id.btn_mianzeshengming);

        edit_price.setOnFocusChangeListener(new PriceFocusChangeListener(this));
        edit_price_min.setOnFocusChangeListener(new PriceRangeFocusListener(this));
        edit_price_max.setOnFocusChangeListener(new PriceFocusListener(this));

        // Each edit field is paired with its close icon. onClick also clears a field when its
        // close icon is tapped and visible.
        bindClearButton(edit_title, ((ImageView) findViewById(R.id.imageview_title_close)));
        bindClearButton(edit_num, ((ImageView) findViewById(R.id.imageview_num_close)));
        bindClearButton(edit_contact_phone, ((ImageView) findViewById(R.id.imageview_contact_phone_close)));
        bindClearButton(edit_price, ((ImageView) findViewById(R.id.imageview_price_close)));
        bindClearButton(edit_price_min, ((ImageView) findViewById(R.id.imageview_price_min_close)));
        bindClearButton(edit_price_max, ((ImageView) findViewById(R.id.imageview_price_max_close)));

        // These containers and text views all route to onClick, which tells them apart by view id.
        findViewById(R.id.container_price).setOnClickListener(this);
        findViewById(R.id.container_price_min_max).setOnClickListener(this);
        findViewById(R.id.btn_OK).setOnClickListener(this);
        findViewById(R.id.container_srart_time).setOnClickListener(this);
        findViewById(R.id.container_end_time).setOnClickListener(this);

        findViewById(R.id.layout_mianzeshengming).setOnClickListener(this);
        findViewById(R.id.textview_mianzeshengming).setOnClickListener(this);

        textview_product.setOnClickListener(this);
        textview_productname.setOnClickListener(this);

        textview_province.setOnClickListener(this);
        textview_city.setOnClickListener(this);
        textview_area.setOnClickListener(this);

        // Pre-fills the contact from the defaults that submitPurchase saves, so the last contact
        // used reappears on the next visit.
        edit_contact.setText(PrefsUtil.getString(this, "default_contact_name", ""));
        edit_contact_phone.setText(PrefsUtil.getString(this, "default_contact_phone", ""));
    }

    //更新议价按钮
    private void updatePriceButton() {
        // Swaps the two radio-style icons and empties the fields of the mode that was not picked.
        // The inactive fields are then always blank, which the price check in submitPurchase
        // depends on.
        if (bl_todo_price) {
            imageview_price.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan_check));
            imageview_price_min_max.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan));
            edit_price_min.setText("");
            edit_price_max.setText("");
        } else {
            imageview_price_min_max.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan_check));
            imageview_price.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan));
            edit_price.setText("");

        }
    }

    private void submitPurchase() {
        // Each nested check guards the next, so only the first missing or invalid field is
        // reported. The checks run in this order: title, quantity, product, province, start date,
        // end date, date rules, price, contact, phone, disclaimer.
        if (!edit_title.getText().toString().trim().equals("") && edit_title.getText().toString().trim().length() != 0) {
            if (!edit_num.getText().toString().trim().equals("") && edit_num.getText().toString().trim().length() != 0) {
                if (productTypePos > 0 && productNamePos > 0) {
                    // City and county may stay unchosen.
                    if (provinceId > 0) {
                        if (!((TextView) findViewById(R.id.textview_srart_time)).getText().toString().trim().equals("")) {
                            if (!((TextView) findViewById(R.id.textview_end_time)).getText().toString().trim().equals("")) {
                                // Start must be today or later; see isStartDateValid.
                                if (isStartDateValid(((TextView) findViewById(R.id.textview_srart_time)).getText().toString().trim())) {
                                    // Also requires end not before start, so a range that starts
                                    // and ends on the same day passes.
                                    if (isDateRangeValid(((TextView) findViewById(R.id.textview_srart_time)).getText().toString().trim(), ((TextView) findViewById(R.id.textview_end_time)).getText().toString().trim())) {
                                        // Passes if the fixed price is filled, or if both the
                                        // minimum and maximum are filled. Example: empty fixed
                                        // price with min 5 and an empty max shows the toast.
                                        if (edit_price.getText().toString().trim().equals("") && (edit_price_min.getText().toString().trim().equals("") || edit_price_max.getText().toString().trim().equals(""))) {
                                            ToastUtil.showToast(this, "请选择一口价或价格区间");
                                        } else if (edit_contact.getText().toString().trim().equals("") || edit_contact.getText().toString().trim().length() == 0) {
                                            ToastUtil.showToast(this, "请填写联系人");
                                        } else if (edit_contact_phone.getText().toString().trim().equals("") || edit_contact_phone.getText().toString().trim().length() == 0) {
                                            ToastUtil.showToast(this, "请填写联系电话");
                                        } else if (!isValidPhone(edit_contact_phone.getText().toString().trim())) {
                                            ToastUtil.showToast(this, "您填写的电话格式不合格");
                                        } else if (is_todo_mianzeshengming) {
                                            // The contact is saved as the default before the
                                            // request is sent, so it is kept even if publishing
                                            // fails.
                                            PrefsUtil.setString(this, "default_contact_name", edit_contact.getText().toString().trim());
                                            PrefsUtil.setString(this, "default_contact_phone", edit_contact_phone.getText().toString().trim());
                                            // Detaches OK so further taps do nothing while the
                                            // request is in flight. Nothing in this method puts
                                            // the listener back.
                                            findViewById(R.id.btn_OK).setOnClickListener(null);
                                            TradeApi.publishTrade(0,
                                                    edit_title.getText().toString().trim(),
                                                    //标题
                                                    edit_num.getText().toString().trim(),
                                                    //数量
                                                    buyUnitType1Pos + "",
                                                    //数量单位
                                                    productTypePos + "",
                                                    //产品类型
                                                    productNamePos + "",
                                                    //品名
                                                    provinceId + "",
                                                    //省
                                                    cityId + "",
                                                    //市
                                                    areaId + "",
                                                    //县
                                                    province + (city.equals("全部") | city.equals("市") ? "" : city)
                                                            + (area.equals("全部") | area.equals("区县") ? "" : area),
                                                    //地区
                                                    bl_todo_price ? edit_price.getText().toString().trim() : edit_price_min.getText().toString().trim(),
                                                    //最低价格
                                                    !bl_todo_price ? edit_price_max.getText().toString().trim() : edit_price.getText().toString().trim(),
                                                    //最高价格
                                                    buyUnitType2Pos + "",
                                                    //价格单位
                                                    edit_contact.getText().toString().trim(),
                                                    //联系人
                                                    edit_contact_phone.getText().toString().trim(),
                                                    //联系电话
                                                    ((TextView) findViewById(R.id.textview_srart_time)).getText().toString().trim(),
                                                    //发布开始时间
                                                    ((TextView) findViewById(R.id.textview_end_time)).getText().toString().trim(),
                                                    //发布结束时间
                                                    PrefsUtil.getString(this, "userid", ""),
                                                    //id
                                                    buyid,
                                                    imageFile == null ? null : imageFile.getAbsolutePath() == null ? null : imageFile.getAbsolutePath(),
                                                    imageFile == null ? null : imageFile.getName() == null ? null : imageFile.getName(), null, new SubmitOrderResponseHandler(this));
                                        } else {
                                            ToastUtil.showToast(this, "请同意免责声明");
                                        }
                                    } else {
                                        ToastUtil.showToast(this, "结束时间不能早于开始时间");
                                    }
                                } else {
                                    ToastUtil.showToast(this, "开始时间不能早于今天");
                                }
                            } else {
                                ToastUtil.showToast(this, "请选择采购截止时间");
                            }
                        } else {
                            ToastUtil.showToast(this, "请选择采购开始时间");
                        }
                    } else {
                        ToastUtil.showToast(this, "请至少选择省分");
                    }
                } else {
                    ToastUtil.showToast(this, "请选择产品类型和产品名称");
                }
            } else {
                ToastUtil.showToast(this, "请填写采购数量");
            }
        } else {
            ToastUtil.showToast(this, "请填写采购的产品或主题");
        }
    }

    @Override
    public void onRightClick() {
        // The top bar's right action opens ShopLiaoyiliaoActivity.
        startActivity(new Intent(this, ShopLiaoyiliaoActivity.class));
    }

    // 弹出下拉框
    private void showDropdown(int resId) {
        // Builds a new 300-pixel-wide popup each time. The caller shows it below the tapped view.
        View menu = getLayoutInflater().inflate(R.layout.layout_buy_and_sell_listview, null);
        ListView listView = (ListView) menu.findViewById(R.id.listView);
        popupwindow = new PopupWindow(menu, 300, LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setOnDismissListener(new PopupDismissListener(this));
        switch (resId) {
            // Index 0 lists product types and 1 lists product names limited by the earlier
            // positions. Index 2 lists provinces, 3 cities and 4 counties, the last two also
            // limited by earlier positions.
            case 0:
                loadTopCategories(this, listView, alist_type);
                break;
            case 1:
                loadTopCategoriesInRange(this, listView, alist_daily_type, lastSelectedProductNamePos, lastSelectedProductTypePos);
                break;
            case 2:
                loadProvinceList(this, listView, provinceItems);
                break;
            case 3:
                loadCitiesInRange(this, listView, cityItems, lastSelectedCountyPos, lastSelectedCityPos);
                break;
            case 4:
                loadAreasInRange(this, listView, areaItems, lastSelectedAreaPos, selectCityAreaPos);
                break;
        }

        // One listener serves all five lists and receives resId to know which field the chosen
        // item belongs to.
        listView.setOnItemClickListener(new PopupItemClickListener(this, resId, listView));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_OK: {
                // Checks the network before the long run of checks, so an offline tap shows the
                // no-network dialog instead of any field toast.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    submitPurchase();
                } else {
                    NetworkUtil.showNoNetworkDialog(this);
                }
                break;
            }
            case R.id.imageview_title_close:
                // A close icon clears its field only while the icon is visible.
                if (findViewById(R.id.imageview_title_close).getVisibility() == View.VISIBLE)
                    edit_title.setText("");
                break;
            case R.id.imageview_num_close:
                if (findViewById(R.id.imageview_num_close).getVisibility() == View.VISIBLE)
                    edit_num.setText("");
                break;
            case R.id.text_productType: {
                showDropdown(0);
                // showDropdown always assigns a new popup, so this check passes once it has run.
                if (popupwindow != null)
                    popupwindow.showAsDropDown(findViewById(R.id.text_productType));
                break;
            }
            case R.id.text_productid: {
                showDropdown(1);
                if (popupwindow != null)
                    popupwindow.showAsDropDown(findViewById(R.id.text_productid));
                break;
            }

            case R.id.text_province: {
                showDropdown(2);
                if (popupwindow != null)
                    popupwindow.showAsDropDown(findViewById(R.id.text_province));
                break;
            }
            case R.id.text_city: {
                showDropdown(3);
                if (popupwindow != null)
                    popupwindow.showAsDropDown(findViewById(R.id.text_city));
                break;
            }
            case R.id.text_area: {
                showDropdown(4);
                if (popupwindow != null)
                    popupwindow.showAsDropDown(findViewById(R.id.text_area));
                break;
            }
            case R.id.container_srart_time: {
                showDatePicker(R.id.textview_srart_time);
                break;
            }
            case R.id.container_end_time: {
                showDatePicker(R.id.textview_end_time);
                break;
            }

            case R.id.layout_mianzeshengming:
                // Toggles the disclaimer and restyles OK. When the disclaimer is unchecked, OK
                // also loses its listener, so taps on it do nothing. Checking it again reattaches
                // this activity, which also undoes the detach done in submitPurchase.
                if (is_todo_mianzeshengming) {
                    is_todo_mianzeshengming = false;
                    btn_mianzeshengming.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan));
                } else {
                    is_todo_mianzeshengming = true;
                    btn_mianzeshengming.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan_check));
                }
                findViewById(R.id.btn_OK).setBackgroundDrawable(getResources().getDrawable(is_todo_mianzeshengming ? R.drawable.shop_buy_ok_btn_shape : R.drawable.shop_buy_ok_btn_no_click_shape));
                ((Button) findViewById(R.id.btn_OK)).setTextColor(getResources().getColor(is_todo_mianzeshengming ? R.color.white : R.color.buy_and_sell_ok_btn_no_click));
                findViewById(R.id.btn_OK).setOnClickListener(is_todo_mianzeshengming ? this : null);
                break;

            case R.id.container_price: {
                // Switching to fixed price clears the range fields through updatePriceButton, and
                // switching to a range clears the fixed price.
                bl_todo_price = true;
                updatePriceButton();
                break;
            }
            case R.id.imageview_price_close:
                if (findViewById(R.id.imageview_price_close).getVisibility() == View.VISIBLE)
                    edit_price.setText("");
                break;
            case R.id.container_price_min_max: {
                bl_todo_price = false;
                updatePriceButton();
                break;
            }
            case R.id.imageview_price_min_close:
                if (findViewById(R.id.imageview_price_min_close).getVisibility() == View.VISIBLE)
                    edit_price_min.setText("");
                break;
            case R.id.imageview_price_max_close:
                if (findViewById(R.id.imageview_price_max_close).getVisibility() == View.VISIBLE)
                    edit_price_max.setText("");
                break;
            case R.id.imageview_contact_phone_close:
                if (findViewById(R.id.imageview_contact_phone_close).getVisibility() == View.VISIBLE)
                    edit_contact_phone.setText("");
                break;
            case R.id.textview_mianzeshengming:
                // Opens the disclaimer text. This does not change the agreement flag.
                startActivity(new Intent(this, ShopMianZeActivity.class));
                break;
        }
    }

    // 开始日期为今天或之后时返回true
    private boolean isStartDateValid(String startDate) {
        // Returns true when the yyyy-MM-dd string is today's formatted date, or when it parses to
        // a midnight later than now. A past date parses to a midnight at or before now and returns
        // false.
        boolean valid = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        long end_time;
        try {
            // A date that cannot be parsed leaves valid false, so the check fails.
            dt = dateFormat.parse(startDate);
            end_time = dt.getTime();
            // Today is matched by text because today's midnight is already before the current time
            // and would otherwise fail the time check.
            if (dateFormat.format(System.currentTimeMillis()).equals(startDate)) {
                valid = true;
            } else if (end_time <= System.currentTimeMillis()) {
                valid = false;

            } else {
                valid = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * 开始日期不晚于结束日期，且为今天或之后时返回true，为false则报错
     */
    private boolean isDateRangeValid(String startDate, String endDate) {
        // Returns false when the start parses to a later time than the end. Otherwise it applies
        // the same today-or-later rule as isStartDateValid to the start. A parse failure leaves
        // false.
        boolean valid = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        long start_time;
        long end_time;
        try {
            dt1 = dateFormat.parse(startDate);
            dt2 = dateFormat.parse(endDate);
            start_time = dt1.getTime();
            end_time = dt2.getTime();
            if (start_time <= end_time) {
                valid = true;
                if (dateFormat.format(System.currentTimeMillis()).equals(startDate)) {
                    valid = true;
                } else if (start_time <= System.currentTimeMillis()) {
                    valid = false;
                } else {
                    valid = true;
                }
            } else {
                valid = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * textViewId is the TextView that receives the chosen date. Both time fields share this
     * picker.
     */
    private void showDatePicker(final int textViewId) {
        // Opens the calendar in a dialog. CalendarDateSelectListener gets the dialog and the
        // target id so it can handle the day picked for that field.
        View view = getLayoutInflater().inflate(R.layout.layout_calendar, null);
        ExtendedCalendarView cal = (ExtendedCalendarView) view.findViewById(R.id.calendar);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view, -1, -1, -1, -1);
        cal.setOnDayClickListener(new CalendarDateSelectListener(this, dialog, textViewId));
        dialog.show();
    }
}
