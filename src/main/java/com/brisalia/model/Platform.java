package com.brisalia.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A lending platform, parsed from the server and cached by afinal (in platform.db) with id as
 * its key.
 */
@Table(name = "Platform")
public class Platform {
	/**
	 * fastjson fills each field through its setter by name, so renaming a setter leaves that field
	 * empty.
	 */
	private String id;
	private String name;
	private String icon;
	private String url;
	/**
	 * The name stays "inital"; JSON keys are matched to the setter by exactly this spelling.
	 */
	private String inital;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInital() {
		return inital;
	}

	public void setInital(String inital) {
		this.inital = inital;
	}
}
