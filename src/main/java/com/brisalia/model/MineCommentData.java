/*
 * Plain holder for one comment record with authorid, tid, subject, uid, username, author and
 * message as strings and a long dateline. Unlike FocusPostData, which shares authorid, tid,
 * subject, dateline and author, it carries no persistence annotations, so nothing here maps it to
 * a table.
 */
package com.brisalia.model;

public class MineCommentData {

	private String authorid;
	private String tid;
	private String subject;
	private String uid;
	private String username;
	/**
	 * A primitive long, so an unset dateline reads as 0 rather than null.
	 */
	private long dateline;
	private String author;
	private String message;

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "MineCommentData [authorid=" + authorid + ", tid=" + tid
				+ ", subject=" + subject + ", uid=" + uid + ", username="
				+ username + ", dateline=" + dateline + ", author=" + author
				+ ", message=" + message + "]";
	}

}
