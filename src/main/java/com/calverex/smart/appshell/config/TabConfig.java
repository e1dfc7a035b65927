package com.calverex.smart.appshell.config;

/**
 * One tab of the home screen, as the tab config file (tab_config.json) lists it: its name, the
 * class that builds its page (tabGetter) or the url that it opens, and how its icon is tinted.
 */
public class TabConfig {

    public String name;

    /** The name that the tab_icon_tintable pack setting keys the tab's tints by. */
    public String ngName;

    /** The ITabGetter class that gives the tab's indicator view and page. */
    public String tabGetter;

    /** A tab that opens a url instead of showing a page. */
    public String url;

    /** The tab's place among the tabs that show a page. */
    public int index;

    /** Tint the icon in the unselected (or selected) state; null leaves the default. */
    public Boolean isNormalTint;

    public Boolean isSelectTint;
}
