/*
 * Keeps the intelligence card list for the current home and delivers it to observers through two
 * LiveData objects. loadCards works on a background thread and reads cards for the home id from a
 * two-entry LRU memory cache or a JSON file. When neither has cards, it requests them from
 * IntelligenceBusiness with coordinates and version info. A successful response is merged by card
 * id, has widget cards without entry codes dropped, and is saved to both caches. It is then passed
 * to refreshData, which removes cards whose entrance is disabled and posts the rest through a
 * main-thread handler. Mini program widget layouts are held in a list mirrored to preferences and
 * posted separately.
 */
package com.calverex.smart.intelligence_bridge.data

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.collection.LruCache
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager
import com.calverex.smart.commonbiz.business.BusinessEntryType
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.intelligence.api.bean.IntelligenceBean
import com.calverex.smart.intelligence.api.bean.MiniProgramWidgetBean
import com.calverex.smart.intelligence.api.bean.RouteType
import com.calverex.smart.intelligence_bridge.UICallbackWrapper
import com.calverex.smart.intelligence_bridge.log
import com.calverex.smart.intelligence_bridge.model.IntelligenceOrderEventModel
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import org.json.JSONObject

object IntelligenceDataCenter {
    /**
     * Receives State(value, changeValue), where value is null when no allowed cards remain or the
     * request failed, and changeValue is "all" or the card id passed by refreshCard.
     */
    val stateLiveData: MutableLiveData<State> by lazy {
        MutableLiveData<State>()
    }

    /**
     * Gets the layout cache list itself from postWidgetsChanged, or a fresh empty list after a
     * failed request.
     */
    val smartMiniProgramWidgetsLiveData: MutableLiveData<ArrayList<MiniProgramWidgetBean>> by lazy {
        MutableLiveData<ArrayList<MiniProgramWidgetBean>>()
    }

    /**
     * Keyed by home id and sized 2, so storing a third home's cards evicts the least recently used
     * one.
     */
    private val memoryCache: LruCache<Long, List<IntelligenceBean>> by lazy {
        LruCache<Long, List<IntelligenceBean>>(2)
    }

    /**
     * Loaded from preferences while empty on each cache read, and replaced as a whole by
     * saveMiniProgramWidgets after each response that carries widgets.
     */
    private val smartMiniProgramWidgetsLayoutCache: ArrayList<MiniProgramWidgetBean> by lazy {
        ArrayList<MiniProgramWidgetBean>()
    }


    private val business: IntelligenceBusiness by lazy {
        IntelligenceBusiness()
    }
    /**
     * refreshData clears every pending runnable on this handler, including ones queued through
     * postToMainThread.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private const val LAYOUT_KEY = "SmartMiniProgramWidgetsLayouts"


    /**
     * load smart mini program widgets layout from the preferences
     */
    private fun loadMiniProgramWidgetsLayout() {
        try {
            val widgetCache = PreferencesUtil.getString(LAYOUT_KEY)
            // Any failure while reading or parsing is swallowed and leaves the list as it was, so
            // the next cache read tries again while it stays empty.
            val cache = ArrayList(JSON.parseArray(widgetCache, MiniProgramWidgetBean::class.java))
            smartMiniProgramWidgetsLayoutCache.addAll(cache)
        } catch (e: Exception) {

        }
    }

    /**
     * judge the target card should be allowed to collect and show
     */
    private fun isEntranceAllowed(entranceMark: String): Boolean {
        val familyService = serviceOf(AbsFamilyService::class)
        // A missing family service, home id 0 or an empty mark lets the card through; only marked
        // cards in a real home are checked against entry control.
        if (familyService == null || familyService.r2() == 0L || TextUtils.isEmpty(entranceMark)) {
            return true
        }
        return BusinessEntryControlManager.getInstance()
            .isEntryEnabled(BusinessEntryType.ENTRY_TYPE_INTELLIGENCE_TAB_CARDS, entranceMark)
    }

    /**
     * load intelligence data according to the current home info and the cache flag
     * @param unit the parameters need to be packaged
     * @param cache 是否使用缓存
     */
    private fun loadData(
        listener: UICallbackWrapper<List<IntelligenceBean>>?,
        cache: Boolean,
        unit: JSONObject?
    ) {
        // A missing family service ends the load without any callback, while home id 0 reports
        // failure with all-null arguments.
        val familyService = serviceOf(AbsFamilyService::class) as? AbsFamilyService ?: return
        if (familyService.r2() == 0L) {
            listener?.onFailure(null, null, null)
            return
        }
        log("start to load data")
        val homeInfo = familyService.p2()
        // Cached cards are used only when the list is non-empty; an empty cached list falls
        // through to a network request.
        if (cache) {
            val cards = getCardsFromCache(familyService.r2())
            if (cards != null && cards.isNotEmpty()) {
                log("start to load data: use cache")
                listener?.onSuccess(null, cards, null)
                return
            }
        }
        requestCardData(homeInfo, familyService.r2(), unit, listener)
    }

