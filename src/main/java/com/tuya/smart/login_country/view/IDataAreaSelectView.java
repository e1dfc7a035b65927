/*
 * Callbacks a view implements to show a selected region or country, or to clear that selection.
 */
package com.tuya.smart.login_country.view;

import com.tuya.smart.android.user.bean.Region;

public interface IDataAreaSelectView {
    void onRegionSelected(Region region);

    void showCountryName(String countryName, String countryCode);

    void showCountryCode(String countryName, int countryCode);

    void clearAreaSelection();
}
