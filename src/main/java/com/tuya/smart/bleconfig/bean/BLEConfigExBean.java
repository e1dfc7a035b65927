/*
 * Mutable holder for a device name, an auth key and a security value, with plain accessors and a
 * toString that prints all three fields.
 */
package com.tuya.smart.bleconfig.bean;

public class BLEConfigExBean {
        String devName;
        String authKey;
        String security;

        public String getDevName() {
                return devName;
        }

        public void setDevName(String devName) {
                this.devName = devName;
        }

        public String getAuthKey() {
                return authKey;
        }

        public void setAuthKey(String authKey) {
                this.authKey = authKey;
        }

        public String getSecurity() {
                return security;
        }

        public void setSecurity(String security) {
                this.security = security;
        }

        @Override
        public String toString() {
                // Unset fields print as null inside the quotes, for example devName='null'.
                return "BLEConfigExBean{" +
                        "devName='" + devName + '\'' +
                        ", authKey='" + authKey + '\'' +
                        ", security='" + security + '\'' +
                        '}';
        }
}
