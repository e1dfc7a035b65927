/*
 * Serializable pair of a string code and a nested VasInfoValue that carries enabled and expired
 * flags plus an integer mode. The outer class holds only a reference to the nested value, so the
 * two are filled and read together, as in getValue().isEnabled().
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Vas light info bean.
 *
 */
@Keep
public class ThingLightVasInfoBean implements Serializable {

    private String code;
    /**
     * Null until set, so callers must check it before reading the flags.
     */
    private VasInfoValue value;

    public String getCode() {
        return code;
    }

    public VasInfoValue getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(VasInfoValue value) {
        this.value = value;
    }

    /**
     * Light value
     *
     */
    public static class VasInfoValue implements Serializable {

        private boolean enabled;
        private boolean expired;
        /**
         * Defaults to 0 when never set; the code attaches no meaning to particular values.
         */
        private int mode;

        public int getMode() {
            return mode;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
