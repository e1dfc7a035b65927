/*
 * Immutable holder for one country's name, code, flag URL and pinyin, built by
 * CountryUtils.buildCountryData.
 */
package com.calverex.smart.country.select.api.bean;

public class CountryData {
    private final String countryCode;
    private final String countryName;
    private final String countryFlagUrl;
    private final String pinyin;

    /**
     * The constructor takes the name before the code, the reverse of the field order;
     * buildCountryData passes empty strings for the flag URL and pinyin.
     */
    public CountryData(String countryName, String countryCode, String countryFlagUrl, String pinyin) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.countryFlagUrl = countryFlagUrl;
        this.pinyin = pinyin;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public String getCountryFlagUrl(){
        return countryFlagUrl;
    }

    public String getCountryName(){
        return countryName;
    }

    public String getPinyin(){
        return pinyin;
    }

}
