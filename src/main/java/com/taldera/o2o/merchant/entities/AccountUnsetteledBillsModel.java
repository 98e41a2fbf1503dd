/*
 * Carries one page of unsettled bills: the bill rows, paging data, a title and a page total, plus
 * the _id inherited from BaseModel. Unlike the settled bills model, it has no status, info or tip
 * fields.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class AccountUnsetteledBillsModel extends BaseModel implements
		Serializable {

	private static final long serialVersionUID = 1L;
	private List<AccountUnsettledBillsItemModel> bill_list;
	private Page page;
	private String page_title;
	private double page_sum;

	public List<AccountUnsettledBillsItemModel> getBill_list() {
		return bill_list;
	}

	public Page getPage() {
		return page;
	}

	public double getPage_sum() {
		return page_sum;
	}

	public String getPage_title() {
		return page_title;
	}

	public void setBill_list(List<AccountUnsettledBillsItemModel> bill_list) {
		this.bill_list = bill_list;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public void setPage_sum(double page_sum) {
		this.page_sum = page_sum;
	}

	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}

}
