package com.calverex.sdk.yu.api;

import java.util.Map;
import java.util.Set;

/** One Yu channel: the meshes and devices it is subscribed to, and what this phone reports on it. */
public interface IYuChannel {

    void subscribe(String meshId, Set<String> devIds);

    void subscribe(String devId);

    boolean isSubscribed(String devId);

    void subscribeAndSync();

    void sync(String devId);

    void queryOtherNodes(String devId, IYuNodeQueryListener listener);

    boolean isYuOnline(String devId);

    void reportDps(String devId, String dps, Map<String, Long> dpTime);

    void onlineStatusChanged(String devId, boolean online, String dps);

    void sendYuState(String devId, int state);

    /** The device is reached by this phone now, not over the channel. */
    void offlineYuAndAddLocalDevice(String devId);

    void removeLocal(String devId);

    boolean isLocalOnline(String devId);

    void release();
}
