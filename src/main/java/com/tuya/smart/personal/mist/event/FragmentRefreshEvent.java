/*
 * Callback contract through which a listener receives a refresh event.
 */
package com.tuya.smart.personal.mist.event;

import unnamed.RefreshEvent;

public interface FragmentRefreshEvent {
    void onEvent(RefreshEvent event);


}
