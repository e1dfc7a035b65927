package com.tuya.smart.sim.api.plugin;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.tuya.smart.sim.api.listener.IAuthorizationResultCallback;

public interface IIotCardLogic {

	void checkAuthResult(String iccid);

	boolean isAuthRequired(String iccid);

	boolean isIccidValid(String iccid);

	void onDestroy();

	void queryCardInfo(String iccid, String devId, ITuyaDataCallback<IotCardInfoBean> callback);

	/** The device's real-name state (its card's ICCID among it). */
	void queryRealNameAuth(String devId, IAuthorizationResultCallback callback);

	/** Opens the card's data plan (top-up) page for the device. */
	void openRechargePage(String devId);

	void releaseCard(String devId);

	void startRealNameAuth(String iccid, IAuthorizationResultCallback callback);
}
