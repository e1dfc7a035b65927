/*
 * Holds one mini-app page's UI state in LiveData (page config, dark mode, left menu type, menu
 * button visibility, status bar) plus plain fields for the id, route, orientation and diff-layer
 * flag, and saves and restores all of it through a Bundle. LiveData setters use setValue on the
 * main thread and postValue elsewhere, so updates made off the main thread land later. The
 * uiController calls need setMiniApp and setPageId first, and updateNavigationConfig also needs a
 * page config.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager

class PageViewModel : ViewModel(), ICacheViewModel {
    private var pageId: String? = null
    private var pageRoute: String? = null
    private var pageOrientation: String? = null
    private var miniApp: MiniApp? = null
    
    private val pageConfigData = MutableLiveData<MiniAppPageConfig>()
    private val darkModeData = MutableLiveData<Boolean>()
    private val leftMenuTypeData = MutableLiveData<LeftToolbarMenuType>()
    
    fun getPageConfigData(): MutableLiveData<MiniAppPageConfig> = pageConfigData
    fun getLeftMenuTypeData(): MutableLiveData<LeftToolbarMenuType> = leftMenuTypeData
    fun getDarkModeData(): MutableLiveData<Boolean> = darkModeData

    private var diffLayerEnabled: Boolean? = false
    /**
     * Starts at 8 when the UI config manager reports enabled, else 0; it seeds the visibility
     * LiveData and is the value saveToBundle writes.
     */
    private var menuButtonStatus: Int = if (GZLUIConfigManager.getInstance().enabled) 8 else 0
    private val menuButtonVisibilityData = MutableLiveData<Int>(menuButtonStatus)
    private var showStatusBar: Boolean = true
    private val showStatusBarData = MutableLiveData<Boolean>(showStatusBar)

    fun getMenuButtonVisibilityData(): MutableLiveData<Int> = menuButtonVisibilityData
    fun getPageId(): String? = pageId
    fun getPageRoute(): String? = pageRoute
    fun getShowStatusBarData(): MutableLiveData<Boolean> = showStatusBarData
    
    @MainThread
    fun setMiniApp(miniApp: MiniApp?) {
        this.miniApp = miniApp
    }
    fun getDiffLayerEnabled(): Boolean? = diffLayerEnabled

    /**
     * Reports load end for this page to the mini-app's UI controller; does nothing when the id is
     * null or empty or no MiniApp is set.
     */
    @MainThread
    fun callSetPageIdNav() {
        val currentPageId = pageId
        if (currentPageId.isNullOrEmpty()) return
        miniApp?.uiController?.onViewLoadEnd(currentPageId)
    }

    /**
     * After setPageConfig from a background thread the value may not be set yet, in which case
     * this returns without calling the controller.
     */
    @MainThread
    fun updateNavigationConfig() {
        val currentPageId = pageId
        val currentConfig = pageConfigData.value
        if (currentPageId.isNullOrEmpty() || currentConfig == null) return
        miniApp?.uiController?.onViewLoadStart(currentPageId, currentConfig)
    }

    @MainThread
    fun hidePage() {
        val currentPageId = pageId
        if (currentPageId.isNullOrEmpty()) return
        miniApp?.uiController?.onManualHideLoadingByMiniApp(currentPageId)
    }

    /**
     * A null color, or no config set yet, leaves everything unchanged.
     */
    fun postBackground(color: String?) {
        if (color != null) {
            updateValueSafe(pageConfigData) {
                it.setBackgroundColor(color)
                it
            }
        }
    }
    
    fun setLeftMenuType(type: LeftToolbarMenuType) {
        leftMenuTypeData.postOrSetValue(type)
    }

    /**
     * Config and dark mode are two separate updates, so an observer of one may run before the
     * other holds its new value.
     */
    fun setPageConfig(config: MiniAppPageConfig, isDarkMode: Boolean) {
        // 通过 JSON 序列化复制一份配置，避免共享同一实例
        val parseObject =
            JSON.parseObject(JSON.toJSONString(config), MiniAppPageConfig::class.java)
        pageConfigData.postOrSetValue(parseObject)
        darkModeData.postOrSetValue(isDarkMode)
    }

    /**
     * Config is applied only when stored, and dark mode falls back to false. The left menu type is
     * always set, to NULL when absent. The last four keys are applied only if present, so absent
     * ones keep their current values.
     */
    fun restoreFromBundle(bundle: Bundle?) {
        if (bundle == null) return
        val restoredPageConfig = bundle.getSerializable("_pageConfig") as? MiniAppPageConfig
        val restoredDarkMode = bundle.getBoolean("darkMode", false)
        restoredPageConfig?.let {
            setPageConfig(it, restoredDarkMode)
        }
        val restoredMenuType = bundle.getSerializable("_leftMenuType") as? LeftToolbarMenuType
        setLeftMenuType(restoredMenuType ?: LeftToolbarMenuType.NULL)

        if (bundle.containsKey("_isEnableDiffLayer")) {
            setDiffLayerEnabled(bundle.getBoolean("_isEnableDiffLayer", false))
        }
        if (bundle.containsKey("_pageOrientation")) {
            setPageOrientation(bundle.getString("_pageOrientation", ""))
        }
        if (bundle.containsKey("_menuButtonStatus")) {
            setMenuButtonVisibility(bundle.getInt("_menuButtonStatus", 0))
        }
        if (bundle.containsKey("_isShowStatusBar")) {
            setShowStatusBar(bundle.getBoolean("_isShowStatusBar", true))
        }
    }

    fun setDiffLayerEnabled(enabled: Boolean?) {
        diffLayerEnabled = enabled
    }

    /**
     * Changes only the field that saveToBundle writes; the visibility LiveData keeps its old
     * value.
     */
    fun setMenuButtonStatus(status: Int) {
        menuButtonStatus = status
    }

    fun setMenuButtonVisibility(status: Int?) {
        menuButtonStatus = status!!
        menuButtonVisibilityData.postValue(menuButtonStatus)
    }

    fun setPageId(id: String?) {
        pageId = id
    }

    fun setPageOrientation(orientation: String?) {
        pageOrientation = orientation
    }

    fun setPageRoute(route: String?) {
        pageRoute = route
    }

    fun setShowStatusBar(show: Boolean) {
        showStatusBar = show
        showStatusBarData.postValue(show)
    }

    /**
     * pageType is stored but restoreFromBundle never reads it; dark mode is written as false when
     * it was never set.
     */
    override fun saveToBundle(pageType: String?): Bundle {
        return Bundle().apply {
            putString("pageType", pageType)
            putBoolean("darkMode", darkModeData.value == true)
            putSerializable("_pageConfig", pageConfigData.value)
            putSerializable("_leftMenuType", leftMenuTypeData.value)
            putBoolean("_isEnableDiffLayer", diffLayerEnabled ?: false)
            putString("_pageOrientation", pageOrientation)
            putInt("_menuButtonStatus", menuButtonStatus)
            putBoolean("_isShowStatusBar", showStatusBar)
        }
    }
    
    /**
     * Edits the held config object in place without setting a new LiveData value, so observers are
     * not notified; null arguments are skipped, and nothing happens before a config exists.
     */
    fun setNavigationBarColors(frontColor: String?, navBackgroundColor: String?) {
        frontColor?.let { pageConfigData.value?.setNavigationBarTextStyle(it) }
        navBackgroundColor?.let {
            pageConfigData.value?.setNavigationBarBackgroundColor(it)
        }
    }

    fun setNavigationBarTitle(title: String?) {
        title?.let {
            pageConfigData.value?.setNavigationBarTitleText(it)
        }
    }

    // 非主线程时通过 handler 切换到主线程再更新
    private fun <T> updateValueSafe(liveData: MutableLiveData<T>, updater: (T) -> T) {
        // Off the main thread, the update is queued on the main looper, so value is only read and
        // set there.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            applyUpdate(liveData, updater)
        } else {
            handler.post { applyUpdate(liveData, updater) }
        }
    }

    @MainThread
    private fun <T> applyUpdate(liveData: MutableLiveData<T>, updater: (T) -> T) {
        // Skips the updater when there is no value, so it never receives null.
        liveData.value?.let { current ->
            liveData.value = updater(current)
        }
    }

    // 辅助函数：确保在主线程更新 LiveData
    private fun <T> MutableLiveData<T>.postOrSetValue(value: T) {
        // postValue from other threads is coalesced: only the last of several quick posts reaches
        // observers.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            this.value = value
        } else {
            this.postValue(value)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
}
