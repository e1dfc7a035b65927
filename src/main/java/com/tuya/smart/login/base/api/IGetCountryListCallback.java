/*
 * Callback for a country-list request: onSuccess gets the list, onFailure gets a code and a
 * message.
 */
package com.tuya.smart.login.base.api;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public interface IGetCountryListCallback {

    void onSuccess(ArrayList<CountryBean> list);

    void onFailure(String code, String error);
}
