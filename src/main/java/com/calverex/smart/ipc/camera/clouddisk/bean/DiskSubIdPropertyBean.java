/*
 * Describes one cloud-disk node: its id, display name, open status, a store type and a local error
 * code. The devices adapter shows nodeName and openStatus on each row and hands the bean back on
 * toggles.
 */
package com.calverex.smart.ipc.camera.clouddisk.bean;

public class DiskSubIdPropertyBean {
    //节点 ID
    private String nodeId;
    private String nodeName;
    //开启状态，如果是开启状态就是 true，关闭就是 false
    private boolean openStatus;
    private String storeType;
    private String errorLocalCode;

    public String getErrorLocalCode() {
        return errorLocalCode;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getStoreType() {
        return storeType;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setErrorLocalCode(String errorLocalCode) {
        this.errorLocalCode = errorLocalCode;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * The adapter only reads this flag; a toggle in the UI leaves it unchanged unless a listener
     * calls this setter.
     */
    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
