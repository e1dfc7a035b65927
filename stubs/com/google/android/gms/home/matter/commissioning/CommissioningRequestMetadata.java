// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.commissioning;

import java.net.InetAddress;

/** What Play services hands the app's commissioning service: where the device is and what it is. */
public final class CommissioningRequestMetadata {
    private final long passcode;
    private final NetworkLocation networkLocation;
    private final DeviceDescriptor deviceDescriptor;

    public CommissioningRequestMetadata(long passcode, NetworkLocation networkLocation, DeviceDescriptor deviceDescriptor) {
        this.passcode = passcode;
        this.networkLocation = networkLocation;
        this.deviceDescriptor = deviceDescriptor;
    }

    public long getPasscode() {
        return passcode;
    }

    public NetworkLocation getNetworkLocation() {
        return networkLocation;
    }

    public DeviceDescriptor getDeviceDescriptor() {
        return deviceDescriptor;
    }

    public static final class NetworkLocation {
        private final InetAddress ipAddress;
        private final int port;

        public NetworkLocation(InetAddress ipAddress, int port) {
            this.ipAddress = ipAddress;
            this.port = port;
        }

        public InetAddress getIpAddress() {
            return ipAddress;
        }

        public int getPort() {
            return port;
        }
    }

    public static final class DeviceDescriptor {
        private final int productId;
        private final int vendorId;
        private final int deviceType;

        public DeviceDescriptor(int productId, int vendorId, int deviceType) {
            this.productId = productId;
            this.vendorId = vendorId;
            this.deviceType = deviceType;
        }

        public int getProductId() {
            return productId;
        }

        public int getVendorId() {
            return vendorId;
        }

        public int getDeviceType() {
            return deviceType;
        }
    }
}
