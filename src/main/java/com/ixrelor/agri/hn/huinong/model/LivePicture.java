/*
 * Serializable holder for one live picture: id, location, image URL, width and height, timestamp
 * and like count, with plain getters and setters and no checks on the values.
 */
package com.ixrelor.agri.hn.huinong.model;

import java.io.Serializable;

public class LivePicture implements Serializable {

	private String id = null;
	private String location = null;
	/**
	 * Width and height start at 0; a caller dividing by height must set it first.
	 */
	private int width = 0, height = 0;
	private String imageUrl = null;
	/**
	 * The timestamp is a long with no stated unit and starts at 0 until set.
	 */
	private long timestamp = 0;
	private int likeCount = 0;

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getHeight() {
		return height;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public int getLikeCount() {
		return likeCount;
	}
}
