/*
 * Abstract micro-service that implementations extend to supply the country list, as CountryBean
 * entries, used at login.
 */
package com.tuya.smart.api.loginapi;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

import com.calverex.smart.api.service.MicroService;

public abstract class LoginCountryService extends MicroService {
    public abstract ArrayList<CountryBean> getCountryList();
}
