/*
 * Serializable bean carrying one price quote for an order: order id, quoted price, master id, two
 * status fields, operator and receive type. It has getters, setters and a multi-line toString for
 * inspection.
 */
package com.alrenix.leshifu.dto.order;

import java.io.Serializable;

public class QuotedPriceDto implements Serializable {

	private String orderId;

	/**
	 * A double holds binary fractions, so a price such as 0.1 is stored approximately rather than
	 * as an exact decimal.
	 */
	private double quotedPrice;

	/**
	 * Primitive fields start at zero, so a masterId, operator or status that was never set reads
	 * as 0 rather than as absent.
	 */
	private long masterId;

	private int statusFrom;

	private int statusDetailFrom;

	private long operator;

	private int receiveType;

	/**
	 * Emits one name:value pair per line in field order. For example, orderId abc and price 12.5
	 * give orderId:abc, a newline, then quotedPrice:12.5; a null orderId prints as orderId:null.
	 */
	public String toString() {
		return "orderId:" + orderId + "\n" + "quotedPrice:" + quotedPrice
				+ "\n" + "masterId:" + masterId + "\n" + "statusFrom:"
				+ statusFrom + "\n" + "statusDetailFrom:" + statusDetailFrom
				+ "\n" + "operator:" + operator + "\n" + "receiveType:"
				+ receiveType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public double getQuotedPrice() {
		return quotedPrice;
	}

	public void setQuotedPrice(double quotedPrice) {
		this.quotedPrice = quotedPrice;
	}

	public long getMasterId() {
		return masterId;
	}

	public void setMasterId(long masterId) {
		this.masterId = masterId;
	}

	public int getStatusFrom() {
		return statusFrom;
	}

	public void setStatusFrom(int statusFrom) {
		this.statusFrom = statusFrom;
	}

	public int getStatusDetailFrom() {
		return statusDetailFrom;
	}

	public void setStatusDetailFrom(int statusDetailFrom) {
		this.statusDetailFrom = statusDetailFrom;
	}

	public long getOperator() {
		return operator;
	}

	public void setOperator(long operator) {
		this.operator = operator;
	}

	public int getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}
}
