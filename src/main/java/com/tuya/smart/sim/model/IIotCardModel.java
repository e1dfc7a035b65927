/*
 * Declares the card data calls, each answering asynchronously through a callback. They return the
 * auth URL for a device (taking an intervalTime argument), whether its card is bound, and its
 * real-name and card info.
 */
package com.tuya.smart.sim.model;

import android.net.Uri;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

public interface IIotCardModel {

	void fetchAuthUrl(String devId, long intervalTime, ITuyaDataCallback<Uri> callback);

	void isCardBound(String devId, ITuyaDataCallback<Boolean> callback);

	void queryAuthInfo(String devId, ITuyaDataCallback<RealNameAuthBean> callback);

	void queryCardInfo(String devId, ITuyaDataCallback<IotCardInfoBean> callback);
}
