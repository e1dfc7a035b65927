/*
 * Adds a data point overload that takes a map instead of a status string, plus an online flag.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import java.util.Map;

public interface IMeshDevListenerV3 extends IMeshDevListener {
    void onDpUpdate(String devId, Map<String, Object> dpStr, boolean online);
}
