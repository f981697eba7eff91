/*
 * Plain holder of a city record with string id, pid and city_name, each null until set; toString
 * lists all three.
 */
package com.brisalia.model;

public class CityData {
	private String id;
	private String pid;
	private String city_name;

	public CityData() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	@Override
	public String toString() {
		return "CityData [id=" + id + ", pid=" + pid + ", city_name="
				+ city_name + "]";
	}

}
