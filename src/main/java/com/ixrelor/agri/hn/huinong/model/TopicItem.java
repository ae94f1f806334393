/*
 * Plain serializable bean for one topic: its id, name and picture URL, plus the image, participant
 * and zan counts, all set and read through getters and setters.
 */
package com.ixrelor.agri.hn.huinong.model;

import java.io.Serializable;

/**
 * Serializable, so a topic can be written with Java serialization, for example into an Intent
 * extra.
 */
public class TopicItem implements Serializable {
	/**
	 * The strings stay null and the counts stay 0 until a setter runs.
	 */
	private String id = null;
	private String topicsName = null;
	private String picUrl = null;
	private int imgCount = 0;
	private int participants = 0;
	private int zan = 0;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getTopicsName() {
		return topicsName;
	}
	
	public void setTopicsName(String topicsName) {
		this.topicsName = topicsName;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public int getImgCount() {
		return imgCount;
	}
	
	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}
	
	public int getParticipants() {
		return participants;
	}
	
	public void setParticipants(int participants) {
		this.participants = participants;
	}
	
	public int getZan() {
		return zan;
	}
	
	public void setZan(int zan) {
		this.zan = zan;
	}
}
