/*
 * Holds text input style strings: font, text color and placeholder color.
 */
package com.tuya.smart.widget;

import com.tuya.smart.bean.UIBaseBean;

public class TYEditBean extends UIBaseBean {
    public String inputFont;
    public String inputFontColor;
    public String placeholderColor;
}
