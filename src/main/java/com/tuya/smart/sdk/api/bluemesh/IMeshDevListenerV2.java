/*
 * Abstract base that adds pass-through data, delivered as a key-value map, to the mesh device
 * listener events.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import java.util.Map;

public abstract class IMeshDevListenerV2 implements IMeshDevListener {
    public abstract void onPassThroughDataReceive(Map<String, Object> data);
}
