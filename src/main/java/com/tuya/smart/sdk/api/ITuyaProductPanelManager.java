/*
 * Holds product panel info beans, added one at a time or as a list and updated one at a time. It
 * returns them by product id or all together, through local-only getters or the general getters.
 * Local memory and the cache are cleared by separate calls.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.List;

public interface ITuyaProductPanelManager {
    void update(ProductPanelInfoBean bean);

    void putProductPanelInfoBean(ProductPanelInfoBean bean);

    void putProductPanelInfoBeanList(List<ProductPanelInfoBean> infoBeans);

    void clearLocalMemory();

    ProductPanelInfoBean getProductPanelInfoBeanFromLocal(String productId);

    ProductPanelInfoBean getProductPanelInfoBean(String productId);

    List<ProductPanelInfoBean> getProductPanelInfoBeanListFromLocal();

    List<ProductPanelInfoBean> getProductPanelInfoBeanList();

    void clearCache();
}
