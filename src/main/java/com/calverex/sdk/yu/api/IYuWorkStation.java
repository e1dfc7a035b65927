package com.calverex.sdk.yu.api;

import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * A Yu work station: exchanges device data points and online states with the other nodes of the
 * Yu channel over one transport. The channel gives it what this phone knows (IInfoProvider) and
 * hears what the other nodes report (IInfoChangedListener).
 */
public interface IYuWorkStation {

    void start();

    void release();

    boolean addInfoProvider(IInfoProvider provider);

    boolean addInfoChangedListener(IInfoChangedListener listener);

    void dpsReport(String devId, String dps);

    void dpsSend(String devId, String dps, IResultCallback callback);

    void onlineStatusReport(String devId, boolean online, String dps);

    void onlineStatusReport(List<YuChannelDevStatusBean> list);

    boolean isAbilityProvider(String devId);

    boolean isOnline(String devId);

    /** What this phone knows: it forwards data points to its devices and gives their state. */
    interface IInfoProvider {
        boolean dpsForward(String devId, String dps, IResultCallback callback);

        String provideDps(String devId);

        List<String> provideNearOnlineDeviceList();
    }

    /** What the other nodes report; the first listener that returns true takes it. */
    interface IInfoChangedListener {
        boolean onDpsChanged(String devId, String dps);

        boolean onlineStatusChanged(String devId, boolean online);
    }
}
