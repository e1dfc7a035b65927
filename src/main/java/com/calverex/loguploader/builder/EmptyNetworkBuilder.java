/*
 * Shared no-op NetworkBuilder used when backpressure is disabled: every setter returns the same
 * instance unchanged and commit discards the call. It keeps no state, so callers using the single
 * instance cannot affect each other.
 */
package com.calverex.loguploader.builder;

import com.calverex.loguploader.api.builder.NetworkBuilder;

public class EmptyNetworkBuilder implements NetworkBuilder {

    public static final EmptyNetworkBuilder instance = new EmptyNetworkBuilder();

    private EmptyNetworkBuilder() {}


    @Override
    public void commit() {

    }

    @Override
    public NetworkBuilder url(String url) {
        return this;
    }

    @Override
    public NetworkBuilder networkType(String networkType) {
        return this;
    }

    @Override
    public NetworkBuilder success(boolean success) {
        return this;
    }

    @Override
    public NetworkBuilder error(String error) {
        return this;
    }
}
