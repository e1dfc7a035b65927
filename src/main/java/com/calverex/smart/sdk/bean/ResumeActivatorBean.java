/*
 * Holds the values for resuming a paused pairing. Builder writes straight into one instance, and
 * build() returns that same instance every time.
 */
package com.calverex.smart.sdk.bean;

/** How a paused multi-mode pairing of the device uuid goes on: its resume type, and the Wi-Fi to use. */
public class ResumeActivatorBean {
    /**
     * The bean has no setters of its own, so only Builder fills these fields; any not set stay 0
     * or null.
     */
    private int resumeType;
    private String uuid;
    private String ssid;
    private String password;

    public int getResumeType() {
        return resumeType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public static class Builder {
        /**
         * The bean is made once per builder. Setters called after build() therefore change a bean
         * already handed out, and two build() calls return one shared object.
         */
        private final ResumeActivatorBean bean = new ResumeActivatorBean();

        public Builder setResumeType(int resumeType) {
            bean.resumeType = resumeType;
            return this;
        }

        public Builder setUuid(String uuid) {
            bean.uuid = uuid;
            return this;
        }

        public Builder setSsid(String ssid) {
            bean.ssid = ssid;
            return this;
        }

        public Builder setPassword(String password) {
            bean.password = password;
            return this;
        }

        public ResumeActivatorBean build() {
            return bean;
        }
    }
}
