/*
 * Lets a user build and publish a sell listing. The form collects a title, quantity, product type
 * and name, region, either a fixed price or a min–max range, contact details and an optional
 * photo, and submit sends them through TradeApi.publishTrade. Tapping a picker text calls
 * showPopup, whose loaders and item-click listener write back into the shared id, index, range and
 * name fields that submit later reads. A photo goes from takePhoto or pickImage to cropImage and
 * then through onActivityResult, with pendingFile carrying the output file between those launches.
 * When started with a "note" JSON extra, onCreate fills the form for editing, and editId names the
 * listing being edited.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;
import com.ixrelor.agri.hn.view.TopLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布供销分销界面
 */
public class ShopSellActivity extends ShopBaseActivity {
	/**
	 * Folder that receives camera shots, gallery copies, crop outputs and compressed previews;
	 * takePhoto and cropImage create it and its parent one level at a time when missing.
	 */
	private static final String IMAGE_DIR = StoragePaths.huinongDir + "/image";
	private ImageView imageShow = null;	// 我想卖界面的图标
	private ImageView shopShowImage = null;
	private EditText titleEdit = null;
	private EditText numEdit = null;
	private EditText priceMinEdit = null;
	private EditText priceMaxEdit = null;
	private EditText priceEdit = null;
	private EditText contactPhoneEdit = null;	//联系电话
	private EditText contactEdit = null;	//联系人
	private Spinner unitSpinner1 = null;
	private Spinner unitSpinner2 = null;
	
	/**==============PopupWindow============*/
	TextView productTypeText = null;
	TextView productIdText = null;
	TextView provinceText = null;
	TextView cityText = null;
	TextView areaText = null;
	
	private ImageView priceImage = null;	//定价
	private ImageView priceMinMaxImage = null;	//价格区间
	/**
	 * True sends priceEdit as both minimum and maximum in submit; false sends priceMinEdit and
	 * priceMaxEdit. onClick flips it and updatePriceMode then empties the other mode's fields.
	 */
	private boolean priceMode = true;	//默认为定价
	
	List<HashMap<String, Object>> productTypeList = new ArrayList();
	List<HashMap<String, Object>> productNameList = new ArrayList();
	List<HashMap<String, Object>> provinceList = new ArrayList();
	List<HashMap<String, Object>> cityList = new ArrayList();
	List<HashMap<String, Object>> areaList = new ArrayList();
	List<HashMap<String, Object>> unitList1 = new ArrayList();
	List<HashMap<String, Object>> unitList2 = new ArrayList();
	/**
	 * Sent as strings in submit: unitIndex1 as the quantity unit and unitIndex2 as the price unit.
	 */
	int unitIndex1 = 0;
	int unitIndex2 = 0;
	/**
	 * submit refuses to publish while either product id is 0 or less, and refuses while provinceId
	 * is. cityId and areaId may stay 0.
	 */
	int productTypeId = 0;
	int productNameId = 0;
	int provinceId = 0;
	int cityId = 0;
	int areaId = 0;
	/**
	 * Passed as the start of the product-name range when showPopup builds list 1, together with
	 * productNameEnd.
	 */
	int productTypeIndex = 0;	//点击类型后的索引
	private int productNameIndex = 0;	//分类名称的索引
	int cityStart = 0;
	int areaStart = 0;
	private int productNameStart = 0;	//分类名称的起始位置
	int productNameEnd = 0;	//分类名称的结束位置
	private int productTypeEnd = 0;	//生产类型的结束位置
	int cityEnd = 0;
	int areaEnd = 0;
	private int unusedIndex = 0;
	
	/**=======保存上一次被点击的产品分类、地区============*/
	String provinceName = "";
	/**
	 * Joined after provinceName to form the location text in submit. The placeholders "市" and "区县"
	 * and the value "全部" add nothing.
	 */
	String cityName = "";	//市
	String areaName = "";	//区
	
