package com.tuya.smart.interior.home;

import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.ArrayList;

/**
 * home data local cache
 *
 */
public interface ITuyaHomeDataLocalCache {

    /**
     * get standard product config list.
     */
    @Deprecated
    void getStandardProductConfigList(long homeId, ITuyaDataCallback<ArrayList<ProductStandardConfig>> callback);

    /**
     * get product ref list.
     */
    @Deprecated
    void getProductRefList(ArrayList<String> productIds, long homeId, ITuyaDataCallback<ArrayList<ProductRefBean>> callback);
}
