/*
 * Request bean for one image job: input and output paths, a DetectType code that defaults to pets,
 * and an ImageEditType code that defaults to no effect.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class DetectImageParams {
    @NonNull
    public String inputPath;  // 输入文件路径
    @NonNull
    public String outputPath; // 输出文件路径
    @NonNull
    public int detectType = DetectType.VideoDetectMainBodyTypePet; // 默认设置为检测宠物
    @NonNull
    public int imageEditType = ImageEditType.ImageEditTypeNoEffect; // 默认设置为无效果 ImageEditTypeMosaic ImageEditTypeNoEffect ImageEditTypeHighlight
}
