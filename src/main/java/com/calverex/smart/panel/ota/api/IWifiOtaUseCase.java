/*
 * Contract for one device's Wi-Fi firmware upgrade. Upgrade info, progress and upgradability are
 * queried through async callbacks. An upgrade of a given type can be started or cancelled, and
 * status changes arrive through a registered listener.
 */
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.ota.bean.OTAProgressBean;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

public interface IWifiOtaUseCase {
    void getUpgradeInfo(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getUpgradeProgress(IThingDataCallback<Integer> callback);

    void registerStatusListener(IOtaStatusListener listener);

    /**
     * Takes the same type argument as startUpgrade and yields a progress bean, whereas
     * getUpgradeProgress yields a plain integer.
     */
    void getOtaProgress(int type,IThingDataCallback<OTAProgressBean> callback);

    void checkUpgradable(IThingDataCallback<Boolean> callback);

    void startUpgrade(int type, IResultCallback callback);

    void cancelUpgrade(int devUpdateType, IResultCallback callback);

    void onDestroy();

    void release();

}
