/*
 * Acts as a Fresco postprocessor that decodes the image again from its URI at the displayed size
 * and rotates it by the stored orientation; otherwise it copies the pipeline's bitmap unchanged.
 * process hands back a clone of its working reference, and the finally block closes that working
 * reference, so the caller owns only the returned clone.
 */
package com.calverex.smart.light.album.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.nativecode.Bitmaps
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.Postprocessor
import com.calverex.smart.api.MicroContext
import java.io.BufferedInputStream
import kotlin.math.max

class ImageRotateProcessor(private val uri: Uri?, private val orientation: Int) : Postprocessor {

    /**
     * Built lazily from the URI string on the first request and reused after that, so cached
     * results are keyed per URI.
     */
    private var cacheKey: CacheKey? = null
    override fun getName(): String = "ImageRotate"
    override fun getPostprocessorCacheKey(): CacheKey? {
        if (cacheKey == null && !TextUtils.isEmpty(uri.toString())) {
            cacheKey = SimpleCacheKey(uri.toString())
        }
        return cacheKey
    }

    override fun process(sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap> {
        // Working bitmap at the source size; it receives a plain copy of the source whenever no
        // rotation is applied.
        var imageRef: CloseableReference<Bitmap> = bitmapFactory.createBitmapInternal(
            sourceBitmap.width,
            sourceBitmap.height,
            sourceBitmap.config ?: BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION
        )
        var inputStream: BufferedInputStream? = null
        try {
            // Only positive orientations trigger a new decode; 0 or negative values copy the
            // source as it is.
            if (orientation > 0) {
                val options = BitmapFactory.Options()
                // The first pass reads only the original dimensions and allocates no pixels.
                options.inJustDecodeBounds = true
                inputStream = if (uri != null) {
                    val inputSteam = MicroContext.getApplication().contentResolver.openInputStream(uri)
                    BufferedInputStream(inputSteam)
                } else {
                    null
                }

                val bm = BitmapFactory.decodeStream(inputStream, null, options)
                bm?.recycle()
                inputStream?.close()

                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // 270 maps to -90, which is the same turn; any other unlisted positive value is
                // used as given.
                val rotateAngle = when (orientation) {
                    90 -> 90
                    180 -> 180
                    270 -> -90
                    else -> orientation
                }
                // The sample size is the larger integer ratio of original to displayed size; for
                // example, a 4000x3000 original shown at 1000x750 decodes with 4. BitmapFactory
                // treats a ratio below 1 as 1.
                options.inSampleSize = max(
                    outWidth / sourceBitmap.width,
                    outHeight / sourceBitmap.height
                )
                options.outWidth = sourceBitmap.width
                options.outHeight = sourceBitmap.height
                options.inJustDecodeBounds = false
                // The stream from the bounds pass is already closed, so a new one is opened for
                // the full decode.
                if (uri != null) {
                    val inputSteam = MicroContext.getApplication().contentResolver.openInputStream(uri)
                    inputStream = BufferedInputStream(inputSteam)
                }
                val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
                inputStream?.close()

                // If decoding fails, the source is shown without rotation.
                if (bitmap == null) {
                    Bitmaps.copyBitmap(imageRef.get(), sourceBitmap)
                    return CloseableReference.cloneOrNull(imageRef)!!
                }
                val matrix = Matrix()
                matrix.setRotate(rotateAngle.toFloat())
                val rotatedRef = bitmapFactory.createBitmap(
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                )
                // Release the unused working buffer before switching to the rotated copy
                CloseableReference.closeSafely(imageRef)
                imageRef = rotatedRef
                bitmap.recycle()
                bitmap.recycle()
            } else {
                Bitmaps.copyBitmap(imageRef.get(), sourceBitmap)
            }
            return CloseableReference.cloneOrNull(imageRef)!!
        } catch (e: Exception) {
            // Any error, such as a URI that cannot be opened, falls back to an unrotated copy of
            // the source.
            Bitmaps.copyBitmap(imageRef.get(), sourceBitmap)
            return CloseableReference.cloneOrNull(imageRef)!!
        } finally {
            CloseableReference.closeSafely(imageRef)
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
