/*
 * Abstract micro-service contract for image distortion work. init2 takes an
 * ImageDistortionInitBean, whose fields match the native init parameters. processImage takes a
 * context, a source path, an optional output path and a callback, and destroy releases resources.
 */
package com.calverex.smart.image.distortion.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.image.distortion.api.bean.ImageDistortionInitBean;

public abstract class ImageDistortionService extends MicroService {

    public abstract void init2(@NonNull ImageDistortionInitBean initBean);

    /**
     * 处理并保存图片
     * @param originalImagePath 原始图片路径
     * @param processedImagePath 处理后图片保存路径
     * @param notifier 图片处理通知回调
     */
    public abstract void processImage(@NonNull Context context,
                                      @NonNull String originalImagePath,
                                      @Nullable String processedImagePath,
                                      ImageDistortionCallback notifier);

    /**
     * 资源销毁
     */
    public abstract void destroy();

}
