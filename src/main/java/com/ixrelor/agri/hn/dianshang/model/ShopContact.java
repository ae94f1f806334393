/*
 * Holds one contact record as a serializable bean. Every field starts at 0 or null and changes
 * only through its setter, with no checks on the values.
 */
package com.ixrelor.agri.hn.dianshang.model;

import java.io.Serializable;

/**
 * Being Serializable lets a whole instance travel in an Intent extra or a Bundle. The getters
 * return null for any name, zjm or path that was never set.
 */
public class ShopContact implements Serializable {
	private int id = 0;
	private String name = null;
	private String zjm = null;
	private String path = null;
	private int dep = 0;
	private int lft = 0;
	private int rgt = 0;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getZjm() {
		return zjm;
	}
	
	public void setZjm(String zjm) {
		this.zjm = zjm;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public int getDep() {
		return dep;
	}
	
	public void setDep(int dep) {
		this.dep = dep;
	}
	
	public int getLft() {
		return lft;
	}
	
	public void setLft(int lft) {
		this.lft = lft;
	}
	
	public int getRgt() {
		return rgt;
	}
	
	public void setRgt(int rgt) {
		this.rgt = rgt;
	}
}
