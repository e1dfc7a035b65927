/*
 * Activator contract: startActivator runs with a MeshActivatorProxy, stopActivator halts it.
 */
package com.tuya.sdk.bluemesh.local.activator;

import com.tuya.sdk.bluemesh.local.proxy.MeshActivatorProxy;

public interface ITuyaFastActivator {
    void startActivator(MeshActivatorProxy proxy);

    void stopActivator();

}
