/*
 * Base type giving subclasses a private int _id with a getter and setter; it is 0 until set.
 */
package com.taldera.o2o.merchant.entities;

public class BaseModel {

	private int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
