/*
 * Keeps one process-wide ITuyaNetworkSecurityCallback in a lazily created singleton, so network
 * code can look up whoever wants server security errors reported.
 */
package com.tuya.smart.android.network.manager;

import com.tuya.smart.android.network.quic.ITuyaNetworkSecurityCallback;

public class TuyaNetworkSecurityManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a
     * half-constructed instance.
     */
    public volatile static TuyaNetworkSecurityManager mInstance;
    public ITuyaNetworkSecurityCallback mITuyaNetworkSecurityCallback;

    public static TuyaNetworkSecurityManager getInstance() {
        if (null == mInstance) {
            synchronized (TuyaNetworkSecurityManager.class) {
                if (null == mInstance) {
                    mInstance = new TuyaNetworkSecurityManager();
                }
            }
        }
        return mInstance;
    }

    public ITuyaNetworkSecurityCallback getTuyaNetworkSecurityCallback() {
        // Returns null until setTuyaNetworkSecurityCallback is called; a later set replaces the
        // earlier callback.
        return mITuyaNetworkSecurityCallback;
    }

    public void setTuyaNetworkSecurityCallback(ITuyaNetworkSecurityCallback iTuyaNetworkSecurityCallback) {
        mITuyaNetworkSecurityCallback = iTuyaNetworkSecurityCallback;
    }
}
