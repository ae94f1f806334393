/*
 * Serializable holder for a detail entry: title, subtitle, summary and image URL as strings, each
 * null until set.
 */
package com.ixrelor.agri.hn.huinong.model;

import java.io.Serializable;

public class AgriDetailItem implements Serializable {
	private String title = null;
	private String subtitle = null;
	private String summary = null;
	/**
	 * The image URL is the one field this class adds over AgriInfoItem's three.
	 */
	private String imageUrl = null;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
