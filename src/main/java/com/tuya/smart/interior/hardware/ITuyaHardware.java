/*
 * Declares the local hardware service. It can start and stop the whole service or only its UDP
 * port, keep HgwBean entries keyed by device id, and query them. It registers listeners for
 * discovery, configuration, online status, responses and data-point messages, and sends control
 * commands as a ControlBean with an IResultCallback.
 */
package com.tuya.smart.interior.hardware;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

import unnamed.ControlBean;
import unnamed.NormalControlBuilder;

public interface ITuyaHardware {
    void addHgw(HgwBean hgwBean,String id);
    void addHgw(HgwBean hgwBean);
    HgwBean getDevId(String devId);
    void startService(Context context);
    void stopService(Context context);
    void justStartHardwareServiceUDPPort();
    void justStopHardwareServiceUDPPort();
    /**
     * Find and config listeners come in register and unregister pairs, while the later listeners
     * are given through set methods that have no removal call.
     */
    void unRegisterDevFindListener(IDeviceHardwareFindListener listener);
    void registerDevFindListener(IDeviceHardwareFindListener listener);
    void registerDevConfigListener(IDeviceHardwareConfigListener listener);
    void unRegisterDevConfigListener(IDeviceHardwareConfigListener listener);
    void deleteDev(String devId);
    /**
     * removeHgwBean and putHgwBean edit the bean entries directly by device id, separate from
     * deleteDev.
     */
    void removeHgwBean(String devId);
    void putHgwBean(String devId,HgwBean hgwBean);

    void justStartService(Context context);
    void justStopService(Context context);

    List<HgwBean> queryDev();

    void setDevLocalOnlineStatusListener(ILocalOnlineStatusListener listener);
    void control(ControlBean builder, IResultCallback callback);
    void setDevResponseWithoutDpDataListener(IDevResponseWithoutDpDataListener listener);
    void setDevDpMessageListener(ILocalDpMessageRespListener listener);
    /**
     * Marked deprecated; control with a ControlBean is the other control path in this interface.
     */
    @Deprecated
    void normalControl(NormalControlBuilder builder, IResultCallback callback);
}
