/*
 * Shares a cached image or MP4 video through the system share chooser, first running a
 * caller-supplied cache step when the file is absent. prepareShare checks the storage permission
 * and availability, then either shares the existing file in the media cache directory at once or
 * builds an Observable whose subscription hands the caller a CacheCallback. Calling onFinished
 * emits true, and the consumer then shares the file at that same path; errors from the stream are
 * dropped.
 */
package com.tuya.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File
import com.calverex.smart.camera.utils.L as AppLogger
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.PermissionUtils
import unnamed.StringRes5
import com.calverex.smart.utils.ToastUtil

object ShareUtil {


    fun shareFile(context: Context, absolutePath: String, isImage: Boolean) {
        try {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = if (isImage) "image/*" else "video/mp4"
            share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        File(absolutePath)
                )

                share.putExtra(Intent.EXTRA_STREAM, uri)
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(absolutePath)))
            }
            context.startActivity(Intent.createChooser(share, ""))
        } catch (e: Exception) {
            AppLogger.error("ShareUtil", "share error: $e")
        }
    }

    /**
     * 分享前的算法
     *
     * @param context        上下文
     * @param mediaFileName  文件名
     * @param cache          下载回调
     * @param isImage        是否是图片
     */
    @SuppressLint("CheckResult")
    fun prepareShare(context: Context, mediaFileName: String,
                     cache: (CacheCallback) -> Unit, isImage: Boolean) {
        // Nothing further happens when the permission request reports false.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringRes5.pps_open_storage)) {

            if (PermissionUtils.isStorageAvailable()) {
                val saveFilePath = IPCCameraUtils.mediaCachePath

                val saveFile = File(saveFilePath, mediaFileName)
                // A cached file with the expected name is shared directly, and the cache callback
                // is never invoked.
                if (saveFile.exists()) {
                    AppLogger.debug("ShareUtil", "mediaFile exists")
                    shareFile(context, saveFile.absolutePath, isImage)
                } else {
                    // The stream emits only when the caller invokes onFinished on the callback it
                    // receives, so if it never does, nothing is shared; subscribing on the main
                    // thread means the cache lambda itself starts on the UI thread.
                    Observable.create(ShareSubscriber(cache))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ShareMediaObserver(context, saveFile, isImage), ShareErrorIgnorer)

                }
            } else {
                ToastUtil.showToastRes(context, StringRes5.pps_not_storage)
            }

        }
    }


    interface CacheCallback {
        fun onFinished()
    }

    private class ShareSubscriber(private val cache: (CacheCallback) -> Unit) : ObservableOnSubscribe<Boolean> {

        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            cache(ShareEmitterCallbackWrapper(emitter))
        }

        /**
         * onFinished emits a single true and completes the stream, so a later call emits nothing
         * more.
         */
        private class ShareEmitterCallbackWrapper(private val emitter: ObservableEmitter<Boolean>) : ShareUtil.CacheCallback {
            override fun onFinished() {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }


    /**
     * Shares the file chosen in prepareShare and ignores the emitted value.
     */
    private class ShareMediaObserver(
            private val context: Context,
            private val sharedFile: File,
            private val isImage: Boolean) : Consumer<Boolean> {


        @Throws(Exception::class)
        override fun accept(aBoolean: Boolean) {
            ShareUtil.shareFile(context, sharedFile.absolutePath, isImage)
        }
    }

    /**
     * Passed as the error consumer so an exception from the cache lambda does not reach RxJava's
     * global error handler; the failure is discarded without logging.
     */
    private object ShareErrorIgnorer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {

        }
    }

}
