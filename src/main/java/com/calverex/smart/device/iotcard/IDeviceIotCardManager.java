package com.calverex.smart.device.iotcard;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

/**
 * A device's IoT (SIM) card: its card info, the real-name check of its holder and that check's sync.
 */
public interface IDeviceIotCardManager {

    void queryIotCardInfo(String iccid, String deviceId, Business.ResultListener<IotCardInfoBean> listener);

    void queryRealNameAuthData(String deviceId, Business.ResultListener<RealNameAuthBean> listener);

    void syncRealNameState(String iccid, String deviceId, int userSource, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
