/*
 * Post record mapped by afinal's SQLite annotations to table FocusPostData, with tid as the id
 * column; the other fields are plain values reached through getters and setters.
 */
package com.brisalia.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "FocusPostData")
public class FocusPostData {

	private String authorid;
	/**
	 * Maps tid to the id column, so rows are keyed by this String rather than by an integer.
	 */
	@Id(column = "tid")
	private String tid;
	private String subject;
	/**
	 * A primitive long, so an unset dateline reads as 0; replies, by contrast, is held as a
	 * String.
	 */
	private long dateline;
	private String author;
	private String replies;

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

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	@Override
	public String toString() {
		return "FocusPostData [authorid=" + authorid + ", tid=" + tid
				+ ", subject=" + subject + ", dateline=" + dateline
				+ ", author=" + author + ", replies=" + replies + "]";
	}

}
