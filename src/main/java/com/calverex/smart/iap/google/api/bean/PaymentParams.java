/*
 * Holds the inputs for starting one purchase: the product and its type, account and profile
 * identifiers, an older product id, subscription replacement settings, an offer token and a verify
 * mode. It is a plain mutable bean with no validation, and the setters store values as given.
 * Every field starts null except verifyMode, which starts at 0. The nested SubscriptionParams
 * carries the proration mode as a plain int, with the allowed values declared as constants inside
 * it.
 */
package com.calverex.smart.iap.google.api.bean;

/**
 * 支付参数.
 */

public class PaymentParams {
    private String productId;
    private ProductType productType;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    private String oldProductId;
    private SubscriptionParams subscriptionParams;
    private String offerIdToken;
    /**
     * Starts at 0 when never set; the setter accepts any int.
     */
    private int verifyMode = 0;

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getOfferIdToken() {
        return offerIdToken;
    }

    public String getOldProductId() {
        return oldProductId;
    }

    public String getProductId() {
        return productId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public SubscriptionParams getSubscriptionParams() {
        return subscriptionParams;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public void setOldProductId(String oldProductId) {
        this.oldProductId = oldProductId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public void setSubscriptionParams(SubscriptionParams subscriptionParams) {
        this.subscriptionParams = subscriptionParams;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    /**
     * Unset fields print as "null", and subscriptionParams prints through its own toString;
     * offerIdToken is not included.
     */
    @Override
    public String toString() {
        return "PaymentParams{"
                + "productId='" + productId + '\''
                + ", productType=" + productType
                + ", obfuscatedAccountId='" + obfuscatedAccountId + '\''
                + ", obfuscatedProfileId='" + obfuscatedProfileId + '\''
                + ", oldProductId='" + oldProductId + '\''
                + ", subscriptionParams=" + subscriptionParams
                + ", verifyMode=" + verifyMode
                + '}';
    }

    /**
     * 订阅参数.
     */
    public static class SubscriptionParams {
        /**
         * 未知的订阅升级降级策略.
         */
        public static final int UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_PPLICY = 0;

        /**
         * 立即替换，按时间比例计算余额.
         */
        public static final int IMMEDIATE_WITH_TIME_PROTATION = 1;

        /**
         * 替换并付费.
         */
        public static final int IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 2;

        /**
         * 替换，不按时间计算余额.
         */
        public static final int IMMEDIATE_WITHOUT_PRORATED = 3;

        /**
         * 延迟替换.
         */
        public static final int DEFERRED = 4;

        /**
         * 立即替换并全额收费.
         */
        public static final int IMMEDIATE_AND_CHARGE_FULL_PRICE = 5;

        /**
         * Starts at 0, which equals UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_PPLICY; the setter does
         * not check that the value is one of the constants 0 to 5.
         */
        private int prorationMode;

        public int getProrationMode() {
            return prorationMode;
        }

        public void setProrationMode(int prorationMode) {
            this.prorationMode = prorationMode;
        }

        @Override
        public String toString() {
            return "SubscriptionParams{"
                    + "prorationMode=" + prorationMode
                    + '}';
        }
    }
}
