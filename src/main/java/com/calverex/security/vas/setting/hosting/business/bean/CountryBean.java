package com.calverex.security.vas.setting.hosting.business.bean;

/**
 * The cloud's answer for a country that the hosting service offers ("queryCountries"). No caller reads a field of it yet.
 */
public class CountryBean {
}
