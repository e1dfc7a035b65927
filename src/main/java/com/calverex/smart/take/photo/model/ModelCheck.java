/*
 * Screens a captured photo before further use, reporting through ModelCheckCallback a localized
 * error string for a rejection or null for an acceptance. checkImage decodes the file and runs a
 * local brightness test. Only a photo that passes goes on to checkBlur, which asks the
 * AiImageDetectionService obtained from MicroContext for a sharpness result. Each rejection is
 * also tracked with EventUtils under the given trackId. A missing service, a null result and a
 * service error all resolve to null, so detector failures never block the photo.
 */
package com.calverex.smart.take.photo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calverex.smart.ai.image.detector.api.AiImageDetectionService;
import com.calverex.smart.ai.image.detector.api.bean.SharpnessResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.take.photo.R;
import com.calverex.smart.take.photo.util.EventUtils;

/**
 * 模型检测
 */
public class ModelCheck {

    private final static int[][] laplacianKernel = new int[][]{
            {-1, -1, -1},
            {-1, 8, -1},
            {-1, -1, -1}
    };

    /**
     * 先检测曝光，未过曝时再检测模糊
     */
    public static void checkImage(String trackId, String imagePath, ModelCheckCallback callback) {
        // 检测图片内容
        // 检测曝光
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null when the path is missing or the file is not a decodable image,
        // which is reported with a plain, non-localized message.
        if (bitmap != null) {
            // 0.8 is on the 0–1 brightness scale used by isOverexposed, which matches a uniform
            // gray of 204 out of 255.
            boolean isOverexposed = isOverexposed(bitmap, 0.8f);
            L.i("ModelCheck", "isOverexposed = " + isOverexposed + " path=" + imagePath);
            if (isOverexposed) {
                EventUtils.trackEvent(trackId, "preprocess", "expose");
                String error = MicroContext.getApplication().getString(R.string.b);
                callback.onResult(error);
            } else {
                // The blur check is reached only from here, so an overexposed photo never goes to
                // the detection service.
                checkBlur(trackId, imagePath, callback);
            }
        } else {
            callback.onResult("image is null");
        }
    }

    /**
     * 模糊检测
     */
    public static void checkBlur(String trackId, String imagePath, ModelCheckCallback callback) {
        AiImageDetectionService service = (AiImageDetectionService) MicroContext.getService(AiImageDetectionService.class.getName());
        if (service != null) {
            service.detectSharpness(imagePath, new IThingResultCallback<SharpnessResult>() {
                @Override
                public void onSuccess(SharpnessResult result) {
                    L.i("ModelCheck", "isBlurry = " + result + " path=" + imagePath);
                    if (result != null) {
                        // 0.4 is the threshold handed to SharpnessResult.isBlur; how it is
                        // compared is decided inside that class.
                        boolean isBlur = result.isBlur(0.4f);
                        if (isBlur) {
                            String error = MicroContext.getApplication().getString(R.string.a);
                            callback.onResult(error);
                            EventUtils.trackEvent(trackId, "preprocess", "blurry");
                        } else {
                            callback.onResult(null);
                        }
                    } else {
                        // A null result counts as sharp, matching the error and no-service
                        // branches.
                        callback.onResult(null);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("ModelCheck", "isBlurry errorCode " + errorCode + " errorMessage=" + errorMessage);
                    callback.onResult(null);
                }
            });
        } else {
            callback.onResult(null);
        }
    }

    /**
     * 判断是否过曝。
     * 核心原理是计算图片的平均亮度：通过计算灰度平均值，可以判断图片是否整体过亮。当平均亮度超过设定阈值（maxBrightness）时，认为是过曝图像。
     * <p>
     * 具体的逻辑是：
     * 计算灰度：图像的 RGB 值通过公式计算转为灰度值：
     * 灰度值=0.299×R+0.587×G+0.114×B
     * 这个公式考虑了人类眼睛对不同颜色的感知差异，绿色对亮度的贡献最大，其次是红色，最后是蓝色。
     * 计算平均亮度：图像先缩放为 40x40，灰度值会被累加，最后除以像素总数（width × height）来得到图像的平均亮度。
     * 比较亮度：将计算得到的平均亮度与设定的阈值（maxBrightness）进行比较：
     * <p>
     * 如果平均亮度大于阈值，认为图像可能是过曝的，返回 true。
     * 如果平均亮度小于或等于阈值，认为图像不是过曝的，返回 false。
     *
     * @param bitmap        输入的图像
     * @param maxBrightness 最大亮度阈值，超过这个值认为是过曝
     * @return 如果过曝返回true，否则返回false
     */
    private static boolean isOverexposed(Bitmap bitmap, float maxBrightness) {
        // Downscaling to 40x40 caps the loop at 1600 getPixel calls for any photo size and keeps
        // the divisor at a nonzero 1600. Example: a uniform RGB(230,230,230) frame gives 0.902 per
        // pixel, so the average of 0.902 exceeds 0.8 and the photo counts as overexposed. A
        // uniform RGB(204,204,204) frame gives exactly 0.8 and passes, because the comparison is
        // strict.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();
        float totalBrightness = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = scaledBitmap.getPixel(x, y);
                float red = Color.red(pixel) / 255.0f;
                float green = Color.green(pixel) / 255.0f;
                float blue = Color.blue(pixel) / 255.0f;
                // 计算亮度，使用标准亮度公式
                float brightness = red * 0.299f + green * 0.587f + blue * 0.114f;
                totalBrightness += brightness;
            }
        }
        // 计算平均亮度
        float avgBrightness = totalBrightness / (width * height);
        // 根据亮度阈值判断图像是否过曝
        return avgBrightness > maxBrightness;
    }


    public interface ModelCheckCallback {
        /**
         * 返回错误时，有错误消息，否则为null
         */
        void onResult(String error);

    }
}
