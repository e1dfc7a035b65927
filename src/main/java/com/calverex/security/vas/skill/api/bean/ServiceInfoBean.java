/*
 * Holds the order and subscription state nested inside PurchaseServiceBean: three long timestamps,
 * a subscription id and two integer status codes. It has only plain accessors, with no checks that
 * the start date comes before the end date.
 */
package com.calverex.security.vas.skill.api.bean;

public class ServiceInfoBean {

    /**
     * The long fields default to 0 when never set. A 0 here means no value was supplied, not a
     * real time.
     */
    private long nextDeductTime;
    private long serviceOrderEndDate;
    private long serviceOrderStartDate;
    private String subscriptionId;

    /**
     * Both status codes default to 0 when unset, so an absent status looks the same as status 0.
     */
    private int serviceOrderStatus;
    private int subscriptionStatus;

    public long getNextDeductTime() {
        return nextDeductTime;
    }

    public long getServiceOrderEndDate() {
        return serviceOrderEndDate;
    }

    public long getServiceOrderStartDate() {
        return serviceOrderStartDate;
    }

    public int getServiceOrderStatus() {
        return serviceOrderStatus;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setNextDeductTime(long nextDeductTime) {
        this.nextDeductTime = nextDeductTime;
    }

    public void setServiceOrderEndDate(long serviceOrderEndDate) {
        this.serviceOrderEndDate = serviceOrderEndDate;
    }

    public void setServiceOrderStartDate(long serviceOrderStartDate) {
        this.serviceOrderStartDate = serviceOrderStartDate;
    }

    public void setServiceOrderStatus(int serviceOrderStatus) {
        this.serviceOrderStatus = serviceOrderStatus;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }
}
