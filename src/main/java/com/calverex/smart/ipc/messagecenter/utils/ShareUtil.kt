/*
 * Shares a cached camera photo or video through the system chooser, after checking storage
 * permission and, if the file is not yet in the media cache directory, waiting for a
 * caller-supplied cache routine to report that it is ready. shareCameraMedia hands off to
 * checkAndShareMedia with no result callback. checkAndShareMedia resolves the file under
 * IPCCameraUtils.mediaCachePath and passes its absolute path to startShareIntent. startShareIntent
 * builds an ACTION_SEND intent and reports success or failure to the optional callback.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

object ShareUtil {

    @JvmOverloads
    fun startShareIntent(
        context: Context,
        path: String,
        isPhoto: Boolean,
        resCallback: ICameraMediaCallback.DownloadCallback? = null
    ) {
        try {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type =
                if (isPhoto) "image/*" else "video/mp4"
            // The value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read
            // the content URI.
            share.flags = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.putExtra(
                    Intent.EXTRA_STREAM,
                    ThingUniFileProvider.getFileUri(context, File(path))
                )
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
            }
            context.startActivity(Intent.createChooser(share, ""))
            resCallback?.onSuccess(path)
        } catch (e: Exception) {
            L.error("ShareUtil", "share error: $e")
            resCallback?.onFailure(path)
        }
    }

    /**
     * Because resCallback is null here, a missing storage permission shows a toast rather than
     * reporting a failure.
     */
    @SuppressLint("CheckResult")
    fun shareCameraMedia(
        context: Context,
        mediaFileName: String,
        cache: (callback: ICameraMediaCallback.CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ICameraMediaCallback.ShareStatusCallback?
    ) {
        checkAndShareMedia(
            context = context,
            mediaFileName = mediaFileName,
            cache = cache,
            isPhoto = isPhoto,
            statusCallback = statusCallback,
            resCallback = null
        )
    }


    @SuppressLint("CheckResult")
    fun checkAndShareMedia(
        context: Context,
        mediaFileName: String,
        cache: (callback: ICameraMediaCallback.CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ICameraMediaCallback.ShareStatusCallback?,
        resCallback: ICameraMediaCallback.DownloadCallback?,
    ) {
        // Request code 10 is passed to the permission request; when this returns false, the method
        // ends with no callback and no toast.
        if (PermissionUtils.requestPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) {
            // When storage permission is still missing, the failure text "no permission" goes to
            // resCallback in place of a path, and the toast is shown only when there is no
            // callback.
            if (PermissionUtils.hasStoragePermission()) {
                val cacheFile =
                    File(IPCCameraUtils.mediaCachePath, mediaFileName)
                if (cacheFile.exists()) {
                    L.debug(
                        "ShareUtil",
                        "mediaFile exists"
                    )
                    startShareIntent(
                        context = context,
                        path = cacheFile.absolutePath,
                        isPhoto = isPhoto,
                        resCallback = resCallback
                    )
                } else {
                    // onShareStart fires only on the caching path; an already cached file is
                    // shared without it.
                    statusCallback?.onShareStart()
                    // wait until the caller reports the media file as cached, then share it
                    val cacheObservable: Observable<Boolean> = Observable.create { emitter ->
                        val callback: ICameraMediaCallback.CacheCallback =
                            object : ICameraMediaCallback.CacheCallback {
                                override fun onCacheReady() {
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }
                            }
                        // The cache routine runs on subscription on the main thread and must call
                        // onCacheReady; if it never does, nothing is shared and no callback fires.
                        cache(callback)
                    }
                    // The subscription is not kept (hence CheckResult), and the error handler is
                    // empty, so errors from the cache routine are dropped silently.
                    cacheObservable.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            L.info(
                                "ShareUtil",
                                "share :${cacheFile.absolutePath}"
                            )
                            // The file is shared from the same cache path once the cache routine
                            // reports ready; whether it exists is not checked again.
                            startShareIntent(
                                context = context,
                                path = cacheFile.absolutePath,
                                isPhoto = isPhoto,
                                resCallback = resCallback
                            )
                        }) { }
                }
            } else {
                if (resCallback != null) {
                    resCallback.onFailure("no permission")
                } else {
                    CameraToastUtil.showToast(context, R.string.Pa)
                }
            }
        }
    }

}
