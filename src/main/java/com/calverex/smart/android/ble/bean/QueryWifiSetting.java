package com.calverex.smart.android.ble.bean;

/** A query of the Wi-Fi networks that a found device hears: the device (uuid), how many at most and how long to wait (ms). */
public class QueryWifiSetting {
    private String uuid;
    private int size;
    private long timeout;

    public String getUuid() {
        return uuid;
    }

    public int getSize() {
        return size;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final QueryWifiSetting setting = new QueryWifiSetting();

        public Builder setUuid(String uuid) {
            setting.uuid = uuid;
            return this;
        }

        public Builder setSize(int size) {
            setting.size = size;
            return this;
        }

        public Builder setTimeout(long timeout) {
            setting.timeout = timeout;
            return this;
        }

        public QueryWifiSetting build() {
            return setting;
        }
    }
}
