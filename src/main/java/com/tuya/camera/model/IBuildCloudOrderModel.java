/*
 * Declares a model for ordering cloud storage. Setters choose the commodity code, cycle count, pay
 * provider, pricing cycle and order type. Query calls fetch commodities, price and served status,
 * createOrder places the order, and the getters return what was fetched.
 */
package com.tuya.camera.model;

import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudPriceBean;
import com.tuya.camera.bean.CloudServiedBean;
import com.tuya.smart.camera.utils.PricingCycle;
import com.tuya.smart.easypay.pay.PayProvider;

public interface IBuildCloudOrderModel {
    String INSTANCE_NEW_ORDER_EXISTED = "INSTANCE_NEW_ORDER_EXISTED";
    String UNKNOWN_ERROR = "UNKNOWN_ERROR";

    int MSG_PAY_PROVIDER_NONE = 2001;
    int MSG_CREATE_ORDER_FAILURE = 2002;

    void getUserServied();

    void queryCommodity();

    void createOrder();

    void queryPrice();

    CloudCommoditiesBean getCloudCommodities();

    CloudPriceBean getCloudPrice();

    CloudServiedBean getCloudServied();

    void setCommodityCode(String commodityCode);

    void setCloudNum(int cycle);

    void setPayProvider(PayProvider provider);

    void setPricingCycle(PricingCycle cycle);

    void setOrderType(String orderType);

    int cloudMuste();

    int cloudPlus();

}
