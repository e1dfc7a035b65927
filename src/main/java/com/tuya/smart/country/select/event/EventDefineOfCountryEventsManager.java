/*
 * Event bus definition that exposes the live data which carries country results to
 * gotoCountryList's observer.
 */
package com.tuya.smart.country.select.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;

public interface EventDefineOfCountryEventsManager {
    ThingLiveData<CountryRespBean> getCountryResultLiveData();
}
