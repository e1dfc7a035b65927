package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Finds the page (Activity or Fragment) that a route opens, and routes to it.
 */
public abstract class PageRouteService extends MicroService {

    /** The page class of the route, or null when no page has it. */
    public abstract Class<?> getPageClass(String pageName);

    /** Opens the route's page: an Activity is started (null returned), a Fragment is returned. */
    public abstract Object routePage(UrlBuilder urlBuilder);
}
