/*
 * Nested result holding a device id and the path deviceInfo, then geofenceInfo, down to the fence
 * settings. Each level is null until set, so readers must check deviceInfo and geofenceInfo before
 * reaching the values. The innermost class has the same five settings as GeofenceInfoBean, but
 * with plain Java defaults. An unset radius reads 0 rather than 50, unset strings read null rather
 * than empty, and open reads false.
 */
package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

@Keep
public class GeofenceResultInfoBean {
    private String deviceId;
    /**
     * Null when the result carries no device info, in which case no geofence data can be reached.
     */
    private DeviceInfoDTO deviceInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfoDTO getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoDTO deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Keep
    public static class DeviceInfoDTO {
        /**
         * May be null even when deviceInfo is present.
         */
        private GeofenceInfoDTO geofenceInfo;

        public GeofenceInfoDTO getGeofenceInfo() {
            return geofenceInfo;
        }

        public void setGeofenceInfo(GeofenceInfoDTO geofenceInfo) {
            this.geofenceInfo = geofenceInfo;
        }

        public static class GeofenceInfoDTO {
            private String fenceAppNotice;
            /**
             * Reads 0 when unset, which differs from GeofenceInfoBean's default of 50.
             */
            private int fenceRadius;
            private String lockDpCode;
            private String lockValue;
            /**
             * A primitive, so it is never null and reads false when absent, whereas
             * GeofenceInfoBean.open can hold null.
             */
            private boolean open;

            public String getFenceAppNotice() {
                return fenceAppNotice;
            }

            public int getFenceRadius() {
                return fenceRadius;
            }

            public String getLockDpCode() {
                return lockDpCode;
            }

            public String getLockValue() {
                return lockValue;
            }

            public boolean isOpen() {
                return open;
            }

            public void setFenceAppNotice(String fenceAppNotice) {
                this.fenceAppNotice = fenceAppNotice;
            }

            public void setFenceRadius(int fenceRadius) {
                this.fenceRadius = fenceRadius;
            }

            public void setLockDpCode(String lockDpCode) {
                this.lockDpCode = lockDpCode;
            }

            public void setLockValue(String lockValue) {
                this.lockValue = lockValue;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }
    }


}
