/*
 * Shared gateway to native image routines in the undistort_image_utilsJni library, which is loaded
 * when the class initializes. getInstance lazily creates one instance. init hands the image size,
 * an interpolation code, a ratio and nine floats to native code. process works on an input and an
 * output byte array and returns an int.
 */
package com.calverex.smart.image.distortion;

public class ImageDistortionNativeLibrary {
    private static volatile ImageDistortionNativeLibrary instance;

    static {
        System.loadLibrary("undistort_image_utilsJni");
    }

    /**
     * 构造函数禁用，禁止外部调用
     */
    private ImageDistortionNativeLibrary() {
    }

    public static ImageDistortionNativeLibrary getInstance() {
        // Double-checked locking: the volatile field makes the published instance visible to other
        // threads, and the second null check stops a second instance being built.
        if (instance == null) {
            synchronized (ImageDistortionNativeLibrary.class) {
                if (instance == null) {
                    instance = new ImageDistortionNativeLibrary();
                }
            }
        }
        return instance;
    }

    /**
     * @param width         图片宽度
     * @param height        图片高度
     * @param interpolation 插值方式
     * @param ratio         系数
     */
    public native void init(
            int width,
            int height,
            int interpolation,
            int ratio,
            float cx, float cy, float fx, float fy, float k1, float k2, float k3, float p1, float p2);

    public native int process(byte[] inputData, byte[] outputData);
}
