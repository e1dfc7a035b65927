/*
 * Saves a message's media on the phone. After the storage permission and storage checks, it either
 * reports that the file exists or runs the caller's cache lambda inside an Observable. The lambda
 * gets a CacheCallback whose onFinished emits true; a toast is then shown and the file is
 * registered in the album. Errors are only logged.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File
import com.calverex.smart.camera.utils.L as AppLogger
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import unnamed.StringRes5
import com.calverex.smart.utils.ToastUtil

object DownloadUtil {
    @SuppressLint("CheckResult")
    fun downloadMedia(context: Context, mediaFileName: String,
                      savePath: String, cache: (DownloadUtil.CacheCallback) -> Unit, isImage: Boolean) {
        // When this returns false, nothing more happens here.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringRes5.pps_open_storage)) {

            if (PermissionUtils.isStorageAvailable()) {
                val saveFile = File(savePath, mediaFileName)
                // An existing file is not fetched again; the same reminder toast as a finished
                // save is shown.
                if (saveFile.exists()) {
                    AppLogger.debug("DownloadUtil", "mediaFile exists")
                    ToastUtil.showToast(context, context.getString(StringRes5.ipc_save_photo_reminder))
                } else {
                    // Both schedulers are the main thread, so the cache lambda is called and the
                    // toast shown on it.
                    Observable.create(DownloadSubscriber(cache))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DownloadSaveObserver(context, saveFile, isImage), DownloadErrorIgnorer)

                }
            } else {
                ToastUtil.showToastRes(context, StringRes5.pps_not_storage)
            }

        }
    }

    interface CacheCallback {
        fun onFinished()
    }

    private class DownloadSubscriber(private val cache: (CacheCallback) -> Unit) : ObservableOnSubscribe<Boolean> {

        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            // DownloadUtil never writes saveFile itself. The lambda is expected to put the file at
            // savePath/mediaFileName before calling onFinished, since the album entry uses that
            // path.
            cache(DownloadGraphEmitterWrapper(emitter))
        }

        private class DownloadGraphEmitterWrapper(private val emitter: ObservableEmitter<Boolean>) : DownloadUtil.CacheCallback {
            override fun onFinished() {
                // A second onFinished is ignored after onComplete. If onFinished is never called,
                // neither the toast nor the album entry follows.
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }


    private class DownloadSaveObserver(
            private val context: Context,
            private val saveFile: File,
            private val isImage: Boolean) : Consumer<Boolean> {


        @Throws(Exception::class)
        override fun accept(aBoolean: Boolean) {
            ToastUtil.showToast(context, context.getString(StringRes5.ipc_save_photo_reminder))
            val fileUriHelper = MediaScannerUtils(context)
            // Images are registered as image/jpg, everything else as video/mp4.
            fileUriHelper.insertToAlbum(saveFile.absolutePath, if (isImage) "image/jpg" else "video/mp4")
        }
    }

    /**
     * Errors, including exceptions thrown by the cache lambda, are logged with no toast.
     */
    private object DownloadErrorIgnorer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLogger.debug("DownloadUtil", "download failed: $throwable")
        }
    }
}
