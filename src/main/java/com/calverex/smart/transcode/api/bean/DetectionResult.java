package com.calverex.smart.transcode.api.bean;

import android.graphics.RectF;

/** One detected object: its box in image pixels, its score, and its class id and label. */
public class DetectionResult {
    public RectF boundingBox;
    public float score;
    public int classId;
    public String className;

    public DetectionResult(RectF boundingBox, float score, int classId, String className) {
        this.boundingBox = boundingBox;
        this.score = score;
        this.classId = classId;
        this.className = className;
    }
}
