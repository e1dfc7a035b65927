/*
 * Plain holder of four public String fields, each null until assigned.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

public class PushRouteInfo {
    public String recordId;
    public String pushType;
    public String tab;
    public String extraInfo;
}
