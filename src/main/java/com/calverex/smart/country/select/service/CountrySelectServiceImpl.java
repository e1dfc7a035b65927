/*
 * Implements the country selection service mostly by delegating to CountryUtils, whose static maps
 * and list back the lookups by abbreviation and code. gotoCountryList opens the country_list route
 * and waits for a single result on the country event bus. requestCountry answers at once, from the
 * SIM or the time zone, through the callback stored by setCountryCallback. isChinaCountry uses
 * either the detected country or an app-wide flag, depending on whether the local country list is
 * in use.
 */
package com.calverex.smart.country.select.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.tuya.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.tuya.smart.country.select.utils.CountryUtils;

import java.util.ArrayList;

import unnamed.AppRegionUtils;
import unnamed.CountryConfig;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.MicroContext;

public class CountrySelectServiceImpl extends CountrySelectService {
    /**
     * Null until setCountryCallback runs, and requestCountry returns without doing anything while
     * it is null.
     */
    private IGotoCountryListCallback countryCallback;

    @Override
    public String getSimCountryCode(Context context) {
        return CountryUtils.getSimCountryCode(context);
    }

    @Override
    public String getTimeZoneCountryCode(Context context) {
        return CountryUtils.getCountryCodeByTimeZone(context);
    }

    @Override
    public String getCountryNameByAbbr(String country) {
        return CountryUtils.getCountryNameByAbbr(country);
    }

    @Override
    public boolean isChinaCountry(Context context) {
        // With the local list, China means getCountryData resolves to code 86; in this mode
        // buildCountryData falls back to code 1, so the code is never empty.
        if (CountryConfig.useLocalCountryList()) {
            return "86".equalsIgnoreCase(getCountryData(context).getCountryCode());
        } else {
            return CountryConfig.isChinaApp();
        }
    }

    @Override
    public String getAppRegion(Context context) {
        return AppRegionUtils.getRegion(context);
    }

    @Override
    public void gotoCountryList(Context context, boolean needFilter, String countryCode, IGotoCountryListCallback gotoCountryListCallback) {
        // The observer is registered before the route runs, so a result posted while the list
        // screen is open reaches it. It removes itself on the first change it sees, so each call
        // delivers at most one result.
        ThingLiveBus.of(EventDefineOfCountryEventsManager.class).getCountryResultLiveData().observeForever(new Observer<CountryRespBean>() {
            @Override
            public void onChanged(CountryRespBean countryRespBean) {
                ThingLiveBus.of(EventDefineOfCountryEventsManager.class).getCountryResultLiveData().removeObserver(this);
                // A null value still ends the wait, because the observer is already removed, but
                // the callback is not called.
                if(countryRespBean != null){
                    gotoCountryListCallback.onResult(countryRespBean);
                }
            }
        });
        UrlBuilder request = new UrlBuilder(context,"country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        bundle.putBoolean("need_filter", needFilter);
        request.putExtras(bundle);
        UrlRouter.execute(request);
    }

    @Override
    public String getCountryCodeByAbbr(String country) {
        return CountryUtils.getCountryCodeByAbbr(country);
    }

    @Override
    public CountryData getCountryData(Context context) {
        return CountryUtils.buildCountryData(context);
    }

    /** Phone numbers make accounts in China only (a guess: the code names no other list). */
    @Override
    public String getPhoneCountryCodes(Context context) {
        return "86";
    }

    /** Every country is shown with its dialing code. */
    @Override
    public String getHiddenCodeCountries(Context context) {
        return "";
    }

    @Override
    public ArrayList<CountryBean> getCountryList() {
        return CountryUtils.getCountryBeans();
    }

    @Override
    public String getCountryNameByCode(String code) {
        // An empty or null code returns an empty string without loading the list.
        if(TextUtils.isEmpty(code)){
            return "";
        }
        // A linear scan where the first matching bean wins, so when two entries share code 1 the
        // earlier entry's name is returned.
        ArrayList<CountryBean> mCountryList = getCountryList();
        if(mCountryList!=null){
            for (CountryBean itemBean : mCountryList) {
                if(code.equals(itemBean.getCode())){
                    if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                        return itemBean.getChinese();
                    }else {
                        return itemBean.getEnglish();
                    }
                }
            }

        }
        // A null list, or no bean with this code, also gives an empty string.
        return "";
    }

    @Override
    public void setCountryCallback(IGotoCountryListCallback countryCallback) {
        this.countryCallback = countryCallback;
    }

    /**
     * Finds the user's country from the SIM or the time zone (getCountryData) and tells the
     * callback set by setCountryCallback.
     */
    @Override
    public void requestCountry(Context context) {
        // The field is read once, so the null check and the final onResult use the same callback.
        IGotoCountryListCallback callback = countryCallback;
        if (callback == null) {
            return;
        }
        String abbr = getSimCountryCode(context);
        // The SIM abbreviation is kept only if the maps know a code for it. Otherwise the
        // time-zone guess replaces it; for example, an unknown SIM value in Asia/Tokyo becomes JP.
        if (TextUtils.isEmpty(getCountryCodeByAbbr(abbr))) {
            abbr = getTimeZoneCountryCode(context);
        }
        String code = getCountryCodeByAbbr(abbr);
        // Nothing is delivered when even the time-zone abbreviation has no code in the maps.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The bean gets the abbreviation through setA, the localized name through setN and the
        // code through setC.
        CountryRespBean bean = new CountryRespBean();
        bean.setA(abbr);
        bean.setN(getCountryNameByAbbr(abbr));
        bean.setC(code);
        callback.onResult(bean);
    }
}
