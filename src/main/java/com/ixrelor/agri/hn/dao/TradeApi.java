/*
 * Builds and sends every server request in the app. Each public method packs its arguments into
 * RequestParams under the server's field names and posts them to BASE_URL + "/huinong/2/" + the
 * method name through one shared AsyncHttpClient. params pairs names with values, putFile adds an
 * optional upload that makes the body multipart, and post sends; NewsApi and LiveViewApi reuse
 * these three package-private helpers. Replies reach the caller's handler untouched, so parsing
 * and error handling live in each caller, and numbers are sent as text, so type 1 becomes "1".
 */
package com.ixrelor.agri.hn.dao;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

/**
 * 商城接口：每个方法把参数按服务端读取的名字 POST 到 BASE_URL + "/huinong/2/" + 方法名，
 * 结果交给调用方的处理器。NewsApi 和 LiveViewApi 也通过这里发送。
 */
public class TradeApi {

	/**
	 * 接口地址，唯一的设置：系统属性 agri.api，默认 https://mapi.example。
	 */
	public static String BASE_URL = System.getProperty("agri.api", "https://mapi.example");

	/**
	 * 每个请求用自己的上下文（读不到的属性仍取共用的那个）：HttpClient 把当前连接记在上下文里，
	 * 共用一个上下文时，并发的请求会读到别的请求已释放的连接而失败（Connection has been shut down）。
	 */
	static AsyncHttpClient client = new AsyncHttpClient() {
		// Every request, including those from NewsApi and LiveViewApi, passes through this
		// override before the library sends it.
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// Only the HttpContext is replaced; the client, request, content type and handler pass
			// through unchanged.
			return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	static void post(String method, RequestParams params, AsyncHttpResponseHandler handler) {
		// BASE_URL is a public non-final static read on each call, so changing it affects every
		// later request; for example "login" posts to BASE_URL + "/huinong/2/login".
		client.post(BASE_URL + "/huinong/2/" + method, params, handler);
	}

	/**
	 * 参数名和值交替给出，值为 null 的不发送。
	 */
	static RequestParams params(String... nameValues) {
		RequestParams params = new RequestParams();
		// Reads names at even indexes and their values at the following odd ones, so params("id",
		// "5") sends id=5. An odd count throws ArrayIndexOutOfBoundsException at the last name,
		// and no arguments give empty params.
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		return params;
	}

	/**
	 * 有文件时以 multipart 上传；路径为空或文件不存在时不带文件。
	 */
	static RequestParams putFile(RequestParams params, String name, String path) {
		if (path != null && !path.equals("")) {
			try {
				// Adding a File makes the library send the whole request as multipart.
				params.put(name, new File(path));
			} catch (FileNotFoundException e) {
				// A missing file is only logged, and the request still goes out without that part.
				e.printStackTrace();
			}
		}
		return params;
	}

	public static void getUnitList(AsyncHttpResponseHandler handler) {
		// Takes no parameters, so the body is empty.
		post("getUnitList", params(), handler);
	}

	/**
	 * type 0 求购，1 供应；id 为空时新建，否则修改该条。
	 */
	public static void publishTrade(int type, String title, String num, String unit, String productType,
			String productname, String province, String city, String area, String areaname, String priceMin,
			String priceMax, String priceUnit, String contact, String contactPhone, String starttime,
			String endtime, String userid, String id, String imgPath, String imgName, String oldImgPath,
			AsyncHttpResponseHandler handler) {
		// type is sent as text. The new image goes under "img" through putFile, while imgName and
		// oldImgPath travel as plain fields.
		post("publishTrade", putFile(params("type", type + "", "title", title, "num", num, "unit", unit,
				"productType", productType, "productname", productname, "province", province, "city", city,
				"area", area, "areaname", areaname, "price_min", priceMin, "price_max", priceMax,
				"price_unit", priceUnit, "contact", contact, "contact_phone", contactPhone,
				"starttime", starttime, "endtime", endtime, "userid", userid, "id", id, "imgname", imgName,
				"oldimgpath", oldImgPath), "img", imgPath), handler);
	}

	public static void sendChat(String userid, String username, String voicePath, String timestamp,
			String content, AsyncHttpResponseHandler handler) {
		// The voice recording is uploaded under "voice"; without a path the chat is sent as text
		// fields only.
		post("sendChat", putFile(params("userid", userid, "username", username, "timestamp", timestamp,
				"content", content), "voice", voicePath), handler);
	}

	public static void getProductList(AsyncHttpResponseHandler handler) {
		post("getProductList", params(), handler);
	}

	public static void getAdList(AsyncHttpResponseHandler handler) {
		post("getAdList", params(), handler);
	}

	public static void getShowNewsList(AsyncHttpResponseHandler handler) {
		post("getShowNewsList", params(), handler);
	}

	public static void getCityList(AsyncHttpResponseHandler handler) {
		post("getCityList", params(), handler);
	}

	public static void getShowNewsDetail(String id, AsyncHttpResponseHandler handler) {
		post("getShowNewsDetail", params("id", id), handler);
	}

	public static void changeHeadPic(String userid, String imgPath, String imgName, String actiontype, String sign,
			AsyncHttpResponseHandler handler) {
		// The new picture is uploaded under "img", and actiontype and sign are sent as given.
		post("changeHeadPic", putFile(params("userid", userid, "imgname", imgName, "actiontype", actiontype,
				"sign", sign), "img", imgPath), handler);
	}

	public static void logout(String userid, String devicetoken, AsyncHttpResponseHandler handler) {
		// devicetoken is sent along with the user id.
		post("logout", params("userid", userid, "devicetoken", devicetoken), handler);
	}

	public static void getHeadPic(String userid, AsyncHttpResponseHandler handler) {
		post("getHeadPic", params("userid", userid), handler);
	}

	/**
	 * 自己发布的供求，flag 1 供应 0 求购；edittime 为上一页最后一条的更新时间，空为第一页。
	 */
	public static void getGongqiuByUserinfoidFlagOne(String userid, int flag, String edittime,
			AsyncHttpResponseHandler handler) {
		// The user id is sent under the field name "userinfoid", not "userid", and flag is sent as
		// text.
		post("getGongqiuByUserinfoidFlagOne", params("userinfoid", userid, "flag", flag + "", "edittime", edittime),
				handler);
	}

	/**
	 * tradeid 形如 "3,7,"。
	 */
	public static void deleteTrade(String tradeid, String sign, AsyncHttpResponseHandler handler) {
		// tradeid is sent as given, trailing comma included, and sign is computed by the caller.
		post("deleteTrade", params("tradeid", tradeid, "sign", sign), handler);
	}

	public static void getGongqiuById(String userinfoid, int flag, String edittime,
			AsyncHttpResponseHandler handler) {
		// Same fields as getGongqiuByUserinfoidFlagOne, with the id supplied directly as
		// userinfoid.
		post("getGongqiuById", params("userinfoid", userinfoid, "flag", flag + "", "edittime", edittime), handler);
	}

	/**
	 * page 从 0 开始。
	 */
	public static void getPriceList(String productid, String date, int page, int pagesize,
			AsyncHttpResponseHandler handler) {
		// page and pagesize are sent as text, so 0 and 20 become "0" and "20".
		post("getPriceList", params("productid", productid, "date", date, "page", page + "",
				"pagesize", pagesize + ""), handler);
	}

	public static void getAdListByPage(String productid, AsyncHttpResponseHandler handler) {
		post("getAdListByPage", params("productid", productid), handler);
	}

	public static void getGongqiuDetail(String userid, int id, int issupply, AsyncHttpResponseHandler handler) {
		// id and issupply are converted to text, so 42 becomes "42".
		post("getGongqiuDetail", params("userid", userid, "id", id + "", "issupply", issupply + ""), handler);
	}

	public static void refreshTradeInfo(String id, AsyncHttpResponseHandler handler) {
		post("refreshTradeInfo", params("id", id), handler);
	}

	/**
	 * 省、市、县、产品类型、品名的 id，0 表示不限；lastid 为上一页最后一个商铺的 id。
	 */
	public static void getShopList(int province, int city, int county, int productType, int productname,
			String lastid, AsyncHttpResponseHandler handler) {
		// The five ids are sent as text, so 0 for no limit arrives as "0".
		post("getShopList", params("province", province + "", "city", city + "", "county", county + "",
				"productType", productType + "", "productname", productname + "", "lastid", lastid), handler);
	}

	public static void searchShop(String keyword, String lastid, AsyncHttpResponseHandler handler) {
		post("searchShop", params("keyword", keyword, "lastid", lastid), handler);
	}

	public static void collectShop(String userid, String shopid, AsyncHttpResponseHandler handler) {
		post("collectShop", params("userid", userid, "shopid", shopid), handler);
	}

	public static void cancelCollectShop(String userid, String shopid, String sign,
			AsyncHttpResponseHandler handler) {
		// Cancelling a collected shop carries a sign, while collectShop sends none.
		post("cancelCollectShop", params("userid", userid, "shopid", shopid, "sign", sign), handler);
	}

	public static void getShopDetail(String shopid, String userid, AsyncHttpResponseHandler handler) {
		post("getShopDetail", params("shopid", shopid, "userid", userid), handler);
	}

	/**
	 * 参数同 getShopList，edittime 为上一页最后一条的更新时间。
	 */
	public static void getSupplyListByArea(int province, int city, int county, int productType,
			int productname, String edittime, AsyncHttpResponseHandler handler) {
		// Sends the same area and product filter fields as getShopList, but pages by edittime
		// instead of lastid.
		post("getSupplyListByArea", params("province", province + "", "city", city + "", "county", county + "",
				"productType", productType + "", "productname", productname + "", "edittime", edittime), handler);
	}

	public static void searchSupply(String keyword, String edittime, AsyncHttpResponseHandler handler) {
		post("searchSupply", params("keyword", keyword, "edittime", edittime), handler);
	}

	public static void getPurchaseListByArea(int province, int city, int county, int productType,
			int productname, String edittime, AsyncHttpResponseHandler handler) {
		// Same fields as getSupplyListByArea, posted to the purchase endpoint.
		post("getPurchaseListByArea", params("province", province + "", "city", city + "", "county", county + "",
				"productType", productType + "", "productname", productname + "", "edittime", edittime), handler);
	}

	public static void searchPurchase(String keyword, String edittime, AsyncHttpResponseHandler handler) {
		post("searchPurchase", params("keyword", keyword, "edittime", edittime), handler);
	}

	public static void getAnnounce(AsyncHttpResponseHandler handler) {
		post("getAnnounce", params(), handler);
	}

	public static void getAttentionMessages(String userid, AsyncHttpResponseHandler handler) {
		post("getAttentionMessages", params("userid", userid), handler);
	}

	/**
	 * msgid 形如 "3,7,"；成功时 code 为空串。
	 */
	public static void deleteMessage(String userid, String msgid, AsyncHttpResponseHandler handler) {
		// msgid is sent as given, trailing comma included.
		post("deleteMessage", params("userid", userid, "msgid", msgid), handler);
	}

	public static void setPush(String userid, String warning, String information, String gongqiu,
			AsyncHttpResponseHandler handler) {
		// The three switches are strings sent as given.
		post("setPush", params("userid", userid, "warning", warning, "information", information,
				"gongqiu", gongqiu), handler);
	}

	public static void getCollectedShopList(String userid, String addtime, String sign,
			AsyncHttpResponseHandler handler) {
		// Unlike the other collection lists in this class, this request carries a sign.
		post("getCollectedShopList", params("userid", userid, "addtime", addtime, "sign", sign), handler);
	}

	public static void getGongqiuByShop(String shopid, int flag, AsyncHttpResponseHandler handler) {
		// flag is sent as text.
		post("getGongqiuByShop", params("shopid", shopid, "flag", flag + ""), handler);
	}

	public static void signIn(String clientid, String sign, AsyncHttpResponseHandler handler) {
		post("signIn", params("clientid", clientid, "sign", sign), handler);
	}

	/**
	 * 最新版本：{code, msg, info:{version, url}}。
	 */
	public static void checkVersion(AsyncHttpResponseHandler handler) {
		// Sends no parameters; UpdateCheckHandler parses the reply.
		post("checkVersion", params(), handler);
	}

	/**
	 * 申请入驻：提交后商铺为审核中。
	 */
	public static void applyShop(String userid, String shopname, String username, String mobile,
			AsyncHttpResponseHandler handler) {
		post("applyShop", params("userid", userid, "shopname", shopname, "username", username, "mobile", mobile),
				handler);
	}

	/**
	 * pwd 为密码的 md5。
	 */
	public static void login(String username, String pwd, int devicetype, String devicetoken, String clientid,
			String version, String sign, AsyncHttpResponseHandler handler) {
		// devicetype is the only int and is sent as text; every other value, including pwd, goes
		// exactly as the caller prepared it.
		post("login", params("username", username, "pwd", pwd, "devicetype", devicetype + "",
				"devicetoken", devicetoken, "clientid", clientid, "version", version, "sign", sign), handler);
	}
}
