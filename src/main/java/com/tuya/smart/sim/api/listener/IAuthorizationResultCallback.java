package com.tuya.smart.sim.api.listener;

import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

public interface IAuthorizationResultCallback {

	void onError(String errorCode, String error);

	/** The device's real-name state; callers written against the newer name take it as onResult. */
	default void onSuccess(RealNameAuthBean bean) {
		onResult(bean);
	}

	default void onResult(RealNameAuthBean bean) {
	}
}
