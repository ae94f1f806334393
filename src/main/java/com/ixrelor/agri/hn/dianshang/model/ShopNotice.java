/*
 * Serializable bean for one notice entry: an int id, an image path, a shop name and a cursor
 * string. All are set and read through plain accessors, with defaults of 0 or null.
 */
package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

public class ShopNotice implements Serializable {
	private int id = 0;
	private String imgPath = null;
	private String shopName = null;
	private String cursor = null;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getImgPath() {
		return imgPath;
	}
	
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public String getShopName() {
		return shopName;
	}
	
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public String getCursor() {
		return cursor;
	}
	
	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
}
