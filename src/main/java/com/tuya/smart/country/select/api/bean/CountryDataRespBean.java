package com.tuya.smart.country.select.api.bean;

/**
 * Adds nothing to CountryRespBean; used as the element type of the raw fetch result before
 * conversion.
 */
public class CountryDataRespBean extends CountryRespBean {
}
