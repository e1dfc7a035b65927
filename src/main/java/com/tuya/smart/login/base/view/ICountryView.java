/*
 * Declares the one callback through which a view receives a list of countries to display.
 */
package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.country.select.api.bean.CountryData;

import java.util.List;

public interface ICountryView extends IView {
    void showCountries(List<CountryData> countryList);
}
