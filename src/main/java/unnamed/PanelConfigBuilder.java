/*
 * Holds a device panel's target. It is filled through the nested Builder and cannot change once
 * built.
 */
package unnamed;

/** What a device panel is made for: a device, or a group (its id; -1 for none), real or virtual. */
public class PanelConfigBuilder {
    public final String deviceId;
    public final long groupId;
    public final boolean vDevice;

    private PanelConfigBuilder(Builder builder) {
        deviceId = builder.deviceId;
        groupId = builder.groupId;
        vDevice = builder.vDevice;
    }

    public static class Builder {
        private String deviceId;
        /**
         * Stays -1, meaning no group, when setGroupId is never called.
         */
        private long groupId = -1;
        private boolean vDevice;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setVDevice(Boolean vDevice) {
            // A null Boolean counts as false.
            this.vDevice = vDevice != null && vDevice;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so the builder can be
         * reused.
         */
        public PanelConfigBuilder build() {
            return new PanelConfigBuilder(this);
        }
    }
}
