package com.calverex.smart.country.select.api.service;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;

import java.util.ArrayList;

/**
 * Country lookups keyed either by two-letter abbreviation such as "US" or by dialing code such as
 * "1".
 */
public interface ICountrySelectService {
    String getSimCountryCode(Context context);

    String getTimeZoneCountryCode(Context context);

    String getCountryNameByAbbr(String country);

    String getCountryNameByCode(String country);
    String getCountryCodeByAbbr(String country);

    boolean isChinaCountry(Context context);

    /** Whether the app works outside China, where the home-market social channels are not offered. */
    default boolean isOverseas(Context context) {
        return !isChinaCountry(context);
    }

    String getAppRegion(Context context);

    CountryData getCountryData(Context context);

    /**
     * The callback is told the country that requestCountry finds, replacing the locally cached one.
     */
    void setCountryCallback(IGotoCountryListCallback countryCallback);

    /**
     * Asks the cloud for the user's country; the answer goes to the callback set by
     * setCountryCallback.
     */
    void requestCountry(Context context);

    ArrayList<CountryBean> getCountryList();

    /**
     * needFilter asks the list page to hide China; countryCode is passed through as the
     * preselected entry.
     */
    void gotoCountryList(Context context, boolean needFilter, String countryCode, IGotoCountryListCallback gotoCountryListCallback);

    /** The dialing codes (comma-separated) of the countries whose phone numbers can make an account. */
    String getPhoneCountryCodes(Context context);

    /** The dialing codes (comma-separated) of the countries shown without their dialing code. */
    String getHiddenCodeCountries(Context context);
}
