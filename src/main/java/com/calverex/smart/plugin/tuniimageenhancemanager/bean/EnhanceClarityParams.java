/*
 * Describes one clarity job: two image paths, a device id, and two codes that start at
 * EnhanceTypeNULL and EnhanceOutputResolutionOriginal.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

import androidx.annotation.NonNull;

public class EnhanceClarityParams {

    @NonNull
    public String inputImagePath;
    @NonNull
    public int enhanceType = EnhanceType.EnhanceTypeNULL; //增强类型
    @NonNull
    public String outputImagePath;
    @NonNull
    public int enhanceOutputResolution = EnhanceOutputResolution.EnhanceOutputResolutionOriginal;
    @NonNull
    public String devId;
}
