/*
 * Plain holder for a string id and province_name; the explicit no-argument constructor only calls
 * super, leaving both fields null.
 */
package com.brisalia.model;

public class ProvinceData {
	private String id;
	private String province_name;

	public ProvinceData() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	@Override
	public String toString() {
		return "ProvinceData [id=" + id + ", province_name=" + province_name
				+ "]";
	}

}
