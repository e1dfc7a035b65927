package com.calverex.smart.scene.business.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

/**
 * The scene module's image loading through Fresco's pipeline: bitmaps by url, at once from the
 * cache or downloaded, and the pipeline's restart when the scene tab is entered.
 */
object FrescoUtils {

    val isInitialized: Boolean
        get() = Fresco.hasBeenInitialized()

    /**
     * Lets the pipeline's paused requests (animated images among them) go on.
     */
    fun restartAnimation() {
        Fresco.getImagePipeline().resume()
    }

    /**
     * Decodes the image at url and hands its bitmap to onSuccess on the main thread, or calls
     * onFailure.
     */
    fun loadBitmap(context: Context, url: String?, onSuccess: (Bitmap) -> Unit, onFailure: () -> Unit) {
        if (url.isNullOrEmpty()) {
            onFailure()
            return
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (bitmap != null) onSuccess(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)) else onFailure()
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    onFailure()
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * Waits for the image at url and returns a copy of its bitmap; null when it can't be decoded.
     */
    fun downloadCachedBitmapSync(context: Context, url: String): Bitmap? {
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context)
        val ref = DataSources.waitForFinalResult(dataSource)
        try {
            val bitmap = (ref?.get() as? CloseableBitmap)?.underlyingBitmap ?: return null
            return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        } finally {
            CloseableReference.closeSafely(ref)
            dataSource.close()
        }
    }
}
