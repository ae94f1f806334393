/*
 * Serializable holder for an information entry's title, subtitle and summary strings, each null
 * until its setter runs; the getters return the fields unchanged.
 */
package com.ixrelor.agri.hn.huinong.model;

import java.io.Serializable;

public class AgriInfoItem implements Serializable {
	private String title = null;
	private String subtitle = null;
	private String summary = null;
	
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
}
