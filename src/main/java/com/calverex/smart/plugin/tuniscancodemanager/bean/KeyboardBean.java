package com.calverex.smart.plugin.tuniscancodemanager.bean;

/**
 * The texts of the scanner's keyboard input screen; an empty one keeps the screen's own.
 */
public class KeyboardBean {
    public String title;
    public String subtitle;
    public String confirmText;
    public String hint;
}
