package com.brisalia.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** A news channel: the tab's title and the url its articles come from. */
public class Channel {
	private String titleName;
	private String url;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The channels of a JSON array. */
	public List<Channel> getListEntity(String json) {
		// Uses no state of this instance, so any Channel can parse. fastjson fills titleName and
		// url through their setters.
		return JSON.parseArray(json, Channel.class);
	}
}
