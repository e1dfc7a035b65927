/*
 * Inputs for one oral image check: device id, source image path and output image path.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager.bean;

import androidx.annotation.NonNull;

public class OralDiseaseParams {
    @NonNull
    public String devId;

    @NonNull
    public String inputImagePath;

    @NonNull
    public String outImagePath;
}
