// Stand-in for the SDK's BLE radio scanner (the phone's radio can't be had here).
package com.calverex.sdk.blescan;

/** A scan that a caller asks of the radio: its filter, how long it runs (ms) and its listener. */
public class ScanRequest {
    private FilterTypeEnum type;
    private long duration;
    private String tag;
    private LeScanResponse response;

    public FilterTypeEnum getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTag() {
        return tag;
    }

    public LeScanResponse getResponse() {
        return response;
    }

    public static class Builder {
        private final ScanRequest request = new ScanRequest();

        public Builder setType(FilterTypeEnum type) {
            request.type = type;
            return this;
        }

        public Builder setDuration(long duration) {
            request.duration = duration;
            return this;
        }

        public Builder setTag(String tag) {
            request.tag = tag;
            return this;
        }

        public Builder setResponse(LeScanResponse response) {
            request.response = response;
            return this;
        }

        public ScanRequest build() {
            return request;
        }
    }
}
