package com.tuya.smart.p2p.callback;

import androidx.annotation.Keep;

@Keep
public interface ITuyaP2PCallback {
    void onResult(int handle);
}
