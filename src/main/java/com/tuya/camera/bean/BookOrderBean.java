/*
 * Holds a booked order's answer as plain fields with getters and setters and no checks. A field
 * the answer lacks stays null, so code that reads getExtendMap or any of its values must handle
 * null.
 */
package com.tuya.camera.bean;

/**
 * A booked (or re-paid) cloud storage order: its id and what the chosen payment provider needs to
 * take the payment (extendMap).
 */
public class BookOrderBean {
    private String orderId;
    private ExtendMap extendMap;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ExtendMap getExtendMap() {
        return extendMap;
    }

    public void setExtendMap(ExtendMap extendMap) {
        this.extendMap = extendMap;
    }

    /**
     * A static nested class, so it can be built and read without an enclosing BookOrderBean. Which
     * of its fields are filled depends on the payment provider chosen for the order.
     */
    public static class ExtendMap {
        /**
         * A single string, unlike the group of separate fields below it.
         */
        private String orderInfo;
        private String appid;
        private String noncestr;
        /**
         * The trailing underscore is needed because package is a Java keyword; the getter and
         * setter keep the same spelling.
         */
        private String package_;
        private String partnerid;
        private String prepayid;
        /**
         * Kept exactly as received; nothing here computes or checks it.
         */
        private String sign;
        private String timestamp;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackage_() {
            return package_;
        }

        public void setPackage_(String package_) {
            this.package_ = package_;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
