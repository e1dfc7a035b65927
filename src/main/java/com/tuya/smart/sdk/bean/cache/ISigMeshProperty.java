/*
 * Extends the Bluetooth mesh view with a mesh key and a SigMeshBean.
 */
package com.tuya.smart.sdk.bean.cache;

import com.calverex.smart.sdk.bean.SigMeshBean;

public interface ISigMeshProperty extends IBlueMeshProperty {
    public abstract String getMeshKey();
    public abstract SigMeshBean getSigMeshBean();
}
