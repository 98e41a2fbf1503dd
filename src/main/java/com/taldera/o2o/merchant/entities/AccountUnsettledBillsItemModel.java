/*
 * One unsettled bill row: an int id, an order number, two money amounts, a creation date and a
 * deal name, all as plain properties. It extends BaseModel, so it carries both its own id and the
 * inherited _id.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class AccountUnsettledBillsItemModel extends BaseModel implements
		Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String order_sn;
	/**
	 * Both money and bill_money are strings, so any arithmetic on them needs parsing first;
	 * nothing here relates one to the other.
	 */
	private String money;
	private String bill_money;
	private String create_date;
	private String deal_name;

	public String getBill_money() {
		return bill_money;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getDeal_name() {
		return deal_name;
	}

	public int getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setBill_money(String bill_money) {
		this.bill_money = bill_money;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setDeal_name(String deal_name) {
		this.deal_name = deal_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

}
