package com.calverex.smart.plugin.tunidifflayermanager.bean;

/**
 * Whether a page's native views stop taking touches.
 */
public class NativeDisabledParam {
    public boolean nativeDisabled;
    public String pageId;
}
