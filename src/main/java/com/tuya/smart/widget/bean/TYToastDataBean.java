/*
 * Holds a toast's tip text, dismiss time and theme identifier.
 */
package com.tuya.smart.widget.bean;

public class TYToastDataBean {
    public String tips;
    public int dismissTime;
    public String tyThemeID;
}
