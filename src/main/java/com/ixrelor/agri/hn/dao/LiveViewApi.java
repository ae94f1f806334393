/*
 * Request builders for the photo feed, favorites, weather and ad endpoints. Each static method
 * packs its arguments with TradeApi.params under the field names the server reads and posts them
 * through TradeApi.post. They therefore share TradeApi's client and base address, and each hands
 * the unparsed reply to the caller's handler.
 */
package com.ixrelor.agri.hn.dao;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 实景接口，经 TradeApi 的客户端发送。
 */
public class LiveViewApi {

	/**
	 * 收藏的实景，collectId 为上一页最后一条的 collect_id，空为第一页。
	 */
	public static void getCollectionsType1(String userid, String collectId, AsyncHttpResponseHandler handler) {
		// Paging uses a cursor instead of a page number: pass the last collect_id seen to get the
		// next batch.
		TradeApi.post("getCollectionsType1", TradeApi.params("userid", userid, "collect_id", collectId), handler);
	}

	/**
	 * 收藏的资讯，collectId 为上一页最后一条的 collect_id，空为第一页。
	 */
	public static void getCollectedNewsList(String userid, String collectId, AsyncHttpResponseHandler handler) {
		TradeApi.post("getCollectedNewsList", TradeApi.params("userid", userid, "collect_id", collectId), handler);
	}

	/**
	 * infoId 形如 "a,b"（实景或资讯的 id）。
	 */
	public static void cancelCollection(String userid, String infoId, String sign, AsyncHttpResponseHandler handler) {
		// The caller computes sign, and it is sent unchanged.
		TradeApi.post("cancelCollection", TradeApi.params("userid", userid, "info_id", infoId, "sign", sign), handler);
	}

	public static void getAdCode(String keyword, AsyncHttpResponseHandler handler) {
		TradeApi.post("getAdCode", TradeApi.params("keyword", keyword), handler);
	}

	public static void likeLiveView(String userid, String imgId, AsyncHttpResponseHandler handler) {
		TradeApi.post("likeLiveView", TradeApi.params("userid", userid, "img_id", imgId), handler);
	}

	/**
	 * publishTime is sent as given, alongside the image id.
	 */
	public static void collectInfo(String userid, String imgId, String publishTime, AsyncHttpResponseHandler handler) {
		TradeApi.post("collectInfo", TradeApi.params("userid", userid, "img_id", imgId, "publish_time", publishTime),
				handler);
	}

	public static void getLiveViewStatus(String userid, String imgId, AsyncHttpResponseHandler handler) {
		TradeApi.post("getLiveViewStatus", TradeApi.params("userid", userid, "img_id", imgId), handler);
	}

	/**
	 * 返回 {status, results:[{weather_data:[{weather, temperature}]}]}。
	 */
	public static void getWeather(String city, AsyncHttpResponseHandler handler) {
		TradeApi.post("getWeather", TradeApi.params("city", city), handler);
	}

	public static void getMyShijingList(String userid, String lastid, AsyncHttpResponseHandler handler) {
		TradeApi.post("getMyShijingList", TradeApi.params("userid", userid, "lastid", lastid), handler);
	}

	/**
	 * Deletion carries a caller-computed sign, as cancelCollection does.
	 */
	public static void deleteLiveView(String userid, String imgId, String sign, AsyncHttpResponseHandler handler) {
		TradeApi.post("deleteLiveView", TradeApi.params("userid", userid, "img_id", imgId, "sign", sign), handler);
	}

	public static void collectNews(String userid, String title, String summary, String infoId,
			AsyncHttpResponseHandler handler) {
		// Unlike collectInfo, this request carries the news item's title and summary.
		TradeApi.post("collectNews", TradeApi.params("userid", userid, "title", title, "summary", summary,
				"info_id", infoId), handler);
	}

	/**
	 * 发布实景，图片以 multipart 上传；topicId 可为空。
	 */
	public static void saveLiveView(String userid, String content, double longitude, double latitude, String imgPath,
			String filename, String topicId, String sign, AsyncHttpResponseHandler handler) {
		// The coordinates become text through Double's toString, so 113.25 becomes "113.25". The
		// image goes under the part name "img", and a blank or missing path sends the post without
		// it.
		TradeApi.post("saveLiveView", TradeApi.putFile(TradeApi.params("userid", userid, "content", content,
				"longitude", longitude + "", "latitude", latitude + "", "filename", filename, "topicId", topicId,
				"sign", sign), "img", imgPath), handler);
	}

	public static void getTopicList(AsyncHttpResponseHandler handler) {
		// Sends no parameters.
		TradeApi.post("getTopicList", TradeApi.params(), handler);
	}

	/**
	 * type "local" 时按经纬度、时间（秒）和页码（从 1 开始）取附近的实景；
	 * 否则按城市编码取，lastid 为上一页最后一条的 _id，空为第一页。不用的参数为 null。
	 */
	public static void getLiveViewList(String type, String longitude, String latitude, String timestamp, String page,
			String citycode, String lastid, AsyncHttpResponseHandler handler) {
		// Every field is always listed. With type "local" the caller passes null for citycode and
		// lastid; otherwise it passes null for the position, timestamp and page.
		TradeApi.post("getLiveViewList", TradeApi.params("type", type, "longitude", longitude, "latitude", latitude,
				"timestamp", timestamp, "page", page, "citycode", citycode, "lastid", lastid), handler);
	}
}
