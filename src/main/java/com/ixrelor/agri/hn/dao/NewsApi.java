/*
 * Request builders for the news endpoints. Each posts through TradeApi under the field names the
 * server reads and hands the unparsed reply to the caller's handler.
 */
package com.ixrelor.agri.hn.dao;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 资讯接口，经 TradeApi 的客户端发送。
 */
public class NewsApi {

	/**
	 * 返回 {一级分类: {二级分类: [{id, type}]}}，没有 code。
	 */
	public static void getNewsClasses(AsyncHttpResponseHandler handler) {
		TradeApi.post("getNewsClasses", TradeApi.params(), handler);
	}

	public static void getNewsDetail(String id, AsyncHttpResponseHandler handler) {
		TradeApi.post("getNewsDetail", TradeApi.params("id", id), handler);
	}

	/**
	 * classid 为一个分类 id 或以逗号连接的多个 id（如 "12,13,"），page 从 1 开始。
	 */
	public static void getNewsList(String classid, int page, String keyword, AsyncHttpResponseHandler handler) {
		// page is sent as text, so 2 becomes "2".
		TradeApi.post("getNewsList", TradeApi.params("classid", classid, "page", page + "", "keyword", keyword),
				handler);
	}
}
