/*
 * Getter-only view of a Bluetooth mesh: its identity, keys and credentials, its sharing state with
 * a start and end time, and the underlying BlueMeshBean, which ISigMeshProperty extends with a
 * mesh key.
 */
package com.tuya.smart.sdk.bean.cache;

import com.calverex.smart.sdk.bean.BlueMeshBean;

public interface IBlueMeshProperty {
    public abstract Object getKey();
    public abstract String getMeshId();
    public abstract String getName();
    public abstract String getPv();
    public abstract String getLocalKey();
    public abstract String getPassword();
    public abstract String getCode();
    public abstract boolean isShare();
    public abstract boolean isTempShare();
    public abstract long getStartTime();
    public abstract long getEndTime();
    public abstract long getResptime();
    public abstract BlueMeshBean getBlueMeshBean();
}
