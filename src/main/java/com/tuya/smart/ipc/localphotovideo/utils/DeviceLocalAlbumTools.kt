/*
 * Static helpers for files in a local album: deleting a file, checking whether a file is a
 * decodable image or a playable video, loading a file as a Bitmap or into a DraweeView through
 * Fresco, and formatting a millisecond duration as a clock string. Both Fresco paths build a
 * request for the local file that skips the disk cache, and both return their result
 * asynchronously: through a callback on a background executor for bitmaps, and through a
 * single-value Observable for views. The instance itself only holds an AlbumCallback, set through
 * setAlbumCallback or attach. The later companion names forward to the original helpers.
 */
package com.tuya.smart.ipc.localphotovideo.utils

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import com.calverex.smart.camera.utils.L as AppLogger

class DeviceLocalAlbumTools {

    @JvmField
    var albumCallback: AlbumCallback? = null

    fun setAlbumCallback(callback: AlbumCallback) {
        this.albumCallback = callback
    }

    /** The newest album model's name for [setAlbumCallback]. */
    fun attach(callback: AlbumCallback) = setAlbumCallback(callback)

    interface AlbumCallback {}
    interface AlbumDeleteCallback {}

    companion object {

        private val TAG = "AlbumTools"

        /**
         * A missing file is ignored without error, and the Boolean from delete is not returned to
         * the caller.
         */
        fun deleteFile(path: String) {
            val file = File(path)
            if (file.exists()) {
                val result = file.delete()
                AppLogger.debug(TAG, "delete $path} $result")
            }
        }

        /**
         * Fresco's checker opens the file and reads its header bytes, so the answer depends on the
         * file's content, not its extension.
         */
        fun isImageFile(fileName: String): Boolean {
            return ImageFormatChecker.getImageFormat(fileName) != ImageFormat.UNKNOWN
        }

        /**
         * Returns true only when the retriever reads a duration. Any exception, such as a missing
         * or unreadable file, gives false. The retriever is assigned before setDataSource, so the
         * finally block releases it even when setDataSource throws.
         */
        fun isVideoAvailable(fileName: String): Boolean {
            val file = File(fileName)
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(file.absolutePath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                AppLogger.debug(TAG, "checkVideoAvailable duration $duration")
                return duration != null
            } catch (e: Exception) {
                AppLogger.error(TAG, "$fileName checkVideoAvailable err: $e")
                return false
            } finally {
                retriever?.release()
            }
        }

        /**
         * A function object that serves as the initializer for the lazy value in
         * loadBitmapViaFresco. INSTANCE is the single shared copy.
         */
        private class ExecutorSupplierFactory : () -> DefaultExecutorSupplier {
            override fun invoke(): DefaultExecutorSupplier = DefaultExecutorSupplier(3)

            companion object {
                val INSTANCE = ExecutorSupplierFactory()
            }
        }

        fun loadBitmapViaFresco(path: String, callback: (Bitmap?) -> Unit) {
            // The lazy value is local and is read at once, so every call builds its own supplier
            // with the argument 3.
            val executorSupplier = lazy(ExecutorSupplierFactory.INSTANCE)
            // The companion object is passed as the caller context. Decoding runs without the disk
            // cache, and the subscriber's callbacks run on the supplier's background-task
            // executor, so callers must switch threads before touching views.
            Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(path))).disableDiskCache().build(),
                this
            ).subscribe(FrescoBitmapSubscriber(callback), executorSupplier.value.forBackgroundTasks())
        }

        /**
         * The Observable is cold: nothing loads until it is subscribed, and each subscription
         * installs a new controller on the view from the subscribing thread.
         */
        fun loadImage(ig: DraweeView<GenericDraweeHierarchy>, path: String): Observable<Boolean> {
            AppLogger.info(TAG, "load $path")
            return Observable.create<Boolean>(ImageLoadSubscriber(path, ig))
        }

        /**
         * Rounds any leftover milliseconds up to the next second, e.g. 61001 gives "01:02" and
         * 3599500 gives "1:00:00". Hours appear only when non-zero and are not padded.
         */
        // The newest album classes' names for the same helpers.
        fun removeFile(path: String) = deleteFile(path)

        fun isImageValid(path: String) = isImageFile(path)

        fun isVideoValid(path: String) = isVideoAvailable(path)

        fun loadBitmap(path: String, callback: (Bitmap?) -> Unit) = loadBitmapViaFresco(path, callback)

        /** Without a view nothing is shown: it answers false. */
        fun showImage(ig: DraweeView<GenericDraweeHierarchy>?, path: String): Observable<Boolean> =
            if (ig == null) Observable.just(false) else loadImage(ig, path)

        fun formatTime(millis: Long) = formatDuration(millis)

        /**
         * Example without rounding: 3661000 gives hours 1, remainder 61000, minutes 1 and 1000 ms
         * past the minute. millisPart is 0, so seconds becomes 1 and the result is "1:01:01". An
         * input of 500 rounds up to "00:01".
         */
        fun formatDuration(millis: Long): String {
            val oneSecond = 1000L
            if (millis == 0L) {
                return "00:00"
            }
            var hours = (millis / (1000 * 60 * 60)).toInt()
            var remainder = (millis - (1000 * 60 * 60) * hours).toLong()
            var minutes = (remainder / oneSecond / 60).toInt()
            var seconds = (remainder - minutes * (60 * oneSecond)).toInt()
            var millisPart = (seconds % oneSecond).toInt()
            seconds /= oneSecond.toInt()
            // Leftover milliseconds round the result up to the next second
            if (millisPart > 0) {
                // A carry from second 59 moves into the next minute, and a carry from minute 59
                // moves into the hour. Minutes therefore never reach 60 and always fit in two
                // padded digits.
                if (seconds >= 59) {
                    seconds = 0
                    if (minutes < 59) {
                        minutes++
                    } else {
                        hours++
                        minutes = 0
                    }
                } else {
                    seconds++
                }
            }
            val sb = StringBuilder()
            if (hours > 0) {
                sb.append(hours).append(":")
            }
            if (minutes >= 10) {
                sb.append(minutes).append(":")
            } else {
                sb.append('0').append(minutes).append(":")
            }
            if (seconds >= 10) {
                sb.append(seconds)
            } else {
                sb.append('0').append(seconds)
            }
            return sb.toString()
        }

        /**
         * Fresco passes null to the callback on failure and the decoded bitmap on success. The
         * bitmap is only valid during onNewResultImpl, so a callback that keeps it must copy it.
         */
        private class FrescoBitmapSubscriber constructor(private val callback: (Bitmap?) -> Unit) :
            BaseBitmapDataSubscriber() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                AppLogger.error(TAG, "getBitmapViaFresco onFailureImpl")
                callback.invoke(null)
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                callback.invoke(bitmap)
            }
        }

        /**
         * Subscribing builds a controller for the file and sets it on the view. The listener then
         * reports the outcome through the emitter.
         */
        private class ImageLoadSubscriber(
            private val path: String,
            private val view: DraweeView<GenericDraweeHierarchy>
        ) : ObservableOnSubscribe<Boolean> {

            override fun subscribe(it: ObservableEmitter<Boolean>) {

                val listener = LoadResultListener(it)

                val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(path))).disableDiskCache().build()

                val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setControllerListener(listener).build()

                view.controller = controller
            }

            /**
             * Each terminal event emits exactly one value and then completes: true when the final
             * image is set, false on failure. The super calls run first.
             */
            internal class LoadResultListener(private val emitter: ObservableEmitter<Boolean>) :
                BaseControllerListener<ImageInfo>() {

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    emitter.onNext(false)
                    emitter.onComplete()
                }

                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }
        }

    }

}
