package com.calverex.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import unnamed.AesImageRequest;

/**
 * A Fresco image view that also shows AES-encrypted images (camera snapshots, alarm pictures):
 * such an image is requested as an {@link AesImageRequest} with its key, and never kept in the
 * disk cache.
 */
public class DecryptImageView extends SimpleDraweeView {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the encrypted image at the URL, decrypted with the key. */
    public void loadAesImage(String url, byte[] key) {
        load(url, key, RotationOptions.autoRotateAtRenderTime());
    }

    /** Shows the image; with a key it is decrypted first, without one it is a plain image. */
    public void setEncryptedImageURI(String url, byte[] key) {
        if (key == null || key.length == 0) {
            setImageURI(url);
        } else {
            loadAesImage(url, key);
        }
    }

    /** The same as {@link #setEncryptedImageURI} (the door lock call's picture names it so). */
    public void loadEncryptedImage(String url, byte[] key) {
        setEncryptedImageURI(url, key);
    }

    /**
     * Like {@link #setEncryptedImageURI}, turned by the given degrees (0, 90, 180 or 270; any other
     * value follows the image's own orientation).
     */
    public void loadEncryptedImageWithRotation(String url, byte[] key, int rotation) {
        RotationOptions options = rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270
                ? RotationOptions.forceRotation(rotation)
                : RotationOptions.autoRotateAtRenderTime();
        if (key == null || key.length == 0) {
            if (TextUtils.isEmpty(url)) {
                setImageURI((Uri) null);
                return;
            }
            setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                            .setRotationOptions(options).build())
                    .setOldController(getController())
                    .build());
        } else {
            load(url, key, options);
        }
    }

    private void load(String url, byte[] key, RotationOptions options) {
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(options)
                .disableDiskCache();
        AesImageRequest request = new AesImageRequest(builder, ALGORITHM, TRANSFORMATION, key);
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(getController())
                .build());
    }
}
