/*
 * Row stored by afinal's SQLite layer in table navigation. The annotated key is rowId in column
 * _id, reached through get_id and set_id, while id is a separate int carried with the data. Scores
 * and rank are ints, vscore is a float, and toString lists every field except rowId.
 */
package com.brisalia.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "navigation")
public class NavigationData {

	/**
	 * Kept separate from id, so the key column's value need not match id.
	 */
	@Id(column = "_id")
	private int rowId;
	private int id;
	private String name;
	private String icon;
	private int comment_num;
	private int ex_score;
	private int safe_score;
	private int service_score;
	private String e_name;
	private int rank;
	private String url;
	/**
	 * vscore is the only float field; the other scores and rank are ints.
	 */
	private float vscore;
	private String pro_name;

	/**
	 * Named after the _id column rather than the field; it reads and writes rowId.
	 */
	public int get_id() {
		return rowId;
	}

	public void set_id(int _id) {
		this.rowId = _id;
	}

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getEx_score() {
		return ex_score;
	}

	public void setEx_score(int ex_score) {
		this.ex_score = ex_score;
	}

	public int getSafe_score() {
		return safe_score;
	}

	public void setSafe_score(int safe_score) {
		this.safe_score = safe_score;
	}

	public int getService_score() {
		return service_score;
	}

	public void setService_score(int service_score) {
		this.service_score = service_score;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public float getVscore() {
		return vscore;
	}

	public void setVscore(float vscore) {
		this.vscore = vscore;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	@Override
	public String toString() {
		return "NavigationData [id=" + id + ", name=" + name + ", icon="
				+ icon + ", comment_num=" + comment_num + ", ex_score="
				+ ex_score + ", safe_score=" + safe_score + ", service_score="
				+ service_score + ", e_name=" + e_name + ", rank=" + rank
				+ ", url=" + url + ", vscore=" + vscore + ", pro_name="
				+ pro_name + "]";
	}

}
