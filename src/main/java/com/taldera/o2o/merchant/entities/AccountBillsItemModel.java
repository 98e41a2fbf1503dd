/*
 * One bill row: an int id, a withdrawal flag stored as text, a name and an amount as a double.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class AccountBillsItemModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String is_allow_withdraw;
	public String bill_name;
	public double bill_money;

}
