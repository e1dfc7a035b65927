/*
 * Supplies the login country list by loading it through LocalCountryLoader with the application
 * from MicroContext. Each call loads the list again, with no caching here.
 */
package com.tuya.smart.login.base.service;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.api.loginapi.LoginCountryService;

import java.util.ArrayList;

import com.calverex.smart.api.MicroContext;
import unnamed.LocalCountryLoader;

public class LoginCountryServiceImpl extends LoginCountryService {
    @Override
    public ArrayList<CountryBean> getCountryList() {
        return LocalCountryLoader.load(MicroContext.getApplication());
    }
}
