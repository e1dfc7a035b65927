/*
 * Stand-in for the payment SDK's providers (billing, which can't be had here): the two ways the older
 * cloud order pages offer, each with the name sent to the cloud with an order and the word shown.
 */
package com.tuya.smart.easypay.pay;

public enum PayProvider {
    ALIPAY("alipay", "Alipay"),
    WECHAT_PAY("wechat_pay", "WeChat Pay");

    private final String name;
    private final String value;

    PayProvider(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
