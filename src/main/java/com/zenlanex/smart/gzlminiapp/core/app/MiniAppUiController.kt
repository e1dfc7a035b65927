/*
 * Keeps each mini-app page's loading-indicator state in a LiveData map keyed by page id.
 * onViewLoadStart adds a fresh entry, onViewLoadEnd and onManualHideLoadingByMiniApp set its
 * flags, and isLoading combines those flags. Every change goes through transformValueSafely, which
 * applies it on the main thread. onViewLoadEnd ignores a page id with no entry, so onViewLoadStart
 * must run first for that page.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig

/**
 * 小程序UI操作控制器
 */
class MiniAppUiController(private val miniApp: MiniApp) {
    /**
     * 页面加载状态
     */
    data class PageLoadState(
        val pageId: String,
        val pageConfig: MiniAppPageConfig,
        val viewLoaded: Boolean, // view是否加载完成
        val manualHidden: Boolean // 是否被主动关闭加载提示
    ) {
        fun isLoading(): Boolean {
            // 如果是手动隐藏加载提示，则必须view加载完成且主动关闭
            // 否则只要view加载完成即隐藏
            return if (pageConfig.isManualHideLoading()) {
                // Both flags must be true to stop loading: viewLoaded=true with manualHidden=false
                // still counts as loading.
                !viewLoaded || !manualHidden
            } else {
                !viewLoaded
            }
        }
    }

    /**
     * Exposed read-only but backed by a MutableLiveData, which asMutable relies on; the map is
     * edited in place and set again as the value.
     */
    val pageLoadStates: LiveData<Map<String, PageLoadState>> = MutableLiveData(mutableMapOf())

    private val mainThread: Thread by lazy { Looper.getMainLooper().thread }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val tabSharedContainer by lazy { miniApp.isNeedRestore() }

    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<T>.asMutable(): MutableLiveData<T> {
        return this as MutableLiveData<T>
    }

    private fun <T> MutableLiveData<T>.transformValueSafely(transformation: (T?) -> T) {
        val currentThread = Thread.currentThread()
        // Off the main thread the change is posted, so reads in the meantime still see the old
        // map.
        if (currentThread == mainThread) {
            value = transformation(this.value)
        } else {
            mainHandler.post {
                value = transformation(this.value)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun updatePageLoadState(crossinline callback: (MutableMap<String, PageLoadState>) -> Unit): (Map<String, PageLoadState>?) -> Map<String, PageLoadState> {
        return {
            ((it as MutableMap<String, PageLoadState>?) ?: mutableMapOf()).also { map -> callback(map) }
        }
    }

    /**
     * 手动隐藏加载
     */
    @AnyThread
    fun onManualHideLoadingByMiniApp(pageId: String) {
        // In shared-container mode a manual hide marks every tracked page hidden, not only pageId.
        if (tabSharedContainer) {
            pageLoadStates.asMutable().transformValueSafely(updatePageLoadState {
                it.forEach { (key, value) ->
                    it[key] = value.copy(manualHidden = true)
                }
            })
        } else {
            pageLoadStates.asMutable().transformValueSafely(updatePageLoadState { map ->
                map[pageId]?.let {
                    map[pageId] = it.copy(manualHidden = true)
                }
            })
        }
    }

    /**
     * 页面view加载结束
     */
    @AnyThread
    fun onViewLoadEnd(pageId: String) {
        pageLoadStates.asMutable().transformValueSafely(updatePageLoadState { map ->
            map[pageId]?.let {
                map[pageId] = it.copy(viewLoaded = true)
            }
        })
    }

    /**
     * 页面view开始加载
     */
    @AnyThread
    fun onViewLoadStart(pageId: String, pageConfig: MiniAppPageConfig) {
        // Replaces any existing entry and resets both flags, so reloading a page shows loading
        // again.
        pageLoadStates.asMutable().transformValueSafely(updatePageLoadState { map ->
            map[pageId] = PageLoadState(
                pageId = pageId,
                pageConfig = pageConfig,
                viewLoaded = false,
                manualHidden = false
            )
        })
    }
}
