/*
 * Listener interface that is handed a CountryEvent through onEvent.
 */
package com.tuya.smart.login.base.event;

import unnamed.CountryEvent;

public interface CountrySelectEvent {
    void onEvent(CountryEvent countryEvent);
}
