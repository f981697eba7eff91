/*
 * Plain record of seven fields mixing strings, a boxed Double and ints, with getters and setters
 * named after the fields as they stand.
 */
package com.brisalia.model;

public class JiZhangData {
	private String TZPT;
	private String programe;
	/**
	 * TZJE is a boxed Double, so it can stay null and toString then prints null; the int fields
	 * default to 0.
	 */
	private Double TZJE;
	private String QiXiTime;
	private int QiXian;
	private int id;
	private int qxunit;

	public String getTZPT() {
		return TZPT;
	}

	public void setTZPT(String tZPT) {
		TZPT = tZPT;
	}

	public String getPrograme() {
		return programe;
	}

	public void setPrograme(String programe) {
		this.programe = programe;
	}

	public Double getTZJE() {
		return TZJE;
	}

	public void setTZJE(Double tZJE) {
		TZJE = tZJE;
	}

	public String getQiXiTime() {
		return QiXiTime;
	}

	public void setQiXiTime(String qiXiTime) {
		QiXiTime = qiXiTime;
	}

	public int getQiXian() {
		return QiXian;
	}

	public void setQiXian(int qiXian) {
		QiXian = qiXian;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQxunit() {
		return qxunit;
	}

	public void setQxunit(int qxunit) {
		this.qxunit = qxunit;
	}

	@Override
	public String toString() {
		return "JiZhangData [TZPT=" + TZPT + ", programe=" + programe
				+ ", TZJE=" + TZJE + ", QiXiTime=" + QiXiTime + ", QiXian="
				+ QiXian + ", id=" + id + ", qxunit=" + qxunit + "]";
	}

}
