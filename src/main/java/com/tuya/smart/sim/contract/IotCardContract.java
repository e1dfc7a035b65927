/*
 * Pairs the view and presenter roles of the card screen. The presenter runs the auth and card-info
 * queries through callbacks and answers validity checks. The view receives the outcomes as an auth
 * page URL, card details, toast text or a flow-state update for a device.
 */
package com.tuya.smart.sim.contract;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

public interface IotCardContract {

	interface IIotCardDataView {

		void showAuthPage(String url);

		void showCardInfo(String devId, String cardNo);

		void showToast(String error);

		void updateFlowState(String devId, boolean needAuth);
	}

	interface IIotCardPresenter {

		void queryAuthInfo(String devId, ITuyaDataCallback<RealNameAuthBean> callback);

		void queryCardInfo(String devId, String cardNo, ITuyaDataCallback<IotCardInfoBean> callback);


		void refreshCardInfo();

		boolean isCardValid(String iccid);

		boolean isFlowExhausted(String iccid);

		void showAuthPage(String devId);

		void unbindCard(String devId);

		DeviceBean getDevice(String devId);

		void onDestroy();
	}
}
