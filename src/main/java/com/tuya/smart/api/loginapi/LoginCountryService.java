package com.tuya.smart.api.loginapi;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

import unnamed.BaseService;

/**
 * Supplies the country list used by login.
 */
public abstract class LoginCountryService extends BaseService {
    public abstract ArrayList<CountryBean> getCountryList();
}
