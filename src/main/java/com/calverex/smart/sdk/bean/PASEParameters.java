/*
 * Carries the inputs for one PASE session as a value that cannot change once built.
 * PASEParametersBuilder collects the space id, timeout, setup pin, discovery result and gateway
 * id, and build() copies them into final fields. build() checks nothing, so any value never set
 * stays 0 or null.
 */
package com.calverex.smart.sdk.bean;

/** What a PASE session with a discovered device needs: the device, its setup pin and the home. */
public class PASEParameters {
    private final long spaceId;
    private final long timeout;
    private final long setupPinCode;
    /**
     * Held by reference: the DiscoveryResult's public fields can still be changed after build.
     */
    private final DiscoveryResult discoveryResult;
    private final String gwId;

    /**
     * Private, so the builder is the only way in; each value is copied once, so builder calls made
     * afterwards leave this object as it was.
     */
    private PASEParameters(PASEParametersBuilder builder) {
        spaceId = builder.spaceId;
        timeout = builder.timeout;
        setupPinCode = builder.setupPinCode;
        discoveryResult = builder.discoveryResult;
        gwId = builder.gwId;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getSetupPinCode() {
        return setupPinCode;
    }

    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    public String getGwId() {
        return gwId;
    }

    public static class PASEParametersBuilder {
        private long spaceId;
        private long timeout;
        private long setupPinCode;
        private DiscoveryResult discoveryResult;
        private String gwId;

        public PASEParametersBuilder spaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public PASEParametersBuilder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public PASEParametersBuilder setupPinCode(long setupPinCode) {
            this.setupPinCode = setupPinCode;
            return this;
        }

        public PASEParametersBuilder discoveryResult(DiscoveryResult discoveryResult) {
            this.discoveryResult = discoveryResult;
            return this;
        }

        public PASEParametersBuilder gwId(String gwId) {
            this.gwId = gwId;
            return this;
        }

        /**
         * Each call makes a new object, so one builder can yield several parameter sets that
         * differ only in what was set between calls.
         */
        public PASEParameters build() {
            return new PASEParameters(this);
        }
    }
}
