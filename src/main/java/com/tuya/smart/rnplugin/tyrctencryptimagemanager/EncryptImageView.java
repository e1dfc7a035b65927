package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import android.content.Context;
import android.graphics.drawable.Animatable;

import com.calverex.drawee.view.DecryptImageView;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The RN encrypted image's view (TYRCTEncryptImageManager): the built DecryptImageView, turned by
 * the rotation prop, with its scale type given by the number of Fresco's actualImageScaleType
 * attribute, telling its listener each image's size once shown, or its failure.
 */
public class EncryptImageView extends DecryptImageView {

    /** Told once an image is shown (the URL and its size) or has failed (the URL and why). */
    public interface EncryptImageViewLoadListener {
        void onSuccess(String path, int newWidth, int newHeight);

        void onFailure(String path, String msg);
    }

    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.FIT_XY, ScalingUtils.ScaleType.FIT_START, ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END, ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FOCUS_CROP};

    private EncryptImageViewLoadListener loadListener;
    private int rotation;
    private String path;

    public EncryptImageView(Context context) {
        super(context);
    }

    public void setEncryptImageViewLoadListener(EncryptImageViewLoadListener listener) {
        loadListener = listener;
    }

    /** The degrees (0, 90, 180, 270) by which the next encrypted image is turned. */
    public void setImageRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setImageScaleType(int scaleType) {
        if (scaleType >= 0 && scaleType < SCALE_TYPES.length) {
            getHierarchy().setActualImageScaleType(SCALE_TYPES[scaleType]);
        }
    }

    public void setEncryptedImage(String path, byte[] key) {
        this.path = path;
        loadEncryptedImageWithRotation(path, key, rotation);
    }

    @Override
    public void setImageURI(String uriString) {
        path = uriString;
        super.setImageURI(uriString);
    }

    @Override
    public void setController(DraweeController controller) {
        if (controller instanceof AbstractDraweeController) {
            final String shown = path;
            ((AbstractDraweeController) controller).addControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (loadListener != null && imageInfo != null) {
                        loadListener.onSuccess(shown, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (loadListener != null) {
                        loadListener.onFailure(shown, String.valueOf(throwable));
                    }
                }
            });
        }
        super.setController(controller);
    }
}
