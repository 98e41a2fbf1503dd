/*
 * Holds account details wrapped with a status and info text, plus the int _id inherited from
 * BaseModel. Status is a String here, unlike the int status in AccountBillsModel.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class AccountInfo extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is public and also has a getter and setter, so it may be read or replaced either
	 * way.
	 */
	public BizAccount biz_account;
	private String status;
	private String info;


	public BizAccount getBiz_account() {
		return biz_account;
	}

	public String getInfo() {
		return info;
	}

	public String getStatus() {
		return status;
	}

	public void setBiz_account(BizAccount biz_account) {
		this.biz_account = biz_account;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * BizAccount is a non-static inner class, so creating one needs an enclosing AccountInfo, and
	 * serializing it also writes that enclosing object. The money value is kept as text, not a
	 * number.
	 */
	public class BizAccount implements Serializable {

		private String bank_info;
		private String bank_user;
		private String bank_name;
		private String money;
		private String mobile;

		public String getBank_info() {
			return bank_info;
		}

		public String getBank_name() {
			return bank_name;
		}

		public String getBank_user() {
			return bank_user;
		}

		public String getMobile() {
			return mobile;
		}

		public String getMoney() {
			return money;
		}

		public void setBank_info(String bank_info) {
			this.bank_info = bank_info;
		}

		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}

		public void setBank_user(String bank_user) {
			this.bank_user = bank_user;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setMoney(String money) {
			this.money = money;
		}

	}

}