    /**
     * A card id found in both lists becomes one bean with both positions, e.g. "x" at index 3 of
     * homeList and index 0 of smartList keeps pages (1,3) and (2,0). Result order follows the
     * HashMap, not the response.
     */
    private fun collectCards(result: IntelResult) = ArrayList<IntelligenceBean>().apply {
        val cardMap = HashMap<String, IntelligenceBean>()
        result.homeList?.forEachIndexed { index, item ->
            addCardPage(cardMap, 1, index, item)
        }
        result.smartList?.forEachIndexed { index, item ->
            addCardPage(cardMap, 2, index, item)
        }
        addAll(cardMap.values)
    }

    private fun addCardPage(
        cardMap: HashMap<String, IntelligenceBean>,
        page: Int,
        index: Int,
        item: IntelligenceBean
    ) {
        // For a repeated card id the later bean is discarded and only its page and index are added
        // to the first one.
        val exists = cardMap[item.cardId]
        if (exists == null) {
            item.addPage(page, index)
            cardMap[item.cardId] = item
        } else {
            exists.addPage(page, index)
        }
    }

    /**
     * @param unit 请求参数
     */
    private fun requestCardData(
        homeInfo: HomeBean?,
        homeId: Long,
        unit: JSONObject?,
        listener: UICallbackWrapper<List<IntelligenceBean>>?
    ) {
        L.i("IntelligenceLog", "requestCardData:$homeInfo")
        // Order of preference is unit "lat", then the home's latitude, then "0.0"; e.g. unit
        // {"lat": 30.5} gives "30.5" whatever the home. A non-numeric value gives "NaN" through
        // optDouble.
        val lat = if (unit?.has("lat") == true) {
            unit.optDouble("lat").toString()
        } else if (homeInfo != null) {
            homeInfo.lat.toString()
        } else {
            "0.0"
        }
        val lng = if (unit?.has("lng") == true) {
            unit.optDouble("lng").toString()
        } else if (homeInfo != null) {
            homeInfo.lon.toString()
        } else {
            "0.0"
        }
        business.requestCardInfo(
            homeId,
            lat,
            lng,
            buildVersionJson(),
            unit,
            object : Business.ResultListener<IntelResult> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: IntelResult?,
                    apiName: String?
                ) {
                    log("load data3: failed :" + bizResponse?.errorCode + "," + bizResponse?.errorMsg)
                    // Failure posts State(null, "all") at once, cancels pending handler posts and
                    // empties the widget LiveData, but leaves both card caches untouched.
                    refreshData(null, 0, "all")
                    handler.post {
                        smartMiniProgramWidgetsLiveData.postValue(ArrayList())
                    }
                    listener?.onFailure(bizResponse, null, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: IntelResult?,
                    apiName: String?
                ) {
                    log("load data3: success")
                    // The order event is posted before the cards are processed, and a null
                    // isShowSmartOrder counts as false.
                    FenriRaSdk.getEventBus()
                        .post(
                            IntelligenceOrderEventModel(
                                bizResult?.smartOrderUrl, bizResult?.isShowSmartOrder == true
                            )
                        )
                    // The stored layout is replaced only when the response has a non-null widget
                    // list; otherwise the previous layout stays.
                    bizResult?.smartMiniProgramWidgets?.run {
                        saveMiniProgramWidgets(this)
                    }
                    // A null result becomes an empty list, which is still cached for the home and
                    // makes refreshData post a null state.
                    val tempResult = bizResult?.let {
                        collectCards(it)
                    } ?: ArrayList<IntelligenceBean>()
                    handleBusinessResult(
                        bizResponse,
                        tempResult,
                        apiName,
                        homeId,
                        listener
                    )
                }
            })
    }

    /**
     * save cards to the memory cache and the local file
     */
    private fun saveCards(
        homeId: Long,
        list: List<IntelligenceBean>
    ) {
        // The copy is what goes into memory and is written to the file on a background thread, so
        // later changes to the caller's list do not reach the cache.
        val cache = ArrayList(list)
        putMemoryCache(homeId, cache)
        ThreadEnv.background().execute {
            writeCardsToFile(homeId, cache)
        }
    }

    private fun writeCardsToFile(homeId: Long, cache: ArrayList<IntelligenceBean>) {
        // FileWriter truncates any existing file for this home; an IOException here is thrown on
        // the background thread.
        FileWriter(getCacheFile(homeId)).use {
            log("save data to file")
            val json = JSON.toJSONString(cache)
            log(json)
            it.write(JSON.toJSONString(cache))
        }
    }

    private fun saveMiniProgramWidgets(widgets: List<MiniProgramWidgetBean>) {
        // The JSON stored under LAYOUT_KEY lets loadMiniProgramWidgetsLayout restore the layout
        // after the process restarts.
        smartMiniProgramWidgetsLayoutCache.clear()
        smartMiniProgramWidgetsLayoutCache.addAll(widgets)
        val json = JSON.toJSONString(widgets)
        log("saveSmartMiniProgramWidgetsLayout:$json")
        PreferencesUtil.set(LAYOUT_KEY, json)
    }

    private fun putMemoryCache(homeId: Long, cache: ArrayList<IntelligenceBean>) {
        memoryCache.put(homeId, cache)
    }

    /**
     * post the latest data to the live data, changeValue parameter is used to decide which card need to be refreshed
     */
    fun refreshData(dataList: List<IntelligenceBean>?, time: Long = 0, changeValue: String = "all") {
        log("refresh data changeValue $changeValue")
        // Clearing the queue drops an earlier delayed post, such as refreshCard's 700 ms one, when
        // a newer refresh arrives.
        handler.removeCallbacksAndMessages(null)
        // When no card passes the filter, the null state is posted at once even if time is above
        // zero.
        val value = dataList?.filter { isEntranceAllowed(it.entranceMark) }
        if (value.isNullOrEmpty()) {
            log("refresh data value is null")
            stateLiveData.postValue(State(null, changeValue))
            return
        }
        handler.postDelayed({
            postRefreshedValue(value, changeValue)
        }, time)
        // Links of allowed mini-app cards are handed to the preload service right away, without
        // waiting for the delayed post; nothing is sent when there are none or the service is
        // absent.
        val urlList = ArrayList<String>()
        value.forEach {
            if (it.entranceType == RouteType.MINI_APP.entranceType) {
                urlList.add(it.link)
            }
        }
        if (urlList.isEmpty()) return
        (MicroContext.d().a(AbsMiniAppPreService::class.java.name) as AbsMiniAppPreService?)?.let {
            log("preDownloadMiniAppsByUrl urlList:$urlList")
            it.r2(urlList)
        }
    }

    private fun postRefreshedValue(value: List<IntelligenceBean>, changeValue: String) {
        log("refresh data value")
        stateLiveData.postValue(State(value, changeValue))
    }

    private fun handleBusinessResult(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<IntelligenceBean>?,
        apiName: String?,
        homeId: Long,
        listener: UICallbackWrapper<List<IntelligenceBean>>?
    ) {
        // Card filtering, caching and the file write are queued through ThreadPoolManager.execute.
        ThreadPoolManager.execute {
            processResult(bizResult, homeId, listener, bizResponse, apiName)
        }
    }

    private fun processResult(
        bizResult: ArrayList<IntelligenceBean>?,
        homeId: Long,
        listener: UICallbackWrapper<List<IntelligenceBean>>?,
        bizResponse: BusinessResponse?,
        apiName: String?
    ) {
        // Entry codes of every kept widget card are gathered into one array and passed together to
        // GZLCodeConfig.j before caching.
        val uuidList = ArrayList<String>()
        val finalResult = ArrayList<IntelligenceBean>()
        bizResult?.forEach { card ->
            // widget cards are only kept when they carry entry codes
            if (card.cardId.contains(CardType.MINI_DPC_WIDGET.cardId)) {
                if (card.entryCodes != null && card.entryCodes.isNotEmpty()) {
                    card.entryCodes.forEach {
                        uuidList.add(it.toString())
                    }
                    finalResult.add(card)
                }
            } else {
                finalResult.add(card)
            }
        }
        val uuidArray = uuidList.toTypedArray()
        GZLCodeConfig.j(*uuidArray)

        // Saving first means the memory cache already holds finalResult when refreshData posts it.
        saveCards(homeId, finalResult)
        refreshData(finalResult, 0, "all")
        // Queued after refreshData because refreshData clears the handler queue; posted before it,
        // this runnable would be removed.
        handler.post {
            postWidgetsChanged()
        }
        L.i("data change3", "from api$finalResult")
        // The listener is invoked through ThreadPoolManager.post after the cache is saved and the
        // refresh posted, so a caller reading the cache in its callback sees the new cards.
        ThreadPoolManager.post {
            listener?.onSuccess(
                bizResponse,
                finalResult,
                apiName
            )
        }
    }

    private fun postWidgetsChanged() {
        // Posts the live cache list, not a copy, so observers hold the same list that
        // saveMiniProgramWidgets later clears and refills.
        smartMiniProgramWidgetsLiveData.postValue(smartMiniProgramWidgetsLayoutCache)
    }

    fun loadCards(
        unit: JSONObject?,
        cache: Boolean,
        listener: UICallbackWrapper<List<IntelligenceBean>>?
    ) {
        // On a cache hit the listener runs on this background thread; after a network load it is
        // called through ThreadPoolManager.post.
        ThreadEnv.background().execute {
            loadData(listener, cache, unit)
        }
    }

    fun refreshCards() {
        // Re-posts cached cards for the current home without a network call; with no cache,
        // observers get State(null, "all").
        refreshData(getCachedCards(), 0, "all")
    }

    fun getCachedCards(): List<IntelligenceBean>? {
        val familyService = serviceOf(AbsFamilyService::class) as? AbsFamilyService ?: return null
        if (familyService.r2() == 0L) {
            L.i("IntelligenceLog", "from cache null")
            return null
        }
        // May read and parse the cache file on the calling thread when the memory cache misses.
        return getCardsFromCache(familyService.r2()).also {
            L.i("IntelligenceLog", "from cache $it")
        }
    }

    fun refreshCard(homeId: Long, cardId: String) {
        val cards = getCardsFromCache(homeId)
        // With no cached cards nothing is posted; otherwise the whole list is posted after 700 ms
        // with the card id as changeValue, unless a later refreshData cancels it.
        cards?.run {
            refreshData(this, 700, cardId)
        }
    }

    fun postToMainThread(runnable: Runnable) {
        // A runnable posted here is removed if refreshData runs before it does.
        handler.post(runnable)
    }

    fun getCard(homeId: Long, cardId: String): IntelligenceBean? {
        val cards = getCardsFromCache(homeId) ?: return null
        return cards.firstOrNull {
            it.cardId == cardId
        }
    }


    fun getCardLink(type: String): String? {
        val familyService = serviceOf(AbsFamilyService::class) as? AbsFamilyService
        if (familyService == null || familyService.r2() == 0L) return null
        val cards = getCardsFromCache(familyService.r2()) ?: return null
        // Returns the link of the first cached card of the current home whose cardId equals type.
        cards.forEach {
            if (it.cardId == type) {
                return it.link
            }
        }
        return null
    }

    fun getFeaturesCardLink(): String? = getCardLink(CardType.FEATURES_CARD.cardId)

    var debugMode = false

    var enabled = true

    private fun getCardsFromCache(
        homeId: Long
    ): List<IntelligenceBean>? {
        // The widget layout reload rides on every card cache read for as long as the layout list
        // is empty.
        if (smartMiniProgramWidgetsLayoutCache.isEmpty()) {
            loadMiniProgramWidgetsLayout()
        }
        // A memory hit returns the stored list itself; a file hit is parsed and then stored in
        // memory.
        val cache = memoryCache.get(homeId)
        if (cache != null) {
            return cache
        }
        val cacheFile = getCacheFile(homeId)
        if (!cacheFile.exists()) {
            return null
        }
        // A parse failure returns null and keeps the file, so the next read tries the file again.
        return FileReader(cacheFile).use {
            try {
                ArrayList<IntelligenceBean>(
                    JSON.parseArray(
                        it.readText(),
                        IntelligenceBean::class.java
                    )
                ).also { cards ->
                    putMemoryCache(homeId, cards)
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The file name is the MD5 of a string built from the home id, giving each home its own file
     * in the app cache directory.
     */
    private fun getCacheFile(homeId: Long) = File(
        ThingPathUtils.getCacheDir(MicroContext.b(), null),
        MD5.md5("intelligence_compose_${homeId}_2.json")
    )

    /**
     * Copies every entry of the version map, storing null values as "", and adds BasicLibrary and
     * containerVersion; with no version service the result is "{}".
     */
    private fun buildVersionJson(): String = JSONObject().apply {
        serviceOf(AbsMiniAppVersionService::class)?.let {
            val versionInfo = it.p2()
            for ((key, value) in versionInfo) {
                put(key, value ?: "")
            }
            put("BasicLibrary", it.o2() ?: "")
            put("containerVersion", it.n2() ?: "")
        }
    }.toString()
}
