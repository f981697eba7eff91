/*
 * Mutable bean with a getter and a setter per field plus a toString, and no logic. TZJE and YSK
 * are boxed Doubles, so they read null until set, while the int fields read 0. Setters for the
 * upper-case fields assign without this because each parameter differs from its field in case, as
 * tZPT against TZPT.
 */
package com.brisalia.model;

/**
 * 详细投资数据实体类
 */
public class XiangQingData {
	/**
	 * 投资平台名称
	 */
	private String TZPT;
	/**
	 * 投资金额
	 */
	private Double TZJE;
	/**
	 * 还款方式
	 */
	private String HKFS;
	/**
	 * 预收款
	 */
	private Double YSK;
	/**
	 * 收款日期
	 */
	private String SKRiQi;
	/**
	 * 产品计划名称
	 */
	private String program;
	/**
	 * 第几期
	 */
	private int DJQ;
	/**
	 * 期限
	 */
	private int QX;
	/**
	 * 期数
	 */
	private int QiShu;
	// 主键
	private int _id;
	/**
	 * Separate from _id; both are plain ints with no link enforced here, and each defaults to 0.
	 */
	private int id;
	/**
	 * 投资状态
	 */
	private int state;
	private String uid;

	public String getTZPT() {
		return TZPT;
	}

	public void setTZPT(String tZPT) {
		TZPT = tZPT;
	}

	public Double getTZJE() {
		return TZJE;
	}

	public void setTZJE(Double tZJE) {
		TZJE = tZJE;
	}

	public String getHKFS() {
		return HKFS;
	}

	public void setHKFS(String hKFS) {
		HKFS = hKFS;
	}

	public Double getYSK() {
		return YSK;
	}

	public void setYSK(Double ySK) {
		YSK = ySK;
	}

	public String getSKRiQi() {
		return SKRiQi;
	}

	public void setSKRiQi(String sKRiQi) {
		SKRiQi = sKRiQi;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public int getDJQ() {
		return DJQ;
	}

	public void setDJQ(int dJQ) {
		DJQ = dJQ;
	}

	public int getQX() {
		return QX;
	}

	public void setQX(int qX) {
		QX = qX;
	}

	public int getQiShu() {
		return QiShu;
	}

	public void setQiShu(int qiShu) {
		QiShu = qiShu;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Lists all thirteen fields by name; a null Double prints as null.
	 */
	@Override
	public String toString() {
		return "XiangQingData [TZPT=" + TZPT + ", TZJE=" + TZJE + ", HKFS="
				+ HKFS + ", YSK=" + YSK + ", SKRiQi=" + SKRiQi + ", program="
				+ program + ", DJQ=" + DJQ + ", QX=" + QX + ", QiShu="
				+ QiShu + ", _id=" + _id + ", id=" + id + ", state=" + state
				+ ", uid=" + uid + "]";
	}

}
