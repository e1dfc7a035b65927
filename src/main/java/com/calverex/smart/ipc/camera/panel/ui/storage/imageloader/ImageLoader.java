package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import android.graphics.drawable.Drawable;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Loads a playback event's thumbnail into a row's image view (ImageLoaderImpl: from the cache
 * directory, else downloaded from the camera).
 */
public interface ImageLoader {

    void loadImage(LoadImageInfo info, DecryptImageView view, boolean holdDownload);

    void cancelLoad(DecryptImageView view);

    /** What one thumbnail is: the event's time range (seconds), where it is kept and how it shows. */
    class LoadImageInfo {
        public final int startTime;
        public final int endTime;
        public final int itemWidth;
        /** The image's decryption key; null for a plain image. */
        public final byte[] extra;
        public final String dirPath;
        public final CameraFlipMode flipMode;
        public final Postprocessor postprocessor;
        public final Drawable placeholder;
        public final Drawable failureImage;

        public LoadImageInfo(int startTime, int endTime, int itemWidth, byte[] extra, String dirPath,
                             CameraFlipMode flipMode, Postprocessor postprocessor,
                             Drawable placeholder, Drawable failureImage) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.itemWidth = itemWidth;
            this.extra = extra;
            this.dirPath = dirPath;
            this.flipMode = flipMode;
            this.postprocessor = postprocessor;
            this.placeholder = placeholder;
            this.failureImage = failureImage;
        }
    }
}
