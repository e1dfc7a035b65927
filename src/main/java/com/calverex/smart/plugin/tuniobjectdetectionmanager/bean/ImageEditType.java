/*
 * Integer codes for the image effect: 1 no effect, 2 highlight, 3 mosaic.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

public class ImageEditType {
    public static final int ImageEditTypeNoEffect = 1;
    public static final int ImageEditTypeHighlight = 2;
    public static final int ImageEditTypeMosaic = 3;
}
