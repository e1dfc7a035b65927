package com.calverex.smart.interior.device.confusebean;

import java.util.List;

/**
 * Protocol 205 message: a zigbee gateway added (or removed) devices to a standard scene.
 * a() on/off flag, b() device cids, c() group id, d() scene ids.
 */
public class MQ_205_AddZigbeeSceneBean {
    private int onOff;
    private List<String> cids;
    private String gid;
    private List<Integer> sids;

    public MQ_205_AddZigbeeSceneBean(int onOff, List<String> cids, String gid, List<Integer> sids) {
        this.onOff = onOff;
        this.cids = cids;
        this.gid = gid;
        this.sids = sids;
    }

    public int a() {
        return onOff;
    }

    public List<String> b() {
        return cids;
    }

    public String c() {
        return gid;
    }

    public List<Integer> d() {
        return sids;
    }
}
