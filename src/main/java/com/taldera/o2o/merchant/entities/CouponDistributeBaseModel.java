/*
 * Holds a response with a begin and end time, an edit type, the coupon type options reused from
 * CouponEditBaseModel, and status and info.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class CouponDistributeBaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String begin_time;
	public String end_time;
	public int edit_type;

	public List<CouponEditBaseModel.CouponEditType> youhui_type_list;

	public int status;
	public String info;
}
