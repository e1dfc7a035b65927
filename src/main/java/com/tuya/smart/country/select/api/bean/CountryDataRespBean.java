/*
 * Response bean type whose lists convertToCountryBeans turns into CountryBean lists.
 */
package com.tuya.smart.country.select.api.bean;

import com.calverex.smart.country.select.api.bean.CountryRespBean;

public class CountryDataRespBean extends CountryRespBean {
}
