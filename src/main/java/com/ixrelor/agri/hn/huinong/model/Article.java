/*
 * Serializable holder for an article's title, summary, image URL, content, id, class name and
 * date, all strings that start as null and are set one by one.
 */
package com.ixrelor.agri.hn.huinong.model;

import java.io.Serializable;

public class Article implements Serializable {
	
	private String title = null;
	private String summary = null;
	private String imageUrl = null;
	private String content = null;
	/**
	 * The id is a string, so comparisons must use equals rather than ==.
	 */
	private String id = null;
	private String className = null;
	/**
	 * The date is kept as text, with no parsing or format check.
	 */
	private String date = null;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getClassName() {
		return className;
	}
	
	public void setClassName(String className) {
		this.className = className;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
}
