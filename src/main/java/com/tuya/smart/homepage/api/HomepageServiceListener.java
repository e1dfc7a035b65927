/*
 * Callbacks for home-page events: home switched, page visible, refresh requested.
 */
package com.tuya.smart.homepage.api;

public interface HomepageServiceListener {
    public void onHomeSwitched();

    public void onVisible();

    public void onRefresh();
}
