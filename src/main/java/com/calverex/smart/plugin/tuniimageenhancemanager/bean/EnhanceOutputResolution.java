/*
 * Lists output size codes; saveEnhancedImage scales to a width of 640, 720 or 1080 for codes 2 to
 * 4 and leaves any other code unscaled.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

public class EnhanceOutputResolution {

    public static final int EnhanceOutputResolutionOriginal = 1;
    public static final int EnhanceOutputResolution640P = 2;
    public static final int EnhanceOutputResolution720P = 3;
    public static final int EnhanceOutputResolution1080P = 4;
}
