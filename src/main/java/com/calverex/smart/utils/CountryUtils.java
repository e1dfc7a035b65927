package com.calverex.smart.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;

/**
 * The dialing code of the country the app works in, as the country service finds it (SIM, time zone,
 * the app's list); "" when the service is not there.
 */
public final class CountryUtils {

    private CountryUtils() {
    }

    public static String getCountryCode(Context context) {
        CountrySelectService service = MicroContext.getService(CountrySelectService.class.getName());
        CountryData data = service == null ? null : service.getCountryData(context);
        return data == null || data.getCountryCode() == null ? "" : data.getCountryCode();
    }
}
