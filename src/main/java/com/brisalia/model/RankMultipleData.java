/*
 * Plain holder of five string fields for one entry; v_rate and comment_count are strings too, so
 * any numeric use needs parsing by the caller.
 */
package com.brisalia.model;

public class RankMultipleData {

	private String id;
	private String name;
	private String city_name;
	/**
	 * Kept as a String, so toString prints whatever text was set, or null when unset.
	 */
	private String v_rate;
	private String comment_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getV_rate() {
		return v_rate;
	}

	public void setV_rate(String v_rate) {
		this.v_rate = v_rate;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	@Override
	public String toString() {
		return "RankMultipleData [id=" + id + ", name=" + name
				+ ", city_name=" + city_name + ", v_rate=" + v_rate
				+ ", comment_count=" + comment_count + "]";
	}

}
