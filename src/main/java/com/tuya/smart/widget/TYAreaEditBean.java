/*
 * Holds text area style strings: input font and color, placeholder color, and tips font and color.
 */
package com.tuya.smart.widget;

import com.tuya.smart.bean.UIBaseBean;

public class TYAreaEditBean extends UIBaseBean {
    public String inputFont;
    public String inputFontColor;
    public String placeholderColor;
    public String tipsFont;
    public String tipsColor;
}
