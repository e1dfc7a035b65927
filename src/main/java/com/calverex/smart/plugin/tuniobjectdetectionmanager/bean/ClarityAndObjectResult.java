/*
 * Result bean that pairs two probability scores with a flag saying whether an object was found.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class ClarityAndObjectResult {
    @NonNull
    public Float sharpProbability; // 清晰度概率 0.0~1.0
    @NonNull
    public Float blurProbability;  // 模糊度概率 0.0~1.0
    @NonNull
    public boolean hasObject; // 是否有对象
}
