/*
 * Receives the country picked from the list or found by requestCountry.
 */
package com.calverex.smart.country.select.api.callback;

import com.calverex.smart.country.select.api.bean.CountryRespBean;

public interface IGotoCountryListCallback {
    void onResult(CountryRespBean countryBean);
}
