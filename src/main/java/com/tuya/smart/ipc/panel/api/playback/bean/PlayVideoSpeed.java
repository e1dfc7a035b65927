/*
 * The result of a speed change: a success flag plus the speed, one of the four Speed constants.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class PlayVideoSpeed {
    public enum Speed {
        /**
         * Constant order is declaration order, so ordinal() and values() follow it, and reordering
         * the constants changes both.
         */
        TY_SPEED_05TIMES, TY_SPEED_10TIMES, TY_SPEED_15TIMES, TY_SPEED_20TIMES,
    }

    private boolean success;
    private Speed speed;

    public PlayVideoSpeed(boolean success, Speed speed) {
        this.success = success;
        this.speed = speed;
    }

    public Speed getSpeed() {
        return speed;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "PlayVideoSpeed{" +
                "success=" + success +
                ", speed=" + speed +
                '}';
    }
}
