package com.calverex.smart.home.sdk.bean;

/**
 * What the app hands the AP-mode activator: the Wi-Fi credentials with which a paused pairing
 * resumes, or the size and timeout of a Wi-Fi list query. Built with {@link Builder}.
 */
public class ApHandlerBean {

    private final String ssid;
    private final String password;
    private final int size;
    private final long timeout;

    private ApHandlerBean(Builder builder) {
        this.ssid = builder.ssid;
        this.password = builder.password;
        this.size = builder.size;
        this.timeout = builder.timeout;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public int getSize() {
        return size;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private String ssid;
        private String password;
        private int size;
        private long timeout;

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public ApHandlerBean build() {
            return new ApHandlerBean(this);
        }
    }
}
