/*
 * Button styling that adds an image position, with -1 as the unset marker. Example: while unset,
 * getImagePosition(2) returns 2; after setImagePosition(0), it returns 0.
 */
package com.tuya.smart.widget.bean;

public class TYButtonUIBean extends TYTextViewBean {
    private int imagePosition = -1;

    /**
     * @return imagePosition，未设置时返回 defaultPosition
     */
    public int getImagePosition(int defaultPosition) {
        if (-1 == imagePosition) {
            return defaultPosition;
        }
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }
}
