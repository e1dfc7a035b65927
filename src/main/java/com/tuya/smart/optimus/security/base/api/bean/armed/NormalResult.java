package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * A gateway's notice that a data point is back to normal (the protocol listener's onNormal); like the
 * other armed results it carries the message's protocol.
 */
public class NormalResult {

    private int protocol;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
