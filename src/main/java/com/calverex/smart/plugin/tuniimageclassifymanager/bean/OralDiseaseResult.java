/*
 * Outcome of one oral image check: a flag for images that are not oral, a nullable list of disease
 * code strings and four nullable preview image paths.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OralDiseaseResult {
    // 是否非口腔图像
    @NonNull
    public boolean nonOral;
    // 疾病类型
    @Nullable
    public List<String> diseaseType;
    // 自然光
    @Nullable
    public String sunlightPath;
    // 热力图
    @Nullable
    public String heatMapPath;
    // 灰度信息
    @Nullable
    public String grayscalePath;
    // 色差信息
    @Nullable
    public String chromaPath;
}
