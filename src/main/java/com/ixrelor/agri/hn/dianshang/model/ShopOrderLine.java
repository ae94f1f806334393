package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

public class ShopOrderLine implements Serializable {
	private int id = 0;
	private String areaName = null;
	private String imgPath = null;
	private double num = 0;
	private double priceMax = 0;
	private double priceMin = 0;
	private String priceUnit = null;
	private String productName = null;
	private String unit = null;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getAreaName() {
		return areaName;
	}
	
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	public String getImgPath() {
		return imgPath;
	}
	
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public double getNum() {
		return num;
	}
	
	public void setNum(double num) {
		this.num = num;
	}
	
	public double getPriceMax() {
		return priceMax;
	}
	
	public void setPriceMax(double priceMax) {
		this.priceMax = priceMax;
	}
	
	public double getPriceMin() {
		return priceMin;
	}
	
	public void setPriceMin(double priceMin) {
		this.priceMin = priceMin;
	}
	
	public String getPriceUnit() {
		return priceUnit;
	}
	
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	
	public String getProductName() {
		return productName;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
