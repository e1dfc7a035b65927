package com.calverex.smart.uibizcomponents.home.nav.api;

/**
 * The home-name bar that a page's toolbar shows; its {@link IThingHomeNav} shows the home's name.
 */
public interface IHomeNavContainer {
    IThingHomeNav getHomeNav();
}
