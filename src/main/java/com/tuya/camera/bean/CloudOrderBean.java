/*
 * Holds one cloud-storage order as plain fields with getters and setters, and implements
 * IDisplayableItem so orders can be shown as list items. MyCloudOrderBean carries a list of these
 * for the order-list query. The adapter item subclasses add no fields and differ only in their
 * runtime type. Amounts, quantity and duration are kept as strings here, so callers parse them
 * before doing arithmetic.
 */
package com.tuya.camera.bean;

import android.support.annotation.Keep;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

/**
 * Keep tells code shrinkers not to remove or rename this class, which matters when its fields are
 * filled by reflection.
 */
@Keep
public class CloudOrderBean implements IDisplayableItem {
    private String orderId;

    private String orderName;

    private String orderInstanceId;

    private String couponId;

    private String commodityCode;

    private String orderType;

    private String orderStatus;

    private String paidProvider;

    private String paidType;

    /**
     * Quantity is a string here, while CloudActionBusiness always sends it as the int 1 when
     * pricing or booking.
     */
    private String quantity;

    private String duration;

    private String pricingCycle;

    /**
     * All amount fields are strings, unlike the Double amounts in CloudPriceBean, so comparing the
     * two needs a parse first.
     */
    private String originAmount;

    private String discountAmount;

    private String tradeAmount;

    private String depositAmount;

    private String unitAmount;

    /**
     * A primitive long, so an order with no creation time reads as 0 rather than null.
     */
    private long gmtOrderCreate;

    /**
     * Unlike the create and end times, the start time is a string, so the three timestamps can't
     * be compared directly.
     */
    private String gmtOrderStart;

    /**
     * A primitive long that defaults to 0 when unset, so a 0 end time is indistinguishable from
     * "not provided".
     */
    private long gmtOrderEnd;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderInstanceId() {
        return orderInstanceId;
    }

    public void setOrderInstanceId(String orderInstanceId) {
        this.orderInstanceId = orderInstanceId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaidProvider() {
        return paidProvider;
    }

    public void setPaidProvider(String paidProvider) {
        this.paidProvider = paidProvider;
    }

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPricingCycle() {
        return pricingCycle;
    }

    public void setPricingCycle(String pricingCycle) {
        this.pricingCycle = pricingCycle;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getUnitAmount() {
        return unitAmount;
    }

    public void setUnitAmount(String unitAmount) {
        this.unitAmount = unitAmount;
    }

    public long getGmtOrderCreate() {
        return gmtOrderCreate;
    }

    public void setGmtOrderCreate(long gmtOrderCreate) {
        this.gmtOrderCreate = gmtOrderCreate;
    }

    public String getGmtOrderStart() {
        return gmtOrderStart;
    }

    public void setGmtOrderStart(String gmtOrderStart) {
        this.gmtOrderStart = gmtOrderStart;
    }

    public long getGmtOrderEnd() {
        return gmtOrderEnd;
    }

    public void setGmtOrderEnd(long gmtOrderEnd) {
        this.gmtOrderEnd = gmtOrderEnd;
    }

    /**
     * Always returns null, so no order has an identity through IDisplayableItem; use getOrderId
     * for the order's key.
     */
    @Override
    public String getId() {
        return null;
    }

    /**
     * Always returns false and changes no field, whatever params holds, including null or an empty
     * array.
     */
    @Override
    public boolean updateValues(Object[] params) {
        return false;
    }
}