	/**
	 * Null for a new listing. onCreate sets it from the JSON "id" in edit mode, and submit passes
	 * it to publishTrade.
	 */
	private String editId = null;
	
	/**==============PopupWindow============*/
	PopupWindow areaPopup = null;
	
	/**==============免责申明============*/
	private boolean disclaimerAgreed = true;	// 是否同意免责申明
	private ImageView disclaimerImage = null;
	
	/**==============填充按钮内容============*/
	private String priceUnit = null;
	/**
	 * Read from the edit JSON ("unit" and "price_unit") and handed to loadSpinnerOptions to
	 * preselect the spinners. They stay null for a new listing.
	 */
	private String unit = null;
	
	/**
	 * Image path from the edit JSON's "imgpath". submit sends it only while needsReload is false.
	 */
	private String imagePath = null;
	private File pendingFile = null;	// 拍照或裁剪的输出文件，裁剪完成后才成为 imageFile
	/**
	 * 弹出选择列表popupwindow
	 */
	private void showPopup(int num) {
		// A new popup is built on every call, 300 pixels wide. onClick shows it as a drop-down
		// under the tapped view. num picks the list: 0 product type, 1 product name, 2 province, 3
		// city, 4 area. Any other value leaves the list empty but still attaches the click
		// listener.
		View layout = getLayoutInflater().inflate(R.layout.layout_buy_and_sell_listview, null);
		ListView listView = (ListView) layout.findViewById(R.id.listView);
		areaPopup = new PopupWindow(layout, 300, LayoutParams.WRAP_CONTENT);	// 创建一个PopuWidow对象
		areaPopup.setFocusable(true);
		areaPopup.setOutsideTouchable(true);
		areaPopup.setBackgroundDrawable(new BitmapDrawable());
		areaPopup.setOnDismissListener(new SellPopupDismissListener(this));
		switch (num) {
		//产品类型
		case 0:
			loadTopCategories(this, listView, productTypeList);
			break;
		//产品名称
		case 1:
			loadTopCategoriesInRange(this, listView, productNameList, productTypeIndex, productNameEnd);
			break;
		//省份
		case 2:
			loadProvinceList(this, listView, provinceList);
			break;
		//市
		case 3:
			loadCitiesInRange(this, listView, cityList, cityStart, cityEnd);
			break;
		//区
		case 4:
			loadAreasInRange(this, listView, areaList, areaStart, areaEnd);
			break;
		}
		
		listView.setOnItemClickListener(new SellPopupItemClickListener(this, num, listView));
	}
	
