/*
 * Carries one scene command as a plain bean with no checks: a command may name one node through
 * nodeId and several through nodeIdList. Nothing here makes the two agree or requires either one.
 */
package com.calverex.smart.android.blemesh.bean;

import java.util.List;

/**
 * Scene data sent to a sig mesh device: type 0 writes the scene, 2 clears it.
 */
public class DevSceneDataBean {
    /**
     * Values other than 0 and 2 are kept as given, because the setter does not range-check.
     */
    private int type;
    private int sceneId;
    private String localId;
    private String dps;
    private String nodeId;
    /**
     * The list is stored by reference, so later changes to the caller's list show through this
     * bean.
     */
    private List<String> nodeIdList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<String> getNodeIdList() {
        return nodeIdList;
    }

    public void setNodeIdList(List<String> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }
}
