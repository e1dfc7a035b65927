package com.calverex.smart.plugin.tuniphonescreenmanager.bean;

/**
 * Whether the screen is kept on.
 */
public class SetKeepScreenOnParam {
    public boolean keepScreenOn;
}
