// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.commissioning;

/** What the app reports when it has commissioned a device: its token. */
public final class CommissioningCompleteMetadata {
    private final String token;

    private CommissioningCompleteMetadata(String token) {
        this.token = token;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public CommissioningCompleteMetadata build() {
            return new CommissioningCompleteMetadata(token);
        }
    }
}
