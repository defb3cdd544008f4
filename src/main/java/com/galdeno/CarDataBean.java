/*
 * Mutable holder for one row of the cardata table: an int id and seven strings whose names match
 * the table's columns. MySqlite's lookup methods fill only the four tyre fields of a new instance,
 * so the other fields stay null on the beans they return.
 */
package com.galdeno;

/**
 * 小车数据实体类
 *
 */
public class CarDataBean {

	/**
	 * Matches the table's _id column; the shown lookups never set it, so it stays 0 on their
	 * results.
	 */
	private int id;
	private String tyreone;
	private String tyretwo;
	private String tyrethree;
	private String tyrefour;
	private String tpmsname;
	private String carnumber;
	private String location;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTyreone() {
		return tyreone;
	}

	public void setTyreone(String tyreone) {
		this.tyreone = tyreone;
	}

	public String getTyretwo() {
		return tyretwo;
	}

	public void setTyretwo(String tyretwo) {
		this.tyretwo = tyretwo;
	}

	public String getTyrethree() {
		return tyrethree;
	}

	public void setTyrethree(String tyrethree) {
		this.tyrethree = tyrethree;
	}

	public String getTyrefour() {
		return tyrefour;
	}

	public void setTyrefour(String tyrefour) {
		this.tyrefour = tyrefour;
	}

	public String getTpmsname() {
		return tpmsname;
	}

	public void setTpmsname(String tpmsname) {
		this.tpmsname = tpmsname;
	}

	public String getCarnumber() {
		return carnumber;
	}

	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
