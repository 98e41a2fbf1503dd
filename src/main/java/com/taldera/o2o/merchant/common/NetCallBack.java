/*
 * Delivers a request's outcome: the answer text, or a failure message.
 */
package com.taldera.o2o.merchant.common;

/**
 * 网络请求回调
 */
public interface NetCallBack {
	void onSuccess(String result);

	void onFailure(String msg);
}
