// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.connect.options;

/** Retry counts and time-outs of a connect; built through {@link a} or {@link Builder}. */
public class BleConnectOptions {
    private final int connectRetry;
    private final int serviceDiscoverRetry;
    private final int connectTimeout;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(a builder) {
        connectRetry = builder.connectRetry;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    /**
     * The builder: a(int) connect retries, b(int) service-discovery retries, c(int) connect
     * time-out, d(int) discovery time-out (milliseconds), a() builds.
     */
    public static class a {
        private int connectRetry;
        private int serviceDiscoverRetry;
        private int connectTimeout;
        private int serviceDiscoverTimeout;

        public a a(int retry) {
            connectRetry = retry;
            return this;
        }

        public a b(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public a c(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public a d(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions a() {
            return new BleConnectOptions(this);
        }
    }

    /** The builder under its full names, as most callers use it. */
    public static class Builder extends a {
        public Builder setConnectRetry(int retry) {
            a(retry);
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            b(retry);
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            c(timeout);
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            d(timeout);
            return this;
        }

        public BleConnectOptions build() {
            return a();
        }
    }
}
