package com.calverex.smart.sim.contract;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * The card logic's presenter: a device's SIM card, its real-name state and its data plan page.
 */
public interface IotCardContract {

    interface IIotCardPresenter {

        boolean needShowCardFlow(String deviceId);

        void queryIotCardInfo(String devId, String iccid, IThingDataCallback<IotCardInfoBean> resultCallback);

        void queryRealNameAuth(String deviceId, IThingDataCallback<RealNameAuthBean> resultCallback);

        boolean needRealNameAuth(String deviceId);

        void disableCardFlow(String deviceId);

        void openRechargePage(String devId);

        void onDestroy();
    }
}
