package com.tuya.smart.sim.api.plugin;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.sim.api.listener.IAuthorizationResultCallback;

/**
 * A device's SIM card flow. The older callers' names (the RN card module's) hand on to the newest
 * ones that the built card logic (com.calverex.smart.sim.logic.IotCardLogic) implements.
 */
public interface IIotCardLogic {

	/** 是否需要显示卡流程 */
	boolean needShowCardFlow(String deviceId);

	void queryIotCardInfo(String devId, String iccid, IThingDataCallback<IotCardInfoBean> resultCallback);

	/** The device's real-name state (its card's ICCID among it). */
	void queryRealNameAuth(String devId, IAuthorizationResultCallback callback);

	void refreshRealNameAuth(String deviceId);

	boolean needRealNameAuth(String deviceId);

	/** 更新设备状态为不需要显示卡流程 */
	void disableCardFlow(String deviceId);

	/** Opens the card's data plan (top-up) page for the device. */
	void openRechargePage(String devId);

	void onDestroy();

	default void checkAuthorization(String devId, IAuthorizationResultCallback callback) {
		queryRealNameAuth(devId, callback);
	}

	default void checkAuthResult(String iccid) {
		refreshRealNameAuth(iccid);
	}

	default boolean isAuthRequired(String iccid) {
		return needRealNameAuth(iccid);
	}

	default boolean isIccidValid(String iccid) {
		return needShowCardFlow(iccid);
	}

	default void queryCardInfo(String devId, String iccid, IThingDataCallback<IotCardInfoBean> callback) {
		queryIotCardInfo(devId, iccid, callback);
	}

	default void releaseCard(String devId) {
		openRechargePage(devId);
	}

	default void startRealNameAuth(String iccid, IAuthorizationResultCallback callback) {
		queryRealNameAuth(iccid, callback);
	}
}
