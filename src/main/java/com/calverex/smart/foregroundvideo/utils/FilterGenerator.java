/*
 * Builds ffmpeg filter strings that crop a source to the target aspect ratio, scale to the target
 * size and force square pixels. buildCropScaleFilter centers the crop on a given rectangle,
 * buildCenterCropFilter on the whole frame; both shrink an oversized crop to the largest
 * same-ratio box that fits the source, then clamp its origin inside the frame.
 */
package com.calverex.smart.foregroundvideo.utils;

import android.graphics.RectF;
import android.util.Size;

import java.util.Locale;

public class FilterGenerator {
    /**
     * 生成裁剪和缩放视频过滤器字符串的方法
     *
     * @param srcSize            源视频的尺寸（宽度和高度）
     * @param rect               裁剪区域，包含左上角坐标、宽、高
     * @param sampleScreenRatio  目标视频的尺寸，用于宽高比和缩放
     * @return                   生成的ffmpeg过滤器字符串
     */
    public static String buildCropScaleFilter(Size srcSize, RectF rect, Size sampleScreenRatio) {
        // 从源尺寸中获取原始视频的宽度和高度
        float originalWidth = srcSize.getWidth();
        float originalHeight = srcSize.getHeight();

        // 计算原始视频的宽高比
        float inputAspectRatio = originalWidth / originalHeight;

        // 从目标尺寸中获取目标视频的宽度和高度
        float targetWidth = sampleScreenRatio.getWidth();
        // A zero height makes the ratio infinite or NaN rather than throwing, since this is float
        // division.
        float targetHeight = sampleScreenRatio.getHeight();

        // 计算目标视频的宽高比
        float targetAspectRatio = targetWidth / targetHeight;

        // 从裁剪区域中获取左、上坐标以及宽度、高度
        float rawLeft = rect.left;
        float rawTop = rect.top;
        // rawRight and rawBottom hold the rectangle's width and height, not its right and bottom
        // edges.
        float rawRight = rect.width();
        float rawBottom = rect.height();

        // 声明变量，用于ffmpeg过滤器字符串的组装
        float rawWidth, rawHeight;

        // 判断裁剪区域宽高比是否大于目标视频宽高比
        if (rawRight / rawBottom > targetAspectRatio) {
            // 如果大于，则裁剪区域比目标更宽，以裁剪区域宽度为基准，按目标宽高比计算裁剪框的高度
            rawWidth = rawRight;
            // The crop grows around the rectangle to reach the target ratio instead of cutting
            // into it: a 400x400 rectangle with a 720x1280 target becomes about 400x711.
            rawHeight = rawWidth / targetAspectRatio;
        } else {
            // 如果小于或等于，则需要根据裁剪区域高度和目标视频宽高比，计算裁剪框的宽度
            rawHeight = rawBottom;
            rawWidth = rawHeight * targetAspectRatio;
        }

        // 如果裁剪框的尺寸超出了原始视频的尺寸，则需要重新计算裁剪框尺寸，以确保裁剪框不会超出原始视频尺寸范围
        if (!(rawWidth <= originalWidth && rawHeight <= originalHeight)) {
            // Example: a 1000x1000 rectangle on a 1920x1080 source with a 720x1280 target needs
            // 1000x1778, too tall, so the wider source ratio picks full height, giving 607.5x1080.
            if (inputAspectRatio > targetAspectRatio) {
                // 如果原视频宽高比大于目标视频宽高比，则以高度为基准，计算裁剪框的宽度
                rawHeight = originalHeight;
                rawWidth = rawHeight * targetAspectRatio;
            } else {
                // 如果原视频宽高比小于或等于目标视频宽高比，则以宽度为基准，计算裁剪框的高度
                rawWidth = originalWidth;
                rawHeight = rawWidth / targetAspectRatio;
            }
        }

        // 计算裁剪框的左上角坐标，使裁剪框以裁剪区域中心为中心，并限制在原始视频范围内
        float posX = Math.max(0, Math.min(rawLeft + rawRight * 0.5f - rawWidth * 0.5f, originalWidth - rawWidth));
        // min keeps the far edge inside the source and max keeps the origin non-negative; in the
        // example above, center 500,500 gives posX 196.25 and posY -40 clamped to 0, formatted as
        // crop=608:1080:196:0,scale=720:1280,setsar=1, since %.0f rounds half up.
        float posY = Math.max(0, Math.min(rawTop + rawBottom * 0.5f - rawHeight * 0.5f, originalHeight - rawHeight));

        // 将计算得到的裁剪框的尺寸和位置，以及目标视频的宽度和高度，组装为ffmpeg过滤器字符串
        // setsar=1是为了使输出视频的像素宽高比变为1:1
        String scaleFilterString = String.format(
                Locale.getDefault(),
                "crop=%.0f:%.0f:%.0f:%.0f,scale=%.0f:%.0f,setsar=1",
                rawWidth, rawHeight, posX, posY, targetWidth, targetHeight
        );
        // 返回生成的ffmpeg过滤器字符串
        return scaleFilterString;
    }

