package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

public class ShopStats implements Serializable {
	private int pending = 0;
	private int done = 0;
	private String label = null;
	private int count = 0;
	private int total = 0;
	
	public int getPending() {
		return pending;
	}
	
	public void setPending(int pending) {
		this.pending = pending;
	}
	
	public int getDone() {
		return done;
	}
	
	public void setDone(int done) {
		this.done = done;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getTotal() {
		return total;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
}
