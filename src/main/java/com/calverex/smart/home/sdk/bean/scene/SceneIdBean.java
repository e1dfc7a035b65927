package com.calverex.smart.home.sdk.bean.scene;

/**
 * A scene's ids as a gateway stores them: the gateway id, the group id and the scene id.
 */
public class SceneIdBean {

    private String gwId;

    private String gid;

    private String sid;

    public String getGwId() {
        return gwId;
    }

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
