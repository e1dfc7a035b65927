/*
 * Describes one country entry with name, first letter, code and abbreviation, passed back by
 * region callbacks.
 */
package com.tuya.smart.dsl.usecase.loginbiz.model;

import androidx.annotation.Keep;

@Keep
public class TYChannelCountryModel {
    @Keep
    public String countryName;
    @Keep
    public String firstLetter;
    @Keep
    public String countryCode;
    @Keep
    public String countryAbb;
}
