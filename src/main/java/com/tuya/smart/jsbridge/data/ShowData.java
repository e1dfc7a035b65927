/*
 * Describes a popup by its id, with width and height as doubles, display flags and a position
 * string.
 */
package com.tuya.smart.jsbridge.data;

public class ShowData {
    public String popupId;
    public double height;
    public double width;
    public boolean transparent;//是否透明，默认false
    public boolean mask = true;//是否要遮罩，默认true
    public boolean maskClosable = true;//是否点击遮罩页面关闭，默认true
    public String position;//使id对应的弹框在页面中的位置
}
