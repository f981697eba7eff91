/*
 * Plain holder of six string fields; sortLetters is a field of its own, set independently of name
 * and inital, and toString lists all six.
 */
package com.brisalia.model;

public class SortModel {

	private String name;
	private String url;
	private String icon;
	private String id;
	private String inital;
	/**
	 * Starts null and changes only through setSortLetters; nothing here derives it from name.
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInital() {
		return inital;
	}

	public void setInital(String inital) {
		this.inital = inital;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public String toString() {
		return "SortModel [name=" + name + ", url=" + url + ", icon=" + icon
				+ ", id=" + id + ", inital=" + inital + ", sortLetters="
				+ sortLetters + "]";
	}

}
