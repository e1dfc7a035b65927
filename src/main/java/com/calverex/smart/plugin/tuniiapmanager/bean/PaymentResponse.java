package com.calverex.smart.plugin.tuniiapmanager.bean;

/**
 * A purchase's result: the store's order id (paymentType 0), or, when the user picked the
 * alternative billing, its token and products (paymentType 1).
 */
public class PaymentResponse {
    public String orderID;
    public Integer paymentType;
    public String token;
    public String products;
}
