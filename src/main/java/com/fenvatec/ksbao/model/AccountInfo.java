/*
 * Holds a recharge record built on CategoryInfo, so its record rows hang below it as children. The
 * key, status, subject, validity dates, order number and amount are all kept as strings.
 */
package com.fenvatec.ksbao.model;

/**
 * A recharge record; the root node's children are the record rows.
 */
public class AccountInfo extends CategoryInfo {
	private static final long serialVersionUID = 1L;

	private String keyCode;
	// "1" = 已激活
	private String status = "0";
	private String subjectName;
	private String startDate;
	private String endDate;
	private String orderNo;
	private String amount;

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		// A null status is stored as "0", so getStatus never returns null; "1" marks an activated
		// key.
		this.status = status == null ? "0" : status;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
