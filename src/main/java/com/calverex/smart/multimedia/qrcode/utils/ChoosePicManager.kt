/*
 * Decodes a picked picture in two steps that the screen calls in order. openPicker starts the
 * system picker. The screen then hands the answer's uri to handleResult, which decodes it on one
 * worker thread and posts the outcome back on the main thread. The worker is made on first use,
 * and release drops it.
 */
package com.calverex.smart.multimedia.qrcode.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity
import com.calverex.smart.multimedia.qrcode.decode.DecodeFormatManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import java.util.EnumMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The scan screen's album: opens the picture picker (answered in the screen's onActivityResult
 * with request code 1) and decodes the chosen picture with zxing off the main thread; the result,
 * or null when the picture holds no code, goes back to the screen's handleDecode.
 */
class ChoosePicManager(private val activity: Activity) {

    private var executor: ExecutorService? = null

    fun openPicker() {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        activity.startActivityForResult(intent, REQUEST_PICK_PICTURE)
    }

    fun handleResult(activity: CaptureActivity, uri: Uri?, decodeFormats: Collection<BarcodeFormat>?) {
        // One worker is reused, so pictures decode one at a time in the order they came; after
        // release a new worker is made.
        val worker = executor ?: Executors.newSingleThreadExecutor().also { executor = it }
        worker.execute {
            // A null uri skips decoding, and the screen still gets handleDecode(null).
            val result = uri?.let { decode(activity, it, decodeFormats) }
            activity.runOnUiThread { activity.handleDecode(result) }
        }
    }

    /** Stops the decoding of a picture that is still in progress. */
    fun release() {
        executor?.shutdownNow()
        executor = null
    }

    private fun decode(activity: Activity, uri: Uri, decodeFormats: Collection<BarcodeFormat>?): Result? {
        // A failure to open or read the picture becomes a null result instead of an exception on
        // the worker.
        val bitmap = try {
            loadBitmap(activity, uri)
        } catch (e: Exception) {
            L.w(TAG, "picture unreadable: $e")
            null
        } ?: return null
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        // A null or empty format list falls back to QR codes plus the one-dimensional bar codes.
        hints[DecodeHintType.POSSIBLE_FORMATS] =
            if (decodeFormats.isNullOrEmpty()) DecodeFormatManager.defaultFormats else decodeFormats
        hints[DecodeHintType.TRY_HARDER] = true
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        val reader = MultiFormatReader()
        // The hybrid binarizer is tried first; the global histogram one is a second try when the
        // first finds no code.
        for (binarizer in listOf(HybridBinarizer(source), GlobalHistogramBinarizer(source))) {
            try {
                return reader.decode(BinaryBitmap(binarizer), hints)
            } catch (e: ReaderException) {
                // try the next binarizer
            } finally {
                // This also runs before a successful return, so the reader is reset after every
                // attempt.
                reader.reset()
            }
        }
        return null
    }

    /** The picture, scaled down so that its longer side is at most MAX_SIDE pixels. */
    private fun loadBitmap(activity: Activity, uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // The sample size doubles until the longer side fits. For a 4000 by 3000 picture the
        // longer side goes 4000, 2000, then 1000, so sample ends at 4. When the bounds can't be
        // read they stay negative, and sample stays 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    companion object {
        private const val TAG = "ChoosePicManager"
        private const val REQUEST_PICK_PICTURE = 1
        private const val MAX_SIDE = 1024
    }
}
