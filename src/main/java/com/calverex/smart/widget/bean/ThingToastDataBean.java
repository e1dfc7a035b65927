package com.calverex.smart.widget.bean;

/**
 * What a loading toast shows and how: its text, how long it stays (seconds below 100, else
 * milliseconds; 0 stays until dismissed), its theme id, whether the page behind is dimmed and
 * whether back closes it.
 */
public class ThingToastDataBean {
    public String tips;
    public int dismissTime;
    public String thingThemeID;
    public boolean dimBehind;
    public boolean cancelable;
}
