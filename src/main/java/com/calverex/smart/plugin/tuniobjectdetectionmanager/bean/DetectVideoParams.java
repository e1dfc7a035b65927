/*
 * Request bean for one video job: input and output paths, plus the resolution, subject and
 * image-effect codes drawn from VideoConfig, DetectType and ImageEditType, and the audio edit
 * options.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class DetectVideoParams {

    @NonNull
    public String inputVideoPath;  // 输入文件路径
    @NonNull
    public String outputVideoPath; // 输出文件路径
    @NonNull
    public int videoConfig = VideoConfig.Level_1080; // 压制视频分辨率等级 默认1080P
    @NonNull
    public int detectType = DetectType.VideoDetectMainBodyTypePet; // 默认设置为检测宠物
    @NonNull
    public int imageEditType = ImageEditType.ImageEditTypeNoEffect; // 默认设置为无效果 ImageEditTypeMosaic ImageEditTypeNoEffect ImageEditTypeHighlight
    @NonNull
    public int audioEditType = AudioEditType.audioEditTypeNULL; // 默认不进行音频编辑
    @NonNull
    public Float originAudioVolume = 0.5f; //  原音音量
    @NonNull
    public Float overlayAudioVolume = 0.5f; // 覆盖音音量
    /**
     * musicPath has no initializer, so it stays null until the caller assigns it.
     */
    @NonNull
    public String musicPath;  // 音乐文件路径
}
