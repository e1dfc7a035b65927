/*
 * Image view that loads an AES-encrypted image through Fresco and reports the final image's info
 * to an optional listener. loadAesImage builds a request from the URL with render-time
 * auto-rotation and the disk cache off. It wraps that request with fixed cipher settings and the
 * caller's key, then installs a new controller built with the current one as its old controller.
 * Only the final-image callback acts; submit, intermediate, failure and release callbacks are left
 * empty.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.drawee.view.DecryptImageView;

import unnamed.AesImageRequest;

public class AdaptiveDecryptImageView extends DecryptImageView {

    public interface OnFinalImageSetListener {
        void onImageSet(ImageInfo imageInfo);
    }

    /**
     * Public, and also assignable through setOnFinalImageSetListener; null means the final image
     * is not reported.
     */
    public OnFinalImageSetListener onFinalImageSetListener;

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAesImage(String url ,byte[] key){
        try {
            // Disabling the disk cache keeps this request's fetched bytes out of Fresco's disk
            // cache.
            ImageRequestBuilder builder =  ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).
                    setRotationOptions(RotationOptions.autoRotateAtRenderTime()).
                    disableDiskCache();
            // Algorithm and transformation are fixed here, so only the key changes from call to
            // call.
            AesImageRequest request = new AesImageRequest(builder,
                    "AES",
                    "AES/CBC/PKCS5Padding",
                    key);
            // Passing the current controller as the old one lets Fresco reuse it when the view
            // loads a new image.
            PipelineDraweeController controller = (PipelineDraweeController)Fresco.newDraweeControllerBuilder().
                    setImageRequest(request).
                    setOldController(getController()).
                    setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // The field is read when the image arrives, so a listener set after
                            // loadAesImage but before that moment is still notified.
                            if (onFinalImageSetListener != null) {
                                onFinalImageSetListener.onImageSet(imageInfo);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }
                    }).
                    build();
            this.setController(controller);
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }

    public void setOnFinalImageSetListener(OnFinalImageSetListener listener){
        onFinalImageSetListener = listener;
    }
}
