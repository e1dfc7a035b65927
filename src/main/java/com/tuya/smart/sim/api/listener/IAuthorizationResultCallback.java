package com.tuya.smart.sim.api.listener;

import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

public interface IAuthorizationResultCallback {

	void onError(String errorCode, String error);

	void onSuccess(RealNameAuthBean bean);
}
