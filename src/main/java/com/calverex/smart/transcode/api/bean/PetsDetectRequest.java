package com.calverex.smart.transcode.api.bean;

/** A pet image check's verdict: whether the image is unfit, and why (a PetsDetectCheckError code). */
public class PetsDetectRequest {
    public String imagePath;
    public boolean lowQuality;
    public Integer lowQualityReason;
}
