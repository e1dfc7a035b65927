/*
 * Mutable data holder describing one device's geofence, handed to startGeoFence and
 * startGeoFenceMonitor. The outer bean carries device fields and a status flag, and the geofence
 * itself sits in a nested GeofenceInfoBean. Its centre point is a further nested CenterBean, so
 * reading the coordinates walks getGeofenceInfo().getCenter(). Every field keeps its Java default
 * (null, 0, 0.0 or false) until a setter runs, and no setter checks its input.
 */
package com.calverex.smart.nearunlockapi.bean;

public class GeoFenceBean {
    private int activeTime;
    private String devId;
    private String deviceCategory;
    /**
     * Null until setGeofenceInfo runs; code reading coordinates through
     * getGeofenceInfo().getCenter() must expect null at both levels.
     */
    private GeofenceInfoBean geofenceInfo;
    private String module;
    /**
     * Held as a String rather than a number, so any numeric comparison needs a parse first.
     */
    private String rssi;
    private boolean status;

    public static class GeofenceInfoBean {
        private CenterBean center;
        private String entityId;
        private String geotitle;
        /**
         * A double here while LocationInfoBean stores an int, so copying it across needs a cast
         * that drops the fraction: 120.9 becomes 120.
         */
        private double radius;
        private int type;

        public static class CenterBean {
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return this.latitude;
            }

            public double getLongitude() {
                return this.longitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            /**
             * Prints longitude before latitude: latitude 1.5 and longitude 2.5 give
             * CenterBean{longitude=2.5, latitude=1.5}.
             */
            public String toString() {
                return "CenterBean{longitude=" + this.longitude + ", latitude=" + this.latitude + '}';
            }
        }

        public CenterBean getCenter() {
            return this.center;
        }

        public String getEntityId() {
            return this.entityId;
        }

        public String getGeotitle() {
            return this.geotitle;
        }

        public double getRadius() {
            return this.radius;
        }

        public int getType() {
            return this.type;
        }

        public void setCenter(CenterBean centerBean) {
            this.center = centerBean;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public void setGeotitle(String geotitle) {
            this.geotitle = geotitle;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String toString() {
            return "GeofenceInfoBean{entityId='" + this.entityId + "', geotitle='" + this.geotitle + "', center=" + this.center + ", radius=" + this.radius + ", type=" + this.type + '}';
        }
    }

    public int getActiveTime() {
        return this.activeTime;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getDeviceCategory() {
        return this.deviceCategory;
    }

    public GeofenceInfoBean getGeofenceInfo() {
        return this.geofenceInfo;
    }

    public String getModule() {
        return this.module;
    }

    public String getRssi() {
        return this.rssi;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setGeofenceInfo(GeofenceInfoBean geofenceInfoBean) {
        this.geofenceInfo = geofenceInfoBean;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Nested beans are joined through their own toString, so a full dump shows geofenceInfo and
     * its center inline, or the word null where either is unset.
     */
    public String toString() {
        return "GeoFenceBean{deviceCategory='" + this.deviceCategory + "', devId='" + this.devId + "', module='" + this.module + "', activeTime=" + this.activeTime + ", rssi='" + this.rssi + "', geofenceInfo=" + this.geofenceInfo + ", status=" + this.status + '}';
    }
}
