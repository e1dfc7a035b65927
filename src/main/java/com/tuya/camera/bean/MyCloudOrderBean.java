package com.tuya.camera.bean;

import java.util.List;

/**
 * Holds one page of the order-list query result: the orders, the request id, total record count,
 * current page number and total amount.
 */
public class MyCloudOrderBean {

    private List<CloudOrderBean> orderList;
    private String requestId;
    /**
     * Counts records across all pages, so it can exceed orderList's size; compare the two to tell
     * whether more pages exist.
     */
    private int totalRecords;
    private int currentPageNo;
    /**
     * A primitive double, unlike the string amounts inside each CloudOrderBean, and 0.0 when
     * unset.
     */
    private double totalAmount;

    public List<CloudOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CloudOrderBean> orderList) {
        this.orderList = orderList;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

}
