package com.zenlanex.smart.gzlminiapp.core.download

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService

/**
 * The download manager that holds the thread pool and rely API instances
 */
object DownloadManager {

    /**
     * The pool is fetched on first use, not when this object is loaded.
     */
    private val downloadExecutorLazy = lazy { ThreadEnv.ioExecutor() }

    /**
     * context: Application Context
     */
    val context: Context
        get() = GZLWrapper.application

    /**
     * Used when a DownloadSpec supplies no executor of its own.
     */
    val downloadExecutor: ExecutorService
        get() = executor

    /**
     * The cast throws ClassCastException on first access if the network client is not an
     * OkHttpClient.
     */
    private val okHttpClientLazy = lazy { GZLWrapper.getNetworkClient() as OkHttpClient}

    private val executor by downloadExecutorLazy

    /**
     * Create the download task object
     * @param downloadSpec the download specification
     */
    fun createTask(downloadSpec: DownloadSpec): DownloadTask? {
        // Never returns null despite the nullable type; each call yields a new task that can start
        // only once.
        return DownloadTask(downloadSpec, this)
    }

}
