/*
 * Receives a single int handle as the result of a call.
 */
package com.calverex.smart.p2p.callback;

import androidx.annotation.Keep;

@Keep
public interface IThingP2PCallback {
    void onResult(int handle);
}
