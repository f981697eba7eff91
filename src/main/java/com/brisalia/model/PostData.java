/*
 * Plain holder for one post with subject, replies as a string, a long dateline, tid and uid; with
 * no afinal annotations, nothing here maps it to a table.
 */
package com.brisalia.model;

public class PostData {

	private String subject;
	private String replies;
	/**
	 * A primitive long, so an unset dateline reads as 0.
	 */
	private long dateline;
	private String tid;
	private String uid;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "PostData [subject=" + subject + ", replies=" + replies
				+ ", dateline=" + dateline + ", tid=" + tid + ", uid=" + uid
				+ "]";
	}

}
