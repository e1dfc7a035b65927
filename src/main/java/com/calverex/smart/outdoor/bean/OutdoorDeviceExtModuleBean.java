/*
 * Describes a device's extension modules as a device id plus a DeviceInfoBean, which holds a list
 * of product abilities. Each ability is a code, a product id and an extConfig kept as a raw string
 * that is not parsed here. All fields are public as well as having accessors, and all stay null
 * until assigned.
 */
package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OutdoorDeviceExtModuleBean {
    public String deviceId;
    public DeviceInfoBean deviceInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        // The label is "DeviceExtModuleBean", not the class name; a null deviceInfo prints as
        // "null".
        return "DeviceExtModuleBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

    public static class DeviceInfoBean {
        public List<ProductAbilityBean> productAbility;

        public List<ProductAbilityBean> getProductAbility() {
            return productAbility;
        }

        public void setProductAbility(List<ProductAbilityBean> productAbility) {
            this.productAbility = productAbility;
        }

        @Override
        public String toString() {
            // The list prints through each element's toString. ProductAbilityBean does not
            // override toString, so entries show as class name plus hash code rather than their
            // fields.
            return "DeviceInfoBean{" +
                    "productAbility=" + productAbility +
                    '}';
        }

        public static class ProductAbilityBean {
            public String abilityCode;

            public String productId;

            /**
             * Kept as an unparsed string; any structure inside it is left to callers.
             */
            public String extConfig;

            public String getAbilityCode() {
                return abilityCode;
            }

            public String getExtConfig() {
                return extConfig;
            }

            public String getProductId() {
                return productId;
            }

            public void setAbilityCode(String abilityCode) {
                this.abilityCode = abilityCode;
            }

            public void setExtConfig(String extConfig) {
                this.extConfig = extConfig;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }
    }
}
