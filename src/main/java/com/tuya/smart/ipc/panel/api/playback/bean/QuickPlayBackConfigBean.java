/*
 * Pairs whether quick playback is supported with its length; both are fixed in the constructor,
 * since no setters exist.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class QuickPlayBackConfigBean {

    private boolean support;
    private int length;

    public QuickPlayBackConfigBean(boolean support, int length) {
        this.support = support;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public boolean isSupport() {
        return support;
    }

    @Override
    public String toString() {
        return "QuickPlayBackConfigBean{" +
                "support=" + support +
                ", length=" + length +
                '}';
    }
}
