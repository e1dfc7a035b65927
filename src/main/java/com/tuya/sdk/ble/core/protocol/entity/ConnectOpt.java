/*
 * Connection options that outside code can only read, since values are set through the nested
 * Builder. Each Builder setter writes straight into the single ConnectOpt that the Builder
 * created, and build hands out that same object.
 */
package com.tuya.sdk.ble.core.protocol.entity;

import com.tuya.sdk.ble.core.protocol.api.ProtocolRequestDelegate;

public class ConnectOpt {
    public static final int CONNECT_TYPE_NORMAL = 0;
    public static final int CONNECT_TYPE_ACTIVATOR = 1;
    public static final int CONNECT_TYPE_PRECONNECT = 2;

    /**
     * Stays 0 if setTimeout is never called.
     */
    private long timeout;
    private String address;
    private ProtocolRequestDelegate delegate;

    /**
     * Defaults to 0, which is CONNECT_TYPE_NORMAL; the setter does not check the value against the
     * three constants.
     */
    private int connectType;

    /**
     * The only field with a non-zero default, 40000, which is kept unless setPhyConnectTimeout
     * replaces it.
     */
    private long phyConnectTimeout = 40000;

    private boolean autoConnect;

    public String getAddress() {
        return address;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public int getConnectType() {
        return connectType;
    }

    public ProtocolRequestDelegate getDelegate() {
        return delegate;
    }

    public long getPhyConnectTimeout() {
        return phyConnectTimeout;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Private so that instances can only come from Builder.
     */
    private ConnectOpt() {
    }

    public static class Builder {

        private ConnectOpt opt;

        public Builder() {
            this.opt = new ConnectOpt();
        }

        /**
         * Returns the Builder's own instance rather than a copy. Setters called after build still
         * change the returned object, and a second build returns that same object.
         */
        public ConnectOpt build() {
            return opt;
        }


        public Builder setAddress(String address) {
            opt.address = address;
            return this;
        }

        public Builder setTimeout(long timeout) {
            opt.timeout = timeout;
            return this;
        }

        public Builder setRequestDelegate(ProtocolRequestDelegate delegate) {
            opt.delegate = delegate;
            return this;
        }

        public Builder setPhyConnectTimeout(long timeout) {
            opt.phyConnectTimeout = timeout;
            return this;
        }


        public Builder setConnectType(int connectType) {
            opt.connectType = connectType;
            return this;
        }


        public Builder setAutoConnect(boolean autoConnect) {
            opt.autoConnect = autoConnect;
            return this;
        }

    }
}
