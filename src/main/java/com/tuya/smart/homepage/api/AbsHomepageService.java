package com.tuya.smart.homepage.api;

import unnamed.BaseService;

/**
 * Gives onVisible an empty default; subclasses must still implement the other callbacks.
 */
public abstract class AbsHomepageService extends BaseService implements HomepageServiceListener {

    @Override
    public void onVisible() {

    }

}
