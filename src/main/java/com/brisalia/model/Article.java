package com.brisalia.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * A news article, parsed from the server and stored by afinal (in store.db) when the user
 * saves it, with aid as its key.
 */
@Table(name = "Article")
public class Article implements Serializable {
	/**
	 * Kept fixed so a serialized Article, such as one passed in an intent extra, still reads after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * aid is the afinal key, so findById looks articles up by aid.
	 */
	@Id(column = "aid")
	private String aid;
	private String title;
	private String pic;
	private long dateline;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
}
