package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

public class ShopNotice implements Serializable {
	private int status = 0;
	private String title = null;
	private String time = null;
	private String url = null;
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
