/*
 * Describes setting or cancelling a timer, alarm or reminder, built through the nested Builder.
 * build copies the Builder's values into final fields, so the request cannot change afterward.
 * getCmd and getType turn the enums into ordinals. isParamLegal checks the minimum the request
 * needs before it is used.
 */
package com.tuya.smart.android.ble.api.audio;

import android.text.TextUtils;

public class LEAudioAlarmClockRequest {

    public enum CMD {
        SETTING,

        CANCEL
    }

    public enum TYPE {
        TIMING,

        ALARM,

        REMIND
    }

    private final CMD cmd;
    private final TYPE type;
    private final String md5Token;
    private final int time;
    private final int loopCount;
    private final int loopCountPauseTime;
    private final String reminderText;

    public LEAudioAlarmClockRequest(Builder builder) {
        this.cmd = builder.cmd;
        this.type = builder.type;
        this.md5Token = builder.md5Token;
        this.time = builder.time;
        this.loopCount = builder.loopCount;
        this.loopCountPauseTime = builder.loopCountPauseTime;
        this.reminderText = builder.reminderText;
    }

    /**
     * Returns the ordinal, so SETTING is 0 and CANCEL is 1. A null cmd throws
     * NullPointerException.
     */
    public int getCmd() {
        return cmd.ordinal();
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getLoopCountPauseTime() {
        return loopCountPauseTime;
    }

    public String getMd5Token() {
        return md5Token;
    }

    /**
     * Maps null or empty text to an empty string, so callers never receive null.
     */
    public String getReminderText() {
        return TextUtils.isEmpty(reminderText) ? "" : reminderText;
    }

    public int getTime() {
        return time;
    }

    /**
     * A cancel request reports 255 whatever type was set, so type may stay null for CANCEL.
     * Otherwise TIMING, ALARM and REMIND give 0, 1 and 2, and a null type throws
     * NullPointerException.
     */
    public int getType() {
        if (cmd == CMD.CANCEL)
            return 255;
        return type.ordinal();
    }

    /**
     * Rejects a null or empty md5Token, and for SETTING also rejects a time of -1. time defaults
     * to 0 in the Builder, so an unset time still passes this check.
     */
    public boolean isParamLegal() {
        if (TextUtils.isEmpty(md5Token))
            return false;
        if (cmd == CMD.SETTING) {
            if (time == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each setter returns the builder for chaining. Nothing is validated here; only isParamLegal
     * on the built request checks values.
     */
    public static class Builder {
        private CMD cmd;
        private TYPE type;
        private String md5Token;
        private int time;
        private int loopCount;
        private int loopCountPauseTime;
        private String reminderText;

        public Builder setCmd(CMD cmd) {
            this.cmd = cmd;
            return this;
        }

        public LEAudioAlarmClockRequest build() {
            return new LEAudioAlarmClockRequest(this);
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder setLoopCountPauseTime(int loopCountPauseTime) {
            this.loopCountPauseTime = loopCountPauseTime;
            return this;
        }

        public Builder setMd5Token(String md5Token) {
            this.md5Token = md5Token;
            return this;
        }

        public Builder setReminderText(String reminderText) {
            this.reminderText = reminderText;
            return this;
        }

        public Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public Builder setType(TYPE type) {
            this.type = type;
            return this;
        }
    }
}