	/**
	 * Writes a JPEG copy of filepath at quality 50 under a new name and shows that copy in
	 * imageShow. imageFile keeps pointing at the input file, so the upload uses the crop output
	 * and not this copy. Nothing happens when external storage is not mounted. On any failure the
	 * add-photo layout comes back and imageFile is cleared, so no image is uploaded.
	 */
	private void saveCompressedImage(String filepath){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//如果有存储卡  
			Bitmap bm = null;
			FileOutputStream out = null;
			try {
				String filename = createImageName();
				File imageDir = new File(IMAGE_DIR);
				imageDir.mkdirs();
				String imageName = IMAGE_DIR + "/" + filename;
        		out = new FileOutputStream(imageName);
        		bm = BitmapFactory.decodeFile(filepath, buildDecodeOptions(Uri.fromFile(new File(filepath))));
        		bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
        		Uri uri = Uri.fromFile(new File(imageName));
        		imageShow.setImageURI(uri);
			}catch (Exception e) {
				e.printStackTrace();
				// 图片处理失败时不留空白图片，恢复添加照片的按钮，也不上传该图片
				imageFile = null;
				findViewById(R.id.layout_shop_show).setVisibility(View.VISIBLE);
				imageShow.setVisibility(View.GONE);
			}finally {
				try {
					if (out != null) {
						out.flush();
						out.close();
					}
					bm.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 获取图片的缩放比例，宽度按400缩放
	 */
	private BitmapFactory.Options buildDecodeOptions(Uri uri) throws IOException {
		// The sample size is the image width divided by 400, truncated, with a floor of 1. A
		// 1600-pixel-wide image gives 4, a 1000-pixel one gives 2 (2.5 truncated), and a 300-pixel
		// one gives 0, which is raised to 1. The returned options decode pixels. They do not carry
		// the bounds-only flag.
		int scale = 1;
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the image bounds without allocating pixels, so the real size is known before
		// the sampled decode. A file or content uri is read through its own stream.
		o.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, o);// 获取图片大小
		in.close();
		int width = o.outWidth;
		scale = (int)(width / 400.0f);
		if (scale <= 0) {
			scale = 1;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = scale;// 设置缩放比例
		opts.inJustDecodeBounds = false;// 获取Bitmap图像
		return opts;
	}
	
	/**
	 * Looks up every form view and routes taps on pickers, price-mode containers, photo views, the
	 * disclaimer and OK to onClick. It fills the contact fields from the defaults that submit
	 * saves, so a previous listing's contact reappears.
	 */
	private void initViews() {
		((TopLayout)findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		titleEdit = (EditText)findViewById(R.id.edit_title);
		numEdit = (EditText)findViewById(R.id.edit_num);
		priceMinEdit = (EditText)findViewById(R.id.edit_price_min);
		priceMaxEdit = (EditText)findViewById(R.id.edit_price_max);
		priceEdit = (EditText)findViewById(R.id.edit_price);
		contactPhoneEdit = (EditText)findViewById(R.id.edit_contact_phone);
		contactEdit = (EditText)findViewById(R.id.edit_contact);
		shopShowImage = (ImageView)findViewById(R.id.imageview_shop_show);
		imageShow = (ImageView)findViewById(R.id.image_show);	// 进入界面中间那个添加照片的按钮
		priceImage = (ImageView)findViewById(R.id.imageview_price);
		priceMinMaxImage = (ImageView)findViewById(R.id.imageview_price_min_max);
		unitSpinner1 = (Spinner)findViewById(R.id.spinner_unit_type_1);
		unitSpinner2 = (Spinner)findViewById(R.id.spinner_unit_type_2);
		productTypeText = (TextView)findViewById(R.id.text_productType);
		productIdText = (TextView)findViewById(R.id.text_productid);
		provinceText = (TextView)findViewById(R.id.text_province);
		cityText = (TextView)findViewById(R.id.text_city);
		areaText = (TextView)findViewById(R.id.text_area);
		disclaimerImage = ((ImageView)findViewById(R.id.btn_mianzeshengming));
		priceEdit.setOnFocusChangeListener(new SellPriceFocusListener(this));
		priceMinEdit.setOnFocusChangeListener(new SellPriceRangeFocusListener(this));
		priceMaxEdit.setOnFocusChangeListener(new SellPriceRangeFocusAltListener(this));
		bindClearButton(titleEdit, (ImageView) findViewById(R.id.imageview_title_close));
		bindClearButton(numEdit, (ImageView) findViewById(R.id.imageview_num_close));
		bindClearButton(contactPhoneEdit, (ImageView) findViewById(R.id.imageview_contact_phone_close));
		bindClearButton(priceEdit, (ImageView) findViewById(R.id.imageview_price_close));
		bindClearButton(priceMinEdit, (ImageView) findViewById(R.id.imageview_price_min_close));
		bindClearButton(priceMaxEdit, (ImageView) findViewById(R.id.imageview_price_max_close));
	
		shopShowImage.setOnClickListener(this);
		imageShow.setOnClickListener(this);
		findViewById(R.id.container_price).setOnClickListener(this);
		findViewById(R.id.container_price_min_max).setOnClickListener(this);
		findViewById(R.id.btn_OK).setOnClickListener(this);
		findViewById(R.id.layout_mianzeshengming).setOnClickListener(this);
		findViewById(R.id.textview_mianzeshengming).setOnClickListener(this);
		productTypeText.setOnClickListener(this);
		productIdText.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		contactEdit.setText(PrefsUtil.getString(this, 
				"default_contact_name", ""));
		contactPhoneEdit.setText(PrefsUtil.getString(this, 
				"default_contact_phone", ""));
	}
	
	/**
	 * 更改价格显示
	 */
	private void updatePriceMode() {
		// Swaps the radio icons and clears the inactive inputs, so after a switch only the chosen
		// mode's fields hold text.
		if (priceMode) {
			priceImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan_check));
			priceMinMaxImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan));
			priceMinEdit.setText("");
			priceMaxEdit.setText("");
		} else {
			priceMinMaxImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan_check));
			priceImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan));
			priceEdit.setText("");
		}
	}
	
	/**
	 * 提交
	 */
	private void submit() {
		// Checks run in a fixed order and stop at the first failure with a toast: title, quantity,
		// product type and name ids, province, price, contact, phone presence, phone format,
		// disclaimer. The price check passes with a fixed price, or with both range ends when the
		// fixed price is empty.
		String title = titleEdit.getText().toString().trim();
		String num = numEdit.getText().toString().trim();
		String price = priceEdit.getText().toString().trim();
		String priceMin = priceMinEdit.getText().toString().trim();
		String priceMax = priceMaxEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString().trim();
		String contactPhone = contactPhoneEdit.getText().toString().trim();
		
		if (title.equals("") || title.length() == 0) {
			ToastUtil.showToast(this, "请填写销售的产品或主题");
			return;
		}

		if (num.equals("") || num.length() == 0) {
			ToastUtil.showToast(this, "请填写采购数量");
			return;
		}
		
		if (productTypeId <= 0 || productNameId <= 0) {
			ToastUtil.showToast(this, "请选择产品类型和产品名称");
			return;
		}
		
		if (provinceId <= 0) {
			ToastUtil.showToast(this, "请至少选择省分");
			return;
		}

		if (price.equals("") && (priceMin.equals("") || priceMax.equals(""))) {
			ToastUtil.showToast(this, "请选择一口价或价格区间");
			return;
		}
		
		if (contact.equals("") || contact.length() == 0) {
			ToastUtil.showToast(this, "请填写联系人");
			return;
		}
		
		if (contactPhone.equals("") || contactPhone.length() == 0) {
			ToastUtil.showToast(this, "请填写联系电话");
			return;
		}
		if (!isValidPhone(contactPhone)) {
			ToastUtil.showToast(this, "您填写的电话格式不合格");
			return;
		}
		if (!disclaimerAgreed) {
			ToastUtil.showToast(this, "请同意免责声明");
			return;
		}
		PrefsUtil.setString(this, 
				"default_contact_name", contact);
		PrefsUtil.setString(this, 
				"default_contact_phone", contactPhone);

		// Contact defaults are saved before the request. Clearing the OK listener makes further
		// taps do nothing; only the disclaimer toggle in onClick sets it again. A fixed price goes
		// out as both minimum and maximum, for example 12 becomes 12/12. Image path and name are
		// null when no photo was chosen.
		findViewById(R.id.btn_OK).setOnClickListener(null);
		
		// The location text is provinceName followed by cityName and areaName. A name is
		// dropped when it is "全部" or the "市"/"区县" placeholder, so an unchosen level adds nothing.
		TradeApi.publishTrade(1, title, num, unitIndex1 + "", productTypeId + "", 
				productNameId + "", provinceId + "", cityId + "", areaId + "", 
				provinceName + (cityName.equals("全部") | cityName.equals("市") ? ""
						: cityName) + (areaName.equals("全部") | areaName.equals("区县") ? ""
								: areaName),
				priceMode ? price : priceMin, priceMode ? price : priceMax, unitIndex2 + "",
				contact, contactPhone, "", "", PrefsUtil.getString(this, "userid", ""), editId, 
				imageFile != null ? imageFile.getAbsolutePath() == null ? null : imageFile.getAbsolutePath()
						: null, imageFile != null ? imageFile.getName() == null ? null : imageFile.getName() : null, 
						needsReload ? null : imagePath, new SellSubmitResponseHandler(this));
	}

	/**
	 * The name is "IMG", then the current time to the millisecond as pattern digits, then ".jpg".
	 * Each photo step calls it, so each produces its own file.
	 */
	private String createImageName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		return "IMG" + dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}
	
	/**
	 * 拍照功能
	 */
	final void takePhoto() {
		// The camera writes straight to pendingFile through EXTRA_OUTPUT. Request code 0 leads
		// onActivityResult to crop that file.
		File dir = new File(StoragePaths.huinongDir);
		if (!dir.exists())
			dir.mkdir();
		File image = new File(IMAGE_DIR);
		if (!image.exists())
			image.mkdir();
		pendingFile = new File(IMAGE_DIR, createImageName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingFile));
		startActivityForResult(intent, 0);
	}
	
	
	/**
	 * From KitKat on the document picker opens with any image type. Older versions use GET_CONTENT
	 * limited to JPEG. Request code 2 makes onActivityResult copy the pick and crop the copy.
	 */
	final void pickImage() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
		}
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Both folder levels are created here as well, because a gallery pick can reach this method
	 * without takePhoto having run.
	 */
	protected void cropImage(Uri uri) {
		File dir = new File(StoragePaths.huinongDir);
		if (!dir.exists())
			dir.mkdir();
		File image = new File(IMAGE_DIR);
		if (!image.exists())
			image.mkdir();
		// Gives the crop result its own new file, separate from the source image. It becomes
		// imageFile only when the crop succeeds, so a cancelled step keeps the earlier photo.
		pendingFile = new File(IMAGE_DIR, createImageName());
		// Asks the crop screen for a square 400×400 result written to pendingFile. return-data is
		// false, so no bitmap comes back in the intent and onActivityResult reads the file.
		// Request code 1 marks a finished crop.
		Intent intent = new Intent("com.android.camera.action.CROP"); 
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);	
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);	
		intent.putExtra("outputY", 400);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingFile));
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Offers re-upload or delete for the current photo. The delete listener receives the add-photo
	 * layout and the preview view it needs to switch.
	 */
	protected void showImageEditDialog(final View showLayout, final ImageView showImage) {
		View layout = getLayoutInflater().inflate(R.layout.layout_dialog_select_picture, null);
		TextView textviewTitle = (TextView) layout.findViewById(R.id.textview_title);
		TextView textviewOne = (TextView) layout.findViewById(R.id.textview_one);
		TextView textviewTwo = (TextView) layout.findViewById(R.id.textview_two);
		Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
		textviewTitle.setText("编辑照片");
		textviewOne.setText("重新上传");
		textviewTwo.setText("删除照片");
		AlertDialog dialog = new AlertDialog.Builder(
				this).create();
		dialog.setView(layout, -1, -1, -1, -1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		btnCancel.setOnClickListener(new SellDialogCancelListener(this, dialog));
		textviewOne.setOnClickListener(new SellDialogActionListener(this, dialog));
		textviewTwo.setOnClickListener(new SellDialogToggleListener(this, showLayout, showImage, dialog));
	}

	/**
	 * The title bar's right action opens ShopLiaoyiliaoActivity.
	 */
	@Override
	public void onRightClick() {
		startActivity(new Intent(this, ShopLiaoyiliaoActivity.class));
	}
	

	/**
	 * Offers camera or gallery. The second and third listeners hold the dialog.
	 */
	protected void showPhotoDialog() {
		View layout = getLayoutInflater().inflate(R.layout.layout_dialog_select_picture, null);
		TextView textviewTitle = (TextView) layout.findViewById(R.id.textview_title);
		TextView textviewOne = (TextView) layout.findViewById(R.id.textview_one);
		TextView textviewTwo = (TextView) layout.findViewById(R.id.textview_two);
		Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
		textviewTitle.setText("上传照片");
		textviewOne.setText("拍照");
		textviewTwo.setText("从手机相册中选择");
		AlertDialog dialog = new AlertDialog.Builder(
				this).create();
		dialog.setView(layout, -1, -1, -1, -1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		btnCancel.setOnClickListener(new SellDialogDismissListener(this, dialog));
		textviewOne.setOnClickListener(new SellDialogConfirmListener(this, dialog));
		textviewTwo.setOnClickListener(new SellDialogSecondConfirmListener(this, dialog));
	}
	
	/**
	 * Results come back by request code: 0 camera, 2 gallery, 1 crop. Cancelled results and other
	 * codes change nothing, so an earlier photo stays in place.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// The camera wrote to pendingFile, which was set in takePhoto before launch. cropImage
			// then points pendingFile at a new name, so the crop output does not overwrite its
			// source.
			cropImage(Uri.fromFile(pendingFile));
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// A gallery result without data is ignored. Otherwise the picked content is decoded
			// with the width-based sample size and saved as a local JPEG, because the crop intent
			// is given a file uri built here.
			if (data != null) {
				Uri uri = data.getData();
				try {
					// The content is opened twice: buildDecodeOptions reads and closes its own
					// stream for the bounds, and this stream does the real decode.
					InputStream in = getContentResolver().openInputStream(uri);
					String filename = createImageName();
					File imageDir = new File(IMAGE_DIR);
					imageDir.mkdirs();
					String imageName = IMAGE_DIR + "/" + filename;
					FileOutputStream out = null;	// 设置保存图片到SD卡参数
					Bitmap bm = null;
					try {
						out = new FileOutputStream(new File(imageName));
						bm = BitmapFactory.decodeStream(in, null, buildDecodeOptions(uri));
						// Saved at full quality because this copy is only the crop input. The
						// final image is recompressed at 50 after cropping. A picture the decoder
						// cannot read is not cropped.
						if (bm != null) {
							bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
							cropImage(Uri.fromFile(new File(imageName)));
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (out != null) {
								out.flush();
								out.close();
							}
							if (in != null) {
								in.close();
							}
							if (bm != null) {
								bm.recycle();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			
				// Only a finished crop becomes imageFile. needsReload goes false, which makes
				// submit send imagePath. The add-photo layout is hidden before the preview is
				// filled.
				needsReload = false;
				imageFile = pendingFile;
				findViewById(R.id.layout_shop_show).setVisibility(View.GONE);
				imageShow.setVisibility(View.VISIBLE);
				saveCompressedImage(imageFile.getAbsolutePath());

		}
	}
	
	/**
	 * Every registered view lands here and is told apart by id. Each clear-icon case empties its
	 * field only while the icon is visible.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_show:
			showImageEditDialog(findViewById(R.id.layout_shop_show), imageShow);
			break;
		// Without a network, submit is skipped and the settings prompt is shown instead.
		case R.id.btn_OK:
			if (NetworkUtil.isNetworkAvailable(this)) {
				submit();
			} else { 
				NetworkUtil.promptNetworkSettings(this); 
			}
			break;
		case R.id.imageview_title_close:
			if (findViewById(R.id.imageview_title_close).getVisibility() == View.VISIBLE) {
				titleEdit.setText("");
			}
			break;
		case R.id.imageview_num_close:
			if (findViewById(R.id.imageview_num_close).getVisibility() == View.VISIBLE) {
				numEdit.setText("");
			}
			break;
		// Each picker tap rebuilds its popup through showPopup and anchors it under the tapped
		// text. The null check covers the field before any popup exists.
		case R.id.text_productType:
			showPopup(0);	//产品类型
			if (null != areaPopup) {
				areaPopup.showAsDropDown(findViewById(R.id.text_productType));
			}
			break;
		case R.id.text_productid:
			showPopup(1);	//产品名称
			if (null != areaPopup) {
				areaPopup.showAsDropDown(findViewById(R.id.text_productid));
			}
			break;
		case R.id.text_province:
			showPopup(2);	//省
			if (null != areaPopup) {
				areaPopup.showAsDropDown(findViewById(R.id.text_province));
			}
			break;
		case R.id.text_city:
			showPopup(3);	//市
			if (null != areaPopup) {
				areaPopup.showAsDropDown(findViewById(R.id.text_city));
			}
			break;
		case R.id.text_area:
			showPopup(4);	//区
			if (null != areaPopup) {
				areaPopup.showAsDropDown(findViewById(R.id.text_area));
			}
			break;
		// Choosing a mode updates the flag before updatePriceMode, which reads it to decide which
		// fields to clear.
		case R.id.container_price:
			priceMode = true;
			updatePriceMode();
			break;
		case R.id.imageview_price_close:
			if (findViewById(R.id.imageview_price_close).getVisibility() == View.VISIBLE) {
				priceEdit.setText("");
			}
			break;
		case R.id.container_price_min_max:
			priceMode = false;
			updatePriceMode();
			break;
		case R.id.imageview_price_min_close:
			if (findViewById(R.id.imageview_price_min_close).getVisibility() == View.VISIBLE) {
				priceMinEdit.setText("");
			}
			break;
		case R.id.imageview_price_max_close:
			if (findViewById(R.id.imageview_price_max_close).getVisibility() == View.VISIBLE) {
				priceMaxEdit.setText("");
			}
			break;
		case R.id.imageview_contact_phone_close:
			if (findViewById(R.id.imageview_contact_phone_close).getVisibility() == View.VISIBLE) {
				contactPhoneEdit.setText("");
			}
			break;
		// Toggles agreement and keeps the OK button in step: checked icon, active background,
		// white text and a live listener when agreed; unchecked icon, inactive look and no
		// listener otherwise.
		case R.id.layout_mianzeshengming:
			if (disclaimerAgreed) {
				disclaimerAgreed = false;
				disclaimerImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan));
			} else {
				disclaimerAgreed = true;
				disclaimerImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_heiquan_check));
			}
			findViewById(R.id.btn_OK).setBackgroundDrawable(getResources().getDrawable(disclaimerAgreed ? 
					R.drawable.shop_buy_ok_btn_shape : R.drawable.shop_buy_ok_btn_no_click_shape));
			((Button) findViewById(R.id.btn_OK)).setTextColor(getResources().getColor(disclaimerAgreed ? R.color.white : R.color.buy_and_sell_ok_btn_no_click));
			findViewById(R.id.btn_OK).setOnClickListener(disclaimerAgreed ? this : null);
			break;
		case R.id.textview_mianzeshengming:
			startActivity(new Intent(this, ShopMianZeActivity.class));	// 跳转到免责声明页面
			break;
		
		case R.id.imageview_shop_show:
			showPhotoDialog();
			break;
		}
	}
	
	/**
	 * The view setup runs before the edit data is read, because filling the form needs the views.
	 * Spinner setup runs after it, because it takes the unit values the JSON may have set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_sell);
		initViews();
		// Edit data comes as one JSON string under "note". Any failure stops the fill at that
		// point: fields set before it keep their values and the rest stay at their defaults.
		if (getIntent() !=null && getIntent().getExtras() != null) {
			//接收编辑数据
			String sellData = getIntent().getExtras().getString("note");
			try {
				JSONObject jsonObject = new JSONObject(sellData);
				
				editId = jsonObject.getString("id");
				titleEdit.setText(jsonObject.getString("title"));
				numEdit.setText(jsonObject.getString("num"));
				contactEdit.setText(jsonObject.getString("contact"));
				contactPhoneEdit.setText(jsonObject.getString("contact_phone"));
				unit = jsonObject.getString("unit");
				priceUnit = jsonObject.getString("price_unit");
				imagePath = jsonObject.getString("imgpath");
				AgriDao agriDao = new AgriDao(this);
				productTypeText.setText(jsonObject.getString("productType"));
				productIdText.setText(jsonObject.getString("productname"));
				// When the name lookup returns several rows, the loop writes each id in turn, so
				// the last row's id is kept. An empty result leaves the id 0 and submit then
				// refuses.
				List productypeList = agriDao.queryProductsByName(jsonObject.getString("productType"));
				if (productypeList != null && productypeList.size() != 0) {
					for (int i = 0; i < productypeList.size(); i++) {
						productTypeId = ((ShopContact) productypeList.get(i)).getId();
					}
				}
				List productNameList = agriDao.queryProductsByName(jsonObject.getString("productname"));
				if (productNameList != null && productNameList.size() != 0) {
					for (int i = 0; i < productNameList.size(); i++) {
						productNameId = ((ShopContact) productNameList.get(i)).getId();
					}
				}
				// Province must parse as an integer or the fill stops here. An empty city or area
				// stays 0.
				provinceId = Integer.parseInt(jsonObject.getString("province").trim());
				if (!jsonObject.getString("city").trim().equals("")) {
					cityId = Integer.parseInt(jsonObject.getString("city").trim());
				} 
				if (!jsonObject.getString("area").trim().equals("")) {
					areaId = Integer.parseInt(jsonObject.getString("area").trim());
				}
				List provinceNameList = agriDao.queryAreasById(provinceId);
				if (provinceNameList != null && provinceNameList.size() != 0) {
					for (int i = 0; i < provinceNameList.size(); i++) {
						provinceText.setText(provinceName = ((ShopStats) provinceNameList.get(i)).getName());
					}
				}
				// With cityId or areaId still 0, the lookup runs with 0. When it returns rows, the
				// last row's name goes into both the text view and the field that submit uses.
				List cityNameList = agriDao.queryAreasById(cityId);
				if (cityNameList != null && cityNameList.size() != 0) {
					for (int i = 0; i < cityNameList.size(); i++) {
						cityText.setText(cityName = ((ShopStats) cityNameList.get(i)).getName());
					}
				}
				List areaNameList = agriDao.queryAreasById(areaId);
				if (areaNameList != null && areaNameList.size() != 0) {
					for (int i = 0; i < areaNameList.size(); i++) {
						areaText.setText(areaName = ((ShopStats) areaNameList.get(i)).getName());
					}
				}
				// Range mode is used only when price_min is above 0 and below price_max. For
				// example, 5/8 or 2.5/3 is a range, while 5/5 and 0/0 become a fixed price of
				// price_min. A non-numeric value throws here, and the catch below leaves the price
				// fields unfilled.
				if (Double.parseDouble(jsonObject.getString("price_min")) > 0 
						&& Double.parseDouble(jsonObject.getString("price_min")) 
						< Double.parseDouble(jsonObject.getString("price_max"))) {
					priceMode = false;
					priceMinEdit.setText(jsonObject.getString("price_min"));
					priceMaxEdit.setText(jsonObject.getString("price_max"));
					updatePriceMode();
				} else {
					priceMode = true;
					priceEdit.setText(jsonObject.getString("price_min"));
					updatePriceMode();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs with or without edit data. For a new listing both unit values are null.
		loadSpinnerOptions(this, unitSpinner1, unitSpinner2, unitList1, unitList2, priceUnit, unit);	//计量单位
		unitSpinner1.setOnItemSelectedListener(new SellUnitSelectListener(this));
		unitSpinner2.setOnItemSelectedListener(new SellSecondUnitSelectListener(this));
	}
	
}
