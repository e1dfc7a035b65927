package com.tuya.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Gives onVisible an empty default; subclasses must still implement the other callbacks.
 */
public abstract class AbsHomepageService extends MicroService implements HomepageServiceListener {

    @Override
    public void onVisible() {

    }

    /**
     * Devices were bound to the home or put in its rooms elsewhere (the nearby devices' pages): the
     * home page refreshes.
     */
    public void onRoomRelationChanged() {
        onRefresh();
    }

}
