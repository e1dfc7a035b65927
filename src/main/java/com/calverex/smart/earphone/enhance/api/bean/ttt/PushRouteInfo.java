/*
 * Plain holder of four public string fields with no behavior.
 */
package com.calverex.smart.earphone.enhance.api.bean.ttt;

public class PushRouteInfo {
    public String pushType;
    public String tab;
    public String recordId;
    public String extraInfo;
}
