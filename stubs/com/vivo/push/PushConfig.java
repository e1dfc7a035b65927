// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.vivo.push;

/** Start-up options of the push client. */
public class PushConfig {
    private final boolean agreePrivacyStatement;

    private PushConfig(Builder builder) {
        agreePrivacyStatement = builder.agreePrivacyStatement;
    }

    public static class Builder {
        private boolean agreePrivacyStatement;

        public Builder agreePrivacyStatement(boolean agree) {
            agreePrivacyStatement = agree;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
