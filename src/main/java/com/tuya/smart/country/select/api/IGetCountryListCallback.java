/*
 * Reports a country list fetch: the beans on success, or an error code and message.
 */
package com.tuya.smart.country.select.api;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public interface IGetCountryListCallback {
    void onSuccess(ArrayList<CountryBean> countryBeans);

    void onError(String errorCode, String errorMsg);
}
