/*
 * Holds popup style strings: a corner radius plus the cancel item's font, text color and
 * background color.
 */
package com.tuya.smart.widget;

import com.tuya.smart.bean.UIBaseBean;

public class PopWindowBean extends UIBaseBean {

    public String cornerRadius;
    public String cancelFont;
    public String cancelColor;
    public String cancelBackgroundColor;
}
