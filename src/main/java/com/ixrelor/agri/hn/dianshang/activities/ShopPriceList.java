/*
 * Shows prices for three consecutive days, one PriceListFragment per ViewPager page, with a
 * calendar popup to pick the latest day and a three-column popup to pick a product. Slot 0 holds
 * selectedDate, slot 1 the day before and slot 2 two days before. previousDay derives those date
 * strings, and refreshPrices pushes them, with the product id, into the fragments and onto two
 * radio buttons. selectedDate starts from a stored "today" timestamp, and every getToday call
 * resets it to that value. onCreate builds or recovers the fragments before initViews sets the
 * pager adapter, then checks today's button.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.collect.PriceListFragment;
import com.ixrelor.agri.hn.view.TopLayout;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopPriceList extends PriceBaseActivity {
	/**
	 * The calendar popup is rebuilt each time it opens, while the product popup is built once in
	 * onCreate.
	 */
	PopupWindow calendarPopup = null, productPopup = null;
	String selectedDate = null;
	/**
	 * The product popup's three columns: only index 2 is filled here, and index 1 gets an item
	 * click listener.
	 */
	ListView[] productLists = new ListView[3];
	RadioButton beforeYesterdayButton = null, yesterdayButton = null,
			todayButton = null;
	ViewPager datePager = null;
	PriceListFragment[] priceFragments = new PriceListFragment[3];
	
	/**
	 * Product id from the intent, 0 when absent; every fragment receives it along with its date.
	 */
	int id = 0;
	
	List selectedProducts = new ArrayList();
	List pendingProducts = new ArrayList();

	void updateTimeArrow(boolean down) {
		// down false gives the open look, with the highlighted color and up arrow; true restores
		// the plain color and down arrow.
		if (!down) {
			((TextView) findViewById(R.id.textview_time))
					.setTextColor(getResources().getColor(
							R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_time))
					.setImageDrawable(getResources().getDrawable(R.drawable.shop_up_arrow));
		} else {
			((TextView) findViewById(R.id.textview_time))
					.setTextColor(getResources().getColor(
							R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_time))
					.setImageDrawable(getResources().getDrawable(R.drawable.shop_down_arrow));
		}
	}

	void updateProductArrow(boolean down) {
		// Same color and arrow swap as updateTimeArrow, keyed the same way on down.
		if (down) {
			((TextView) findViewById(R.id.textview_product))
					.setTextColor(getResources().getColor(
							R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_product))
					.setImageDrawable(getResources().getDrawable(R.drawable.shop_down_arrow));
		} else {
			((TextView) findViewById(R.id.textview_product))
					.setTextColor(getResources().getColor(
							R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_product))
					.setImageDrawable(getResources().getDrawable(R.drawable.shop_up_arrow));
		}
	}

	private String previousDay(String day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Stays null, and null is returned, when the text does not parse as yyyy-MM-dd.
		String d = null;
		try {
			// stepping 86400 ms back from midnight lands on the previous date
			long t = sdf.parse(day).getTime() - 86400L;
			d = sdf.format(new Date(t));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	private void initViews() {
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		datePager = (ViewPager) findViewById(R.id.viewpager);
		// With three pages, keeping two off-screen pages keeps every fragment alive whichever page
		// is shown.
		datePager.setOffscreenPageLimit(2);
		datePager.setAdapter(new PriceListPagerAdapter(this, this.getSupportFragmentManager()));
		datePager
				.setOnPageChangeListener(new PriceListPageChangeListener(this));
		beforeYesterdayButton = (RadioButton) findViewById(R.id.rbtn_before_yesterday);
		yesterdayButton = (RadioButton) findViewById(R.id.rbtn_yesterday);
		todayButton = ((RadioButton) findViewById(R.id.rbtn_day));

		// Each getToday call also resets selectedDate to the stored day. The buttons read that
		// day, the day before and two days before.
		todayButton.setText(getToday());
		yesterdayButton.setText(previousDay(getToday()));
		beforeYesterdayButton.setText(previousDay(previousDay(getToday())));

		((RadioGroup) findViewById(R.id.radiogroup))
				.setOnCheckedChangeListener(new PriceListCheckedListener(this));
		findViewById(R.id.layout_time).setOnClickListener(this);
		findViewById(R.id.layout_product).setOnClickListener(this);
	}

	private void initProductPopup() {
		View root = this.getLayoutInflater().inflate(
				R.layout.popub_window_list_product, null);
		productLists[0] = (ListView) root.findViewById(R.id.listView_left);
		productLists[1] = (ListView) root.findViewById(R.id.listView_middle);
		productLists[2] = (ListView) root.findViewById(R.id.listView_right);

		productPopup = new PopupWindow(root, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		productPopup.setFocusable(true);
		productPopup.setOutsideTouchable(true);
		// A background drawable is set so the focusable popup can be dismissed by touches outside
		// it.
		productPopup.setBackgroundDrawable(new BitmapDrawable());
		productPopup
				.setOnDismissListener(new PriceListDismissListener(this));
	}

	private void initCalendarPopup() {
		View root = this.getLayoutInflater().inflate(R.layout.layout_calendar,
				null);
		ExtendedCalendarView calendar = (ExtendedCalendarView) root
				.findViewById(R.id.calendar);
		calendar.setOnDayClickListener(new ShopPriceDateSelectListener(this));

		calendarPopup = new PopupWindow(root, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		calendarPopup.setFocusable(true);
		calendarPopup.setOutsideTouchable(true);
		calendarPopup.setBackgroundDrawable(new BitmapDrawable());
		calendarPopup
				.setOnDismissListener(new CalendarPopupDismissListener(this));
	}

	private void prepareProductLists() {
		// Adapters are cleared first, so the left and middle columns start empty each time the
		// popup opens.
		clearProductLists();
		// Only the right column is filled, with selectedProducts passed along.
		fillSupplyCategories(this, productLists[2], selectedProducts);
		productLists[2]
				.setOnItemClickListener(new ProductMenuItemClickListener(this));
		productLists[1]
				.setOnItemClickListener(new ProductListItemClickListener(this));
	}

	private void clearProductLists() {
		for (int i = 0; i < productLists.length; i++) {
			productLists[i].setAdapter(null);
		}
	}

	final void refreshPrices() {
		// A selectedDate of day D sends D, D-1 and D-2 to slots 0, 1 and 2; todayButton's label is
		// not changed here.
		priceFragments[0].updateArgs(selectedDate,id);
		yesterdayButton.setText(previousDay(selectedDate));
		priceFragments[1].updateArgs(previousDay(selectedDate),id);
		beforeYesterdayButton.setText(previousDay(previousDay(selectedDate)));
		priceFragments[2].updateArgs(previousDay(previousDay(selectedDate)),id);
	}

	private String getToday() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The stored "today" millis take priority over the device clock; System.currentTimeMillis
		// is only the fallback.
		selectedDate = sdf
				.format(new Date(
						PrefsUtil.getLong(this, "today",
								System.currentTimeMillis())));
		return selectedDate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_time:
			// Clicking the time bar toggles the calendar: a showing one is dismissed, otherwise a
			// new one is built and opened.
			if (calendarPopup != null && calendarPopup.isShowing()) {
				calendarPopup.dismiss();
			} else {
				initCalendarPopup();
				// Anchored under the product bar, the same anchor the product popup uses.
				calendarPopup.showAsDropDown(findViewById(R.id.layout_product));
				updateTimeArrow(false);
			}
			break;
		case R.id.layout_product:
			// productPopup is built in onCreate before any click can arrive, so it is not null
			// here.
			if (productPopup.isShowing()) {
				productPopup.dismiss();
			} else {
				prepareProductLists();
				productPopup
						.showAsDropDown(findViewById(R.id.layout_product));
				updateProductArrow(false);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_price);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// getInt yields 0 when "id" is absent.
			id = getIntent().getExtras().getInt("id");
			try {
				String productType = getIntent().getExtras().getString("productType");
				// The product bar's label is replaced only by a non-empty productType.
				if (productType != null && !productType.equals("")) {
					((TextView) findViewById(R.id.textview_product))
							.setText(productType);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		// All three fragments are built before initViews attaches the pager adapter.
		// refreshPrices expects every slot to be filled.
		priceFragments[0] = new PriceListFragment(getToday(),id);
		priceFragments[1] = new PriceListFragment(previousDay(getToday()),id);
		priceFragments[2] = new PriceListFragment(previousDay(previousDay(getToday())),id);
		// 重建时 ViewPager 显示的是系统恢复的页面（按 FragmentPagerAdapter 的标记找回），日期和产品的更新要交给它们
		for (int i = 0; i < priceFragments.length; i++) {
			Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
			if (restored != null) {
				// The fragment just built for this slot is dropped in favor of the restored one.
				priceFragments[i] = (PriceListFragment) restored;
			}
		}
		initViews();
		initProductPopup();

		// Checked last, so the RadioGroup listener set in initViews sees the pager and
		// fragments in place.
		todayButton.setChecked(true);
	}
}
