package com.tuya.smart.homepage.view.api;

/**
 * The home page's device list view, as the home page view service hands it out
 * (NormalHomepageFragment is one). Its callers use no members of it.
 */
public interface IHomeView {
}
