package com.calverex.smart.uibizcomponents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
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
 * Image loading through Fresco's pipeline: bitmaps and drawables by url, at once from the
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
        var ref: CloseableReference<CloseableImage>? = null
        try {
            ref = DataSources.waitForFinalResult(dataSource)
            val bitmap = (ref?.get() as? CloseableBitmap)?.underlyingBitmap ?: return null
            return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        } catch (e: Throwable) {
            return null
        } finally {
            CloseableReference.closeSafely(ref)
            dataSource.close()
        }
    }

    /**
     * Decodes the image at url as a drawable for success, or calls failure with the error.
     * Still images only: the animatable is null.
     */
    @JvmStatic
    fun loadImage(context: Context, url: String?, success: SuccessCallback?, failure: FailureCallback?) {
        val uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        if (uri == null) {
            failure?.failure(null, IllegalArgumentException("empty url"), null)
            return
        }
        loadBitmap(context, url, { bitmap ->
            success?.success(uri, BitmapDrawable(context.resources, bitmap), null)
        }, {
            failure?.failure(uri, IllegalStateException("can't decode $url"), null)
        })
    }

    interface SuccessCallback {
        fun success(uri: Uri?, resource: Drawable?, animatable: Animatable?)
    }

    interface FailureCallback {
        fun failure(uri: Uri?, throwable: Throwable?, animatable: Animatable?)
    }
}
