/*
 * Carries one goods entry as a serializable bean with text, price, weight and count fields.
 * Nothing here computes or checks values, so all rules on them belong to the callers.
 */
package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

public class ShopGoods implements Serializable {
	private String origin = null;
	private String brand = null;
	private String unit = null;
	private String name = null;
	/**
	 * weight and price are doubles, so a sum such as 0.1 + 0.2 is not exact, and amounts shown to
	 * users need rounding.
	 */
	private double weight = 0;
	private double price = 0;
	/**
	 * type and quantity default to 0 and accept any int, including negatives. Text fields that are
	 * never set stay null rather than empty.
	 */
	private int type = 0;
	private int quantity = 0;
	private String spec = null;
	private String remark = null;
	
	public String getOrigin() {
		return origin;
	}
	
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public String getBrand() {
		return brand;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public double getWeight() {
		return weight;
	}
	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public double getPrice() {
		return price;
	}
	
	public void setPrice(double price) {
		this.price = price;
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
	
	public String getSpec() {
		return spec;
	}
	
	public void setSpec(String spec) {
		this.spec = spec;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
