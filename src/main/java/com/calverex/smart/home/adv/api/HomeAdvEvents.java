/*
 * Event keys for home and room page refreshes and tab changes; several values differ from their
 * constant names, so match listeners on the value.
 */
package com.calverex.smart.home.adv.api;

import org.jetbrains.annotations.NotNull;

public class HomeAdvEvents {
    public static final String HOME_ADV_REFRESH = "home_adv_refresh";
    public static final String HOME_ADV_PAGE_TAB_CHANGE = "homeadv_page_tab_change";
    public static final String ROOM_DEVICES_REFRESH = "room_devices_refresh";
    public static final String HOME_ADV_ROOM_PAGE_TAB_CHANGE = "room_page_tab_change";
    @NotNull
    public static final String HOME_ADV_ROOM_PAGE_REFRESH_EVENT = "room_page_refresh_event";

}
