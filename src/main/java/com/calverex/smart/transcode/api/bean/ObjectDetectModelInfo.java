/*
 * Settings for an object detector: the score threshold, thread count, most results, model file and
 * the labels to keep.
 */
package com.calverex.smart.transcode.api.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class ObjectDetectModelInfo {
    public float threshold = 0.4f;
    public int numThreads = 2;
    public int maxResults = 2;
    public String modelPath;
    public List<String> labelAllowList;

    public boolean isValid(){
        // Gives false for a null or empty path, or a null or empty label list; the threshold and
        // the two counts are not checked.
        return !TextUtils.isEmpty(modelPath) && (labelAllowList != null && !labelAllowList.isEmpty());
    }

    @NonNull
    @Override
    public String toString() {
        return "ObjectDetectModelInfo{" +
                "threshold=" + threshold +
                ", numThreads=" + numThreads +
                ", maxResults=" + maxResults +
                ", modelPath='" + modelPath + '\'' +
                ", labelAllowList=" + labelAllowList +
                '}';
    }
}
