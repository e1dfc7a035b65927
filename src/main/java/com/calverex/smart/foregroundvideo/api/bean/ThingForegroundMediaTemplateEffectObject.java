/*
 * Plain data holder for one effect: its code, name, output duration and two links, all public
 * mutable fields with no constructor logic.
 */
package com.calverex.smart.foregroundvideo.api.bean;

import androidx.annotation.NonNull;

/**
 * 前景特效。
 */
public class ThingForegroundMediaTemplateEffectObject {
    /**
     * 特效代码。
     */
    public @NonNull String code;
    /**
     * 特效名称。
     */
    public @NonNull String name;
    /**
     * 特效输出视频时长。
     */
    public @NonNull Integer ouputDuration;
    /**
     * 特效预览视频链接。
     */
    public @NonNull String effectPreviewUrl;
    /**
     * 特效资源链接。
     */
    public @NonNull String resourceUrl;

    @NonNull
    @Override
    public String toString() {
        // Strings are quoted but the Integer duration is not; an unset field prints as null
        // because the annotations are not enforced at runtime.
        return "ThingForegroundMediaTemplateEffectObject{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", ouputDuration=" + ouputDuration +
                ", effectPreviewUrl='" + effectPreviewUrl + '\'' +
                ", resourceUrl='" + resourceUrl + '\'' +
                '}';
    }
}
