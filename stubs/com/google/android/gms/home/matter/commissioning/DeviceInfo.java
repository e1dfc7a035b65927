// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.commissioning;

import com.google.android.gms.home.matter.common.Discriminator;

/** The device to commission: its product, vendor and discriminator. */
public final class DeviceInfo {
    private final int productId;
    private final int vendorId;
    private final Discriminator discriminator;

    private DeviceInfo(Builder builder) {
        productId = builder.productId;
        vendorId = builder.vendorId;
        discriminator = builder.discriminator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int productId;
        private int vendorId;
        private Discriminator discriminator;

        public Builder setProductId(int productId) {
            this.productId = productId;
            return this;
        }

        public Builder setVendorId(int vendorId) {
            this.vendorId = vendorId;
            return this;
        }

        public Builder setDiscriminator(Discriminator discriminator) {
            this.discriminator = discriminator;
            return this;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }
}
