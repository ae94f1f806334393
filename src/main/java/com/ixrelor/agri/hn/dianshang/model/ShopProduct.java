/*
 * Serializable bean describing one product with cover, title, pricing, stock and contact fields.
 * It only stores values: each getter returns what its setter last received, or 0 or null if none
 * was set. No method derives one field from another.
 */
package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

public class ShopProduct implements Serializable {
	private String cover = null;
	/**
	 * date is plain text, and no format is parsed or checked here, so writers and readers have to
	 * agree on one.
	 */
	private String date = null;
	private String spec = null;
	private String unit = null;
	private String brand = null;
	private String title = null;
	private String origin = null;
	/**
	 * originalPrice and price are kept apart and never compared here, so a price above
	 * originalPrice is stored as given.
	 */
	private double originalPrice = 0;
	private double price = 0;
	private double weight = 0;
	private int type = 0;
	private int quantity = 0;
	private String remark = null;
	/**
	 * remark and contact default to null, not empty text, so string calls on them need a null
	 * check.
	 */
	private String contact = null;
	
	public String getCover() {
		return cover;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getSpec() {
		return spec;
	}
	
	public void setSpec(String spec) {
		this.spec = spec;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getBrand() {
		return brand;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getOrigin() {
		return origin;
	}
	
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public double getOriginalPrice() {
		return originalPrice;
	}
	
	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}
	
	public double getPrice() {
		return price;
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public double getWeight() {
		return weight;
	}
	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getContact() {
		return contact;
	}
	
	public void setContact(String contact) {
		this.contact = contact;
	}
}
