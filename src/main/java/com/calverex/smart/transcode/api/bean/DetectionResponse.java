package com.calverex.smart.transcode.api.bean;

import java.util.List;

/** One image's detections, the time the model took (ms) and the size of the image it saw. */
public class DetectionResponse {
    public List<DetectionResult> resultList;
    public long inferenceTime;
    public int height;
    public int width;
}
