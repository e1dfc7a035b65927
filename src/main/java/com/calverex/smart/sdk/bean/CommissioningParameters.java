/*
 * Holds the values for commissioning a discovered Matter device: the space, the discovery result,
 * the setup payload, a token, a timeout, Wi-Fi name and password, and a gateway id. Callers set
 * them on the nested Builder and call build(), which copies every field into a new instance
 * through the private constructor. Each built object has only getters, so later builder changes
 * never reach it. Fields left unset stay null or 0.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;

/** What commissioning a discovered Matter device needs: the device, its code, the home, token and network. */
public class CommissioningParameters {
    private final long spaceId;
    private final DiscoveryResult discoveryResult;
    private final SetupPayload setupPayload;
    private final String token;
    private final long timeOut;
    private final String ssid;
    private final String password;
    private final String gwId;

    /**
     * Private, so instances come only from Builder.build(). It copies all eight builder fields at
     * once, so reusing the builder does not change objects it already built.
     */
    private CommissioningParameters(Builder builder) {
        spaceId = builder.spaceId;
        discoveryResult = builder.discoveryResult;
        setupPayload = builder.setupPayload;
        token = builder.token;
        timeOut = builder.timeOut;
        ssid = builder.ssid;
        password = builder.password;
        gwId = builder.gwId;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    public SetupPayload getSetupPayload() {
        return setupPayload;
    }

    public String getToken() {
        return token;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getGwId() {
        return gwId;
    }

    /**
     * Each setter stores its value and returns this builder, so calls chain. Setting a field twice
     * keeps the last value. Nothing is checked or required.
     */
    public static class Builder {
        private long spaceId;
        private DiscoveryResult discoveryResult;
        private SetupPayload setupPayload;
        private String token;
        private long timeOut;
        private String ssid;
        private String password;
        private String gwId;

        public Builder spaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder discoveryResult(DiscoveryResult discoveryResult) {
            this.discoveryResult = discoveryResult;
            return this;
        }

        public Builder setupPayload(SetupPayload setupPayload) {
            this.setupPayload = setupPayload;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder timeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder gwId(String gwId) {
            this.gwId = gwId;
            return this;
        }

        /**
         * May be called repeatedly; each call makes a new instance from the builder's current
         * values.
         */
        public CommissioningParameters build() {
            return new CommissioningParameters(this);
        }
    }
}