    /**
     * 构建居中裁剪过滤器字符串
     *
     * @param inputSize 输入视频尺寸
     * @param outputSize 输出视频尺寸
     * @return 过滤器字符串
     */
    public static String buildCenterCropFilter(Size inputSize, Size outputSize) {
        // 获取原始视频的宽高
        float srcWidth = inputSize.getWidth();
        float srcHeight = inputSize.getHeight();
        // 获取目标视频的宽高
        float targetWidth = outputSize.getWidth();
        float targetHeight = outputSize.getHeight();
        // 定义一个变量表示原始视频的宽高比
        float srcAspectRatio = srcWidth / srcHeight;
        // 定义一个变量表示目标视频的宽高比
        float targetAspectRatio = targetWidth / targetHeight;
        // 定义变量用于存储裁剪后的宽度和高度
        float cropWidth, cropHeight;
        // 判断原始视频和目标视频的宽高比大小，选择相应的裁剪方式
        if (srcAspectRatio > targetAspectRatio) {
            // 如果原始视频更宽，则先以宽度为基准计算高度
            cropWidth = srcWidth;
            // When the source is wider than the target, this first guess works out taller than the
            // source, so the check below replaces it.
            cropHeight = cropWidth / targetAspectRatio;
        } else {
            // 如果原始视频更窄，则先以高度为基准计算宽度
            cropHeight = srcHeight;
            cropWidth = cropHeight * targetAspectRatio;
        }
        // 如果裁剪后的尺寸超出原始视频范围，则进行调整
        if (!(cropWidth <= srcWidth && cropHeight <= srcHeight)) {
            // Example: 1920x1080 to 720x1280 first gives 1920x3413, then full height 1080 with
            // width 607.5.
            if (srcAspectRatio > targetAspectRatio) {
                cropHeight = srcHeight;
                cropWidth = cropHeight * targetAspectRatio;
            } else {
                cropWidth = srcWidth;
                cropHeight = cropWidth / targetAspectRatio;
            }
        }
        // 计算居中裁剪区域的左上角坐标
        float cropX = Math.max(0, Math.min(srcWidth * 0.5f - cropWidth * 0.5f, srcWidth - cropWidth));
        // Centering then clamping gives cropX 656.25 and cropY 0 here, so the result is
        // crop=608:1080:656:0,scale=720:1280,setsar=1.
        float cropY = Math.max(0, Math.min(srcHeight * 0.5f - cropHeight * 0.5f, srcHeight - cropHeight));
        // 拼接并返回过滤器字符串
        return String.format(
                Locale.getDefault(),
                "crop=%.0f:%.0f:%.0f:%.0f,scale=%.0f:%.0f,setsar=1",
                cropWidth, cropHeight, cropX, cropY, targetWidth, targetHeight
        );
    }
}
