package com.calverex.smart.ipc.messagecenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import unnamed.AesImageRequest;

/**
 * Shows a camera's thumbnails (event lists, cloud and card playback) turned as the camera's
 * picture is: the given postprocessor does the turning; without one, a quarter-turn mode turns the
 * image at render time. An image with a key is AES-encrypted, as DecryptImageView reads it.
 */
public final class FlipUtils {

    private FlipUtils() {
    }

    /**
     * How the camera turns its picture: its "ipc_flip" data point, whose value names the mode
     * (close, rotate90, rotate270); a camera without it, or with another value, turns nothing.
     */
    public static CameraFlipMode getFlipMode(String devId) {
        IThingIPCDpHelper dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (dpHelper == null) {
            return CameraFlipMode.CLOSE;
        }
        String value = dpHelper.getCurrentValue("ipc_flip", String.class);
        dpHelper.onDestroy();
        for (CameraFlipMode mode : CameraFlipMode.values()) {
            if (mode.name().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return CameraFlipMode.CLOSE;
    }

    /** A thumbnail from a file (a "file://" path). */
    public static void displayImage(DecryptImageView view, String path, byte[] key, CameraFlipMode flipMode,
                                    Postprocessor postprocessor, Drawable placeholder, Drawable failureImage) {
        loadImage(view, path, key, flipMode, postprocessor, placeholder, failureImage);
    }

    /** A thumbnail from a URL or a path. */
    public static void loadImage(DecryptImageView view, String url, byte[] key, CameraFlipMode flipMode,
                                 Postprocessor postprocessor, Drawable placeholder, Drawable failureImage) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (hierarchy != null) {
            hierarchy.setPlaceholderImage(placeholder);
            hierarchy.setFailureImage(failureImage);
        } else {
            view.setHierarchy(new GenericDraweeHierarchyBuilder(view.getResources())
                    .setPlaceholderImage(placeholder)
                    .setFailureImage(failureImage)
                    .build());
        }
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor);
        } else if (flipMode == CameraFlipMode.ROTATE90) {
            builder.setRotationOptions(RotationOptions.forceRotation(RotationOptions.ROTATE_90));
        } else if (flipMode == CameraFlipMode.ROTATE270) {
            builder.setRotationOptions(RotationOptions.forceRotation(RotationOptions.ROTATE_270));
        }
        ImageRequest request = key == null || key.length == 0 ? builder.build()
                : new AesImageRequest(builder.disableDiskCache(), "AES", "AES/CBC/PKCS5Padding", key);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }
}
