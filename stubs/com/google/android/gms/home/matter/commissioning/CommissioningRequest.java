// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.commissioning;

import android.content.ComponentName;

/** A request to commission a device, naming the app's service that finishes the commissioning. */
public final class CommissioningRequest {
    private final ComponentName commissioningService;
    private final DeviceInfo deviceInfo;
    private final String onboardingPayload;

    private CommissioningRequest(Builder builder) {
        commissioningService = builder.commissioningService;
        deviceInfo = builder.deviceInfo;
        onboardingPayload = builder.onboardingPayload;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ComponentName commissioningService;
        private DeviceInfo deviceInfo;
        private String onboardingPayload;

        public Builder setCommissioningService(ComponentName commissioningService) {
            this.commissioningService = commissioningService;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setOnboardingPayload(String onboardingPayload) {
            this.onboardingPayload = onboardingPayload;
            return this;
        }

        public CommissioningRequest build() {
            return new CommissioningRequest(this);
        }
    }
}
