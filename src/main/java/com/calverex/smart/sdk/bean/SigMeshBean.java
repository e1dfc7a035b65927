/*
 * Extends BlueMeshBean with a mesh key and an IV index. Several accessor pairs are aliases for the
 * same storage.
 */
package com.calverex.smart.sdk.bean;

public class SigMeshBean extends BlueMeshBean {

    public String meshkey;
    public int ivIndex;


    /**
     * Appkey, meshKey and meshkey all read and write the one meshkey field.
     */
    public String getAppkey() {
        return getMeshkey();
    }

    public int getIvIndex() {
        return ivIndex;
    }

    public String getMeshKey() {
        return meshkey;
    }

    public String getMeshkey() {
        return meshkey;
    }

    /**
     * The network key has no field of its own; it lives in the name inherited from BlueMeshBean.
     */
    public String getNetWorkkey() {
        return getName();
    }

    public void setAppkey(String appkey) {
        setMeshkey(appkey);
    }

    public void setIvIndex(int ivIndex) {
        this.ivIndex = ivIndex;
    }

    public void setMeshKey(String meshKey) {
        this.meshkey = meshKey;
    }

    public void setMeshkey(String meshkey) {
        this.meshkey = meshkey;
    }

    public void setNetWorkkey(String netWorkkey) {
        setName(netWorkkey);
    }

}
