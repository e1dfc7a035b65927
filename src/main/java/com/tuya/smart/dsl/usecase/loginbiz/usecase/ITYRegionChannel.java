/*
 * Declares region selection for sign-in: showing a country picker, loading the default region,
 * reporting the user's current country, and fallbacks for server errors and single-entry lists.
 * Picker and default loading answer through one-method callbacks carrying a TYChannelCountryModel;
 * the other methods return directly.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.IBaseKeep;
import com.tuya.smart.dsl.usecase.loginbiz.model.TYChannelCountryModel;

public interface ITYRegionChannel extends IBaseKeep {
    String NAME = "TYRegionChannel";

    /**
     * 展示国家列表
     */
    public void showRegion(String selectedRegionCode, boolean pickPhoneNum, IShowRegionCallback callback);

    /**
     * 返回当前用户国家
     */
    TYChannelCountryModel userCurrentCountry();

    /**
     * 加载默认地区
     */
    public void loadDefaultRegion(ILoadDefaultRegionCallback callback);

    /**
     * 国家列表加载完毕
     */
    public void loadRegions();

    /**
     * 服务器错误默认国家
     */
    public String fixedCountryCode();

    /**
     * 默认只有一个地区，此时可选择地区
     */
    boolean defaultRegionListOnlyOne();

    /**
     * 返回默认地区回调
     */
    public interface ILoadDefaultRegionCallback {
        /**
         * Receives the model for the default region once loading completes.
         */
        void onDefaultRegionLoaded(TYChannelCountryModel model);
    }

    /**
     * 国家选择回调
     */
    public interface IShowRegionCallback {
        void onRegionSelected(TYChannelCountryModel model);
    }
}
