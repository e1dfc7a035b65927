package com.calverex.smart.transcode.api.bean;

import java.util.List;

/**
 * A pet image check's input: the image, the detection model, the labels that count as the pet and
 * the least share of the image that the pet's box must cover.
 */
public class PetsDetectResult {
    public String srcPath;
    public String modelPath;
    public List<String> LabelAllowList;
    public float ratio;
}
