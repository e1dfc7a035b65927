/*
 * Declares the model for a user's cloud storage orders: the order rows, cancelling or paying a
 * chosen order, re-running payment through a set PayProvider, and the amount of the chosen order.
 */
package com.tuya.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.bean.CloudOrderBean;
import com.tuya.smart.easypay.pay.PayProvider;

import java.util.List;

public interface IMyCloudOrderModel {
    List<IDisplayableItem> getListShowData();

    void gotoCancelCloudOrder(CloudOrderBean orderBean);

    void gotoPayCloudOrder(CloudOrderBean orderBean);

    void setPayProvider(PayProvider provider);

    /**
     * In the implementation this reads the provider set above and the order chosen by
     * gotoPayCloudOrder, so both must be set first.
     */
    void repeatPay();

    String getTradeAmount();
}
