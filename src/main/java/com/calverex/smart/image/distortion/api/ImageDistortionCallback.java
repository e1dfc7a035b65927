/*
 * Single-method callback that receives a path and a Long image width.
 */
package com.calverex.smart.image.distortion.api;

public interface ImageDistortionCallback {
    void onSuccess(String path, Long imgWidth);
}
