/*
 * Holds the developer-tools settings for the mini-app debug screens. One DToolsData record is
 * loaded when the view model is created, and each setting is copied into its own LiveData for the
 * screens to observe. Each setter writes the new value into that record, posts it to the matching
 * LiveData, then serializes the whole record to JSON with fastjson and passes it to
 * GZLDebugUtil.saveDToolsData. hasCustomConfig is computed from memCache and jsEngineType rather
 * than set directly. reset swaps in an empty record and posts null to every setting.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil

class DToolsViewModel : ViewModel() {
    /**
     * Backing record for every setting; it is assigned in init before any setter can run, which is
     * why setJssdkConfig can use !! on it.
     */
    private var data: DToolsData? = null

    val jssdkUrl = MutableLiveData<String>()
    val jssdkVersion = MutableLiveData<String>()
    val preChangeList = MutableLiveData<ArrayList<DToolsPreChangeData>>()

    val routerUrl = MutableLiveData<String>()

    val memCache = MutableLiveData<Boolean>()
    val useNewLauncher = MutableLiveData<Boolean>()

    val useApiManagerV2 = MutableLiveData<Boolean>()
    val jssdkEagerInit = MutableLiveData<Boolean>()
    val viewInjectParallel = MutableLiveData<Boolean>()
    /**
     * Private, so outside code can change this setting only through setUseRawDataChannel.
     */
    private val useRawDataChannel = MutableLiveData<Boolean>()
    val jsEngineType = MutableLiveData<JSEngineType>()

    /**
     * True when memCache holds any value, or jsEngineType is set to something other than NONE. As
     * a MediatorLiveData it listens to those sources only while it has an active observer.
     */
    val hasCustomConfig: MediatorLiveData<Boolean> = MediatorLiveData()

    val containerVersion = MediatorLiveData<String>()

    init {
        initDataFromFile()
    }

    private fun saveData() {
        // Serializes the entire record, including fields the caller did not change, so each save
        // replaces the previously stored JSON as a whole.
        val jsonString = JSON.toJSONString(data)
        GZLDebugUtil.saveDToolsData(jsonString)
    }

    private fun initDataFromFile() {
        // With nothing stored, a fresh DToolsData is used, so the setters always have a record to
        // write into.
        data = GZLDebugUtil.getDToolsData() ?: DToolsData()

        data!!.apply {
            // Only non-null stored fields are posted, so an unset setting leaves its LiveData
            // without any value; postValue delivers on the main thread later, so observers see
            // these values after construction returns.
            if (jssdkUrl != null) {
                this@DToolsViewModel.jssdkUrl.postValue(jssdkUrl)
            }
            if (jssdkVersion != null) {
                this@DToolsViewModel.jssdkVersion.postValue(jssdkVersion)
            }
            if (preChangeListData != null) {
                this@DToolsViewModel.preChangeList.postValue(preChangeListData)
            }
            if (routerUrlString != null) {
                this@DToolsViewModel.routerUrl.postValue(routerUrlString)
            }
            if (memCache != null) {
                this@DToolsViewModel.memCache.postValue(memCache)
            }
            if (jsEngineType != null) {
                this@DToolsViewModel.jsEngineType.postValue(jsEngineType)
            }
            if (containerVersion != null) {
                this@DToolsViewModel.containerVersion.postValue(containerVersion)
            }
            if (useNewLauncher != null) {
                this@DToolsViewModel.useNewLauncher.postValue(useNewLauncher)
            }
            if (useApiManagerV2 != null) {
                this@DToolsViewModel.useApiManagerV2.postValue(useApiManagerV2)
            }
            if (jssdkEagerInit != null) {
                this@DToolsViewModel.jssdkEagerInit.postValue(jssdkEagerInit)
            }
            if (viewInjectParallel != null) {
                this@DToolsViewModel.viewInjectParallel.postValue(viewInjectParallel)
            }
            if (useRawDataChannel != null) {
                this@DToolsViewModel.useRawDataChannel.postValue(useRawDataChannel)
            }
        }

        // && binds tighter than ||: memCache null with jsEngineType NONE gives false, while
        // memCache false alone already gives true, because only the null check on memCache counts.
        hasCustomConfig.addSource(memCache) {
            hasCustomConfig.value =
                memCache.value != null || jsEngineType.value != null && jsEngineType.value != JSEngineType.NONE
        }
        // The same expression is registered for the second source, so a change to either one
        // re-evaluates it.
        hasCustomConfig.addSource(jsEngineType) {
            hasCustomConfig.value =
                memCache.value != null || jsEngineType.value != null && jsEngineType.value != JSEngineType.NONE
        }
    }

    fun setUseRawDataChannel(useRawDataChannel: Boolean?) {
        // The value goes into the record and the LiveData before saving; passing null clears the
        // setting.
        data?.useRawDataChannel = useRawDataChannel
        this.useRawDataChannel.postValue(useRawDataChannel)
        saveData()
    }

    fun setViewInjectParallel(viewInjectParallel: Boolean?) {
        data?.viewInjectParallel = viewInjectParallel
        this.viewInjectParallel.postValue(viewInjectParallel)
        saveData()
    }

    /**
     * The stored copy is cleared and every LiveData is posted null.
     */
    fun reset() {
        data = DToolsData()
        // Stored JSON is replaced with null directly instead of going through saveData, so the
        // empty record itself is not serialized.
        GZLDebugUtil.saveDToolsData(null)
        jssdkUrl.postValue(null)
        jssdkVersion.postValue(null)
        preChangeList.postValue(null)
        routerUrl.postValue(null)
        memCache.postValue(null)
        jsEngineType.postValue(null)
        useNewLauncher.postValue(null)
        useApiManagerV2.postValue(null)
        jssdkEagerInit.postValue(null)
        viewInjectParallel.postValue(null)
        useRawDataChannel.postValue(null)
        // hasCustomConfig is not posted here; once memCache and jsEngineType become null it
        // re-evaluates to false through its sources, as long as it is observed.
        containerVersion.postValue(null)
    }

    fun setJsEngineType(jsEngineType: JSEngineType) {
        data?.jsEngineType = jsEngineType
        this.jsEngineType.postValue(jsEngineType)
        saveData()
    }

    fun setJssdkEagerInit(value: Boolean?) {
        data?.jssdkEagerInit = value
        jssdkEagerInit.postValue(value)
        saveData()
    }

    fun setJssdkConfig(url: String?, version: String?) {
        // URL and version are written together and saved once, so they are always stored as a
        // pair.
        data!!.jssdkUrl = url
        data!!.jssdkVersion = version
        jssdkUrl.postValue(url)
        jssdkVersion.postValue(version)
        saveData()
    }

    fun setMemCache(value: Boolean?) {
        data?.memCache = value
        memCache.postValue(value)
        saveData()
    }

    fun updatePreChangeList(newData: DToolsPreChangeData?) {
        // Reposts the list already held in the record and saves the record; the list itself is not
        // replaced here.
        preChangeList.postValue(data?.preChangeListData)
        saveData()
    }

    fun setRouterUrl(url: String?) {
        data?.routerUrlString = url
        routerUrl.postValue(url)
        saveData()
    }

    fun setUseApiManagerV2(value: Boolean?) {
        data?.useApiManagerV2 = value
        useApiManagerV2.postValue(value)
        saveData()
    }

    fun setUseNewLauncher(value: Boolean?) {
        data?.useNewLauncher = value
        useNewLauncher.postValue(value)
        saveData()
    }

    fun setContainerVersion(version: String?) {
        // containerVersion is declared as a MediatorLiveData but has no sources, so it acts as a
        // plain settable LiveData.
        data?.containerVersion = version
        containerVersion.postValue(version)
        saveData()
    }

}
