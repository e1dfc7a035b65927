package com.tuya.smart.camera.bean;

/**
 * Mutable holder pairing a run mode with an untyped key and an untyped extension value.
 * MODE_MONITOR is 1 and MODE_BACK_PLAY is 2, but neither the constructor nor setMode checks the
 * int it is given. The constructor sets only mode and key, so exOnfo stays null until setExOnfo is
 * called.
 */
public class ZZPlayInfoBean {
    /**
     * 直播模式
     */
    public static final int MODE_MONITOR = 1;
    /**
     * 回放模式
     */
    public static final int MODE_BACK_PLAY = 2;

    /**
     * 运行模式
     */
    private int mode;

    /**
     * 具体值。
     */
    private Object key;

    /**
     * 扩展字段。
     */
    protected Object exOnfo;

    public ZZPlayInfoBean(int mode, Object key) {
        this.mode = mode;
        this.key = key;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getExOnfo() {
        return exOnfo;
    }

    public void setExOnfo(Object exOnfo) {
        this.exOnfo = exOnfo;
    }
}
