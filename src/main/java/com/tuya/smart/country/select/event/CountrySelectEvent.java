/*
 * Listener contract for country selection event data.
 */
package com.tuya.smart.country.select.event;

import unnamed.CountrySelectEventData;

public interface CountrySelectEvent {
    void onEvent(CountrySelectEventData resultData);
}
