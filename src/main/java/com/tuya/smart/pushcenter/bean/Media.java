/*
 * Serializable set of alert options for a push: whether to shake, which sound file to play, and
 * whether to wake the screen. Because it is Serializable it can be put into a Bundle or Intent
 * extra, and toString prints all three values.
 */
package com.tuya.smart.pushcenter.bean;

import java.io.Serializable;

public class Media implements Serializable {

    //震动
    private boolean shake;

    //声音文件
    private String sound;

    //亮屏
    private boolean wakeup;

    public String getSound() {
        return sound;
    }

    public boolean isShake() {
        return shake;
    }

    public boolean isWakeup() {
        return wakeup;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }

    @Override
    public String toString() {
        return "Media{" +
                "shake=" + shake +
                ", sound=" + sound +
                ", wakeup=" + wakeup +
                '}';
    }
}
