package com.calverex.smart.ipc.messagecenter.utils

/**
 * Callbacks of the camera media share and download helpers (ShareUtil): the result of a share,
 * the media file's caching, and the start of a share that must first cache its file.
 */
interface ICameraMediaCallback {

    /** The share chooser opened for the file at path, or the share failed (the path or "no permission"). */
    interface DownloadCallback {
        fun onSuccess(path: String?)

        fun onFailure(errorMsg: String?)
    }

    /** Told by the caller once the media file stands in the cache. */
    interface CacheCallback {
        fun onCacheReady()
    }

    /** A share whose file is not cached yet begins caching it. */
    interface ShareStatusCallback {
        fun onShareStart()
    }
}
