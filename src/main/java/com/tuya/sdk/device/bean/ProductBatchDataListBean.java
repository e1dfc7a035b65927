/*
 * Carries the product data of one batch as four separate lists, one per kind of product record,
 * through plain getters and setters. Each getter returns the stored list itself, which stays null
 * until its setter runs.
 */
package com.tuya.sdk.device.bean;

import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.List;

public class ProductBatchDataListBean {

    /**
     * Nothing ties the four lists together: their lengths and order are independent, so a caller
     * cannot assume index i in one list matches index i in another.
     */
    public List<ProductBean> productBeans;
    public List<ProductRefBean> productRefBeans;
    public List<ProductPanelInfoBean> productPanelInfoBeans;
    public List<ProductStandardConfig> productStandardConfigs;


    public List<ProductBean> getProductBeans() {
        return productBeans;
    }

    public List<ProductPanelInfoBean> getProductPanelInfoBeans() {
        return productPanelInfoBeans;
    }

    public List<ProductRefBean> getProductRefBeans() {
        return productRefBeans;
    }

    public List<ProductStandardConfig> getProductStandardConfigs() {
        return productStandardConfigs;
    }

    public void setProductBeans(List<ProductBean> productBeans) {
        this.productBeans = productBeans;
    }

    public void setProductPanelInfoBeans(List<ProductPanelInfoBean> productPanelInfoBeans) {
        this.productPanelInfoBeans = productPanelInfoBeans;
    }

    public void setProductRefBeans(List<ProductRefBean> productRefBeans) {
        this.productRefBeans = productRefBeans;
    }

    public void setProductStandardConfigs(List<ProductStandardConfig> productStandardConfigs) {
        this.productStandardConfigs = productStandardConfigs;
    }
}
