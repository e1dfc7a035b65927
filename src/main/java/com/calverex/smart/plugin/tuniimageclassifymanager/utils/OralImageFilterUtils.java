/*
 * Static helpers that run a bitmap through GPU filters to make three previews: sunlight, grayscale
 * and chroma. Each public entry builds either a single filter or a filter group and hands it to
 * applyFilter, which returns the processed bitmap. The three preview methods only delegate, to
 * adjustContrast, grayscaleSharpen and colorMatrixSharpen. No state is kept between calls, because
 * each call builds its own filters and its own GPUImage.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.calverex.smart.ai.image.gpu.GPUImage;
import com.calverex.smart.ai.image.gpu.filter.GPUImageColorMatrixFilter;
import com.calverex.smart.ai.image.gpu.filter.GPUImageContrastFilter;
import com.calverex.smart.ai.image.gpu.filter.GPUImageFilter;
import com.calverex.smart.ai.image.gpu.filter.GPUImageFilterGroup;
import com.calverex.smart.ai.image.gpu.filter.GPUImageGrayscaleFilter;
import com.calverex.smart.ai.image.gpu.filter.GPUImageSharpenFilter;

public class OralImageFilterUtils {

    /**
     * 调整对比度
     *
     * @param image 图像
     * @return 处理后的图像
     */
    public static Bitmap adjustContrast(Context ctx, Bitmap image, float contrast) {
        // The contrast argument is passed unchanged to the GPUImageContrastFilter constructor.
        GPUImageSharpenFilter mFilterSharp = new GPUImageSharpenFilter();
        mFilterSharp.w(1.5f);
        // 对比度调整过滤器
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(contrast);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        filterGroup.w(contrastFilter);
        filterGroup.w(mFilterSharp);

        return applyFilter(ctx, image, contrastFilter);
    }

    /**
     * The parameter is typed GPUImageFilter, so it takes a single filter as well as a
     * GPUImageFilterGroup, which the callers pass in its place. A new GPUImage is built from ctx
     * on every call, so no instance is reused between images.
     */
    private static Bitmap applyFilter(Context ctx, Bitmap image, GPUImageFilter filterGroup) {
        GPUImage mGPUImage = new GPUImage(ctx);
        // 【要处理的图片】
        mGPUImage.r(image);
        // 【处理方式】
        mGPUImage.q(filterGroup);
        // 【处理后的图片】
        return mGPUImage.j();
    }

    /**
     * 增加锐度
     *
     * @param image 图像
     * @return 处理后的图像
     */
    public static Bitmap grayscaleSharpen(Context ctx, Bitmap image) {
        // 【最终处理】轮廓锐化：锐化过滤器
        GPUImageSharpenFilter mFilterSharp = new GPUImageSharpenFilter();
        // The sharpen filter gets 1.5f here and 2.0f in colorMatrixSharpen, so the grayscale and
        // chroma previews differ in that value as well as in their first filter.
        mFilterSharp.w(1.5f);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        // 【1】去色：灰度处理
        filterGroup.w(new GPUImageGrayscaleFilter());
        // 【2】锐化
        filterGroup.w(mFilterSharp);
        // The group is passed as a single GPUImageFilter, holding the grayscale filter first and
        // the sharpen filter second.
        return applyFilter(ctx, image, filterGroup);
    }

    /**
     * 色值矩阵处理
     *
     * @param image 图像
     * @return 处理后的图像
     */
    public static Bitmap colorMatrixSharpen(Context ctx, Bitmap image) {
        // 【最终处理】轮廓锐化：锐化过滤器
        GPUImageSharpenFilter mFilterSharp = new GPUImageSharpenFilter();
        // This is 2.0f, against 1.5f in grayscaleSharpen.
        mFilterSharp.w(2.0f);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        // 【1】色值调整
        filterGroup.w(createColorMatrixFilter());
        // 【2】锐化
        filterGroup.w(mFilterSharp);
        // The group holds the colour matrix filter followed by the sharpen filter, and the output
        // bitmap comes from applyFilter.
        return applyFilter(ctx, image, filterGroup);
    }

    /** The sunlight preview: {@link #adjustContrast} of the given contrast. */
    public static Bitmap sunlightFilter(Context ctx, Bitmap image, float contrast) {
        return adjustContrast(ctx, image, contrast);
    }

    /** The grayscale preview: {@link #grayscaleSharpen}. */
    public static Bitmap grayscaleFilter(Context ctx, Bitmap image) {
        return grayscaleSharpen(ctx, image);
    }

    /** The chroma preview: {@link #colorMatrixSharpen}. */
    public static Bitmap chromaFilter(Context ctx, Bitmap image) {
        return colorMatrixSharpen(ctx, image);
    }

    /**
     * Builds a new colour matrix filter on each call, so two chroma calls never share one filter
     * instance.
     */
    @NonNull
    private static GPUImageColorMatrixFilter createColorMatrixFilter() {
        GPUImageColorMatrixFilter colorMatrixFilter = new GPUImageColorMatrixFilter();
        // Sixteen fixed values laid out as four rows of four.
        colorMatrixFilter.w(new float[]{
                1.1f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.8f, 0.0f, 0.0f,
                0.1f, 0.1f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
        return colorMatrixFilter;
    }


}
