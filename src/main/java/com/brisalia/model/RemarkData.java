/*
 * Holds one remark record: string id, platform_id and uid, text content, three int scores, string
 * good_num and reply_id, a long create_time, and uname and name strings. Implementing Serializable
 * lets an instance be written into a Bundle or Intent extra and rebuilt on the other side. That
 * works because every field type here, String, int and long, is itself serializable.
 */
package com.brisalia.model;

import java.io.Serializable;

public class RemarkData implements Serializable {

	private String id;
	private String platform_id;
	private String content;
	/**
	 * The three scores are ints and default to 0 when unset, while good_num is a String and
	 * defaults to null.
	 */
	private int service_score;
	private int ex_score;
	private int safe_score;
	private String uid;
	private String good_num;
	private String reply_id;
	/**
	 * A primitive long; toString prints it as a raw number with no date formatting.
	 */
	private long create_time;
	private String uname;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getService_score() {
		return service_score;
	}

	public void setService_score(int service_score) {
		this.service_score = service_score;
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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGood_num() {
		return good_num;
	}

	public void setGood_num(String good_num) {
		this.good_num = good_num;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "RemarkData [id=" + id + ", platform_id=" + platform_id
				+ ", content=" + content + ", service_score=" + service_score
				+ ", ex_score=" + ex_score + ", safe_score=" + safe_score
				+ ", uid=" + uid + ", good_num=" + good_num + ", reply_id="
				+ reply_id + ", create_time=" + create_time + ", uname="
				+ uname + ", name=" + name + "]";
	}

}
