/*
 * Type returned by the SDK factories: start with a proxy, stop, and register or clear a SigMesh
 * notify listener.
 */
package com.tuya.sdk.bluemesh.local.activator;

import com.tuya.sdk.bluemesh.local.proxy.MeshActivatorProxy;
import com.tuya.sdk.sigmesh.listener.SigMeshNotifyListener;

public interface ITuyaLocalActivator {
    void startActivator(MeshActivatorProxy proxy);

    void stopActivator();

    void registerSigMeshNotifyListener(SigMeshNotifyListener listener);

    void unRegisterSigMeshNotifyListener();
}
