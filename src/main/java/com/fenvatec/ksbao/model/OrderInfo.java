/*
 * Holds an order for a subject: the number of days, the price as text, the pay type, a description
 * and an expiry date. It also holds the order id, order number and recharge code that the server
 * sends back.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * An order for a subject: days, price, how it is paid, and what the server returns for it.
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderNo;
	private int days;
	private String price;
	// 0 = 在线支付, 1 = 购买充值码
	private int payType;
	private String description;
	private String expireDate;
	// 充值码
	private String rechargeCode;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getRechargeCode() {
		return rechargeCode;
	}

	/**
	 * The code passed here is stored as the recharge code, so getRechargeCode returns it.
	 */
	public void setResultCode(String code) {
		this.rechargeCode = code;
	}
}
