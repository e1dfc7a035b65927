/*
 * Keeps the current home's card list in memory and builds the home screen's display list from it.
 * Cards come from a JSON cache in preferences or from the cloud through `business`, are sorted,
 * saved and installed by `dispatchSuccess`, which tells the device data service to refresh once
 * `currentFamilyDataReady` is true. `copyCacheThenSync` and `copyCacheThenSyncInEdit` wrap a
 * snapshot of the list with fixed cards and then merge it through `repo`. Add, remove, edit and
 * save calls go to the cloud first and then change the list and the cache. Code that reads or
 * changes `list` mostly holds the lock on `list` itself.
 */
package com.calverex.smart.home.adv

import android.os.Handler
import com.alibaba.fastjson.JSON
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.guide.initDiyHomeGuide
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.key
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.bean.HomeHeadBean
import com.calverex.smart.home.adv.business.HomeBusiness
import com.calverex.smart.home.adv.manager.HomeAdvDataMinorRepo
import com.calverex.smart.rooms.business.AddCards
import com.calverex.smart.sdk.api.IResultCallback

/**
 * DESC : model of home
 */
object HomeModel {

    /**
     * check if data is ready
     */
    @Volatile
    var currentFamilyDataReady = false
        set(value) {
            // Volatile so that a flag set on one thread is seen by `dispatchSuccess` on another;
            // while it is false, installed cards are not followed by a data-changed notification.
            field = value
            logHome("current family data ready:$value")
        }

    /**
     * The `!!` means the first access throws if no device data service is registered;
     * `isNeedGuide` reads rooms and devices through it.
     */
    private val dataService: AbsDeviceDataService by lazy {
        serviceOf<AbsDeviceDataService>()!!
    }

    /**
     * Set to true only after a cloud card list has been received in `getCardList`; nothing here
     * resets it.
     */
    var isLoadCloudCardList: Boolean = false

    /**
     * Home id for which the guide card was last shown, or -1 for none; `isNeedGuide` uses it to
     * mark the guide as done for that home.
     */
    private var isShowGuideCardHomeId:Long = -1L

    /**
     * The handler runs on a looper created for this object, named "home_adv_business", and is
     * built on first use.
     */
    private val business: HomeBusiness by lazy {
        HomeBusiness(Handler(ThreadEnv.createLooper("home_adv_business")))
    }

    private val apiService: AbsDeviceListService? by lazy {
        serviceOf()
    }

    private val advCardService: AbsHomeAdvCardService? by lazy {
        serviceOf()
    }

    private val absPidAdvertiseService: AbsPidAdvertiseService? by lazy {
        serviceOf()
    }

    private val absWholeHouseService: AbsWholeHouseService? by lazy {
        serviceOf()
    }

    /**
     * current home card list
     */
    internal val list: ArrayList<HomeCardData> by lazy { arrayListOf() }

    /**
     * Holds the network flag and home name used for the header, and merges display lists in
     * `justSync`.
     */
    private val repo: HomeAdvDataMinorRepo by lazy {
        HomeAdvDataMinorRepo()
    }

    /**
     * current home card list, read only
     */
    fun getList(): List<HomeCardData> {
        // Returns the shared list itself rather than a copy, so later changes show through it.
        return list
    }

    suspend fun copyCacheThenSync(target:ArrayList<HomeCardData>){
        // The lock keeps `list` from being replaced by `dispatchSuccess` while it is copied into
        // `target`.
        synchronized(HomeModel.list) {
            // The head card is added only when the whole-house service exists and reports no
            // mixed-home support; a missing service skips the head.
            if(absWholeHouseService?.isSupportMixHome() == false && BusinessHelper.isSupportHomeManger ()){
                target.add(HomeCardData.head())
            }
            initDiyHomeGuide()
            target.add(HomeCardData.activation())
            // Banner and message cards exclude each other: the message card shows only while the
            // guide is needed, and the banner otherwise.
            val needGuideCard= isNeedGuide(HomeModel.list)
            if (!needGuideCard){
                target.add(HomeCardData.banner())
            }
            if(needGuideCard)
                target.add(HomeCardData.message())

            // Plain `let` rather than `?.let`, so a missing service reaches the block as null and
            // takes the empty branch.
            absPidAdvertiseService?.getBannerList().let {
                if (it?.isNotEmpty() == true)
                    target.add(HomeCardData.pidBanner("-1"))
                else
                    logHome("pid show location home list is empty")
            }

            serviceOf<AIAssistantEnableService>()?.updateLocalCards(target)
            // An empty list gives one empty placeholder and no footer; otherwise the cards follow,
            // then a footer.
            if (HomeModel.list.isEmpty()) {
                target.add(HomeCardData.empty())
            } else {
                // On a pad the cards go in as they are; elsewhere advertising banners are inserted
                // after matching cards.
                target.addAll(if (ThingPadUtil.isPad()) HomeModel.list else HomeModel.addPidAdvertiseCards(HomeModel.list))
                target.add(HomeCardData.footer())
            }
        }

        // Runs outside the lock, because merging through `repo` suspends.
        justSync(target)

        // Collects the devices whose `isGHADev` is true; if any exist, one tip card and then one
        // card per device are appended after the merge.
        val eleDevList = serviceOf<AbsDeviceDataService>()?.deviceDataApi?.getUIDataContainer()?.map?.filter { it.value.isGHADev }?.values?.toList()
        logHome("copyCacheThenSync devlist size:${eleDevList?.size}")
        if (eleDevList?.isNotEmpty() == true) {
            target.add(HomeCardData.ghaTip())
            eleDevList.map {
                HomeCardData.ghaDevice(it)
            }.forEach {
                target.add(it)
            }
        }

    }

    /**
     * 添加pid广告位卡片
     */
    private fun addPidAdvertiseCards(homeCardDataList: ArrayList<HomeCardData>): ArrayList<HomeCardData> {
        // Every input card is copied in order, and a banner card may be inserted right after a
        // card.
        val newList = mutableListOf<HomeCardData>()
        // banner code相同的只能加一次
        val bannerCodeMap = hashMapOf<String, Boolean>()
        homeCardDataList.forEach {
            newList.add(it)
            // 仅样式 3、4 的类型 7 卡片添加广告位
            if (it.cardType == 7 && (it.cardStyle == 3 || it.cardStyle == 4)) {
                val devId = it.cardContentId
                val pidConfig = absPidAdvertiseService?.getConfigByDevId(devId)
                pidConfig?.apply {
                    val bannerCode = pidConfig.bannerCode
                    // 相同code如果添加过，就不再添加
                    if (!bannerCode.isNullOrEmpty()) {
                        val isAdd = bannerCodeMap[bannerCode] ?: false
                        val bannerList = absPidAdvertiseService?.getBannerListByDevId(devId) ?: emptyList()
                        // The banner list must be non-empty and the code unused; otherwise the
                        // card stays without a banner.
                        if (bannerList.isNotEmpty() && !isAdd) {
                            logHome("addPidAdvertiseCards: add pid advertise for deviceId: $devId, size: ${bannerList.size}")
                            val pidBanner = HomeCardData.pidBanner(it.cardContentId)
                            newList.add(pidBanner)
                            bannerCodeMap[bannerCode] = true
                        } else {
                            logHome("addPidAdvertiseCards: no pid advertise for deviceId: $devId")
                        }
                    }
                }
            }
        }
        // Copied into a new ArrayList so the caller gets the same type as the input.
        return arrayListOf<HomeCardData>().apply { addAll(newList) }
    }

    /**
     * check saved data is invalid
     * pull newer data then id
     */
    private fun checkSavedData(list: List<HomeCardData>, runnable: Runnable) {
        var isNeedPull = false
        loop@ for (data in list) {
            // A card id of 0 marks a card whose cloud id is not known yet; one such card is enough
            // to fetch the cloud list.
            if (data.cardId == 0L) {
                isNeedPull = true
                break@loop
            }
        }
        if (!isNeedPull) {
            runnable.run()
        } else {
            // Cloud cards are matched to local ones by `key()`, and the cloud id is written into
            // the matching local card; local cards with no match keep their id. The runnable runs
            // only after this success callback.
            business.getCardList(UICallbackWrapper(object :
                SimpleCallbackImpl<ArrayList<HomeCardData>>() {
                override fun onSuccess(data: ArrayList<HomeCardData>) {
                    // key -> cloud card
                    val tempIdMap = data.associateBy { it.key() }
                    // recover id
                    list.forEach {
                        val rightData = tempIdMap[it.key()]
                        rightData?.run {
                            it.cardId = rightData.cardId
                        }
                    }
                    runnable.run()
                }
            }))
        }
    }

    /**
     * 获取当前家庭 id 下是否需要引导卡片
     *
     */
    private fun isNeedGuide(list: ArrayList<HomeCardData>):Boolean{
        // With no relation id the current home counts as 0, and the guide is never needed for it.
        val e = apiService?.deviceListConfig?.relationManager?.getCurrentRelationId()?:0L
        if(e <= 0){
            return false
        }
        // A home that follows the default DIY config never shows the guide card.
        if(DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig()){
            return false
        }

        // 收集类型 7、8 的卡片
        val filterList  = arrayListOf<HomeCardData>()
        list.forEach {
            if (it.cardType == 7 || it.cardType == 8){
                filterList.add(it)
            }
        }

        // If the loaded rooms belong to another relation, device data is from a different home and
        // cannot decide the guide.
        val roomList = dataService.deviceDataApi.getUIDataContainer().getRoomList()
        if(roomList.isNotEmpty() && roomList[0].relationId != e.toString()){
            logHome("isNeedGuide refresh  illegal  :no in current home--")
            return false
        }

        val deviceMap = dataService.deviceDataApi.getUIDataContainer().map
        val isEmptyCard = filterList.isEmpty()
        // The guide shows when the home has devices but no type 7 or 8 cards and its
        // "addcard-<id>" preference is not yet set. Example: home 12 with two devices and only
        // other card types returns true and records 12.
        if(isEmptyCard && deviceMap.isNotEmpty() && !PreferencesUtil.getBoolean("addcard-${e}")){
            isShowGuideCardHomeId  = e
            logHome("isNeedGuide 1 -->${isShowGuideCardHomeId}")
            return true
        }
        // Once the guide was shown for this home and the condition no longer holds, "addcard-<id>"
        // is set so the guide does not come back for that home.
        if(isShowGuideCardHomeId ==e && !PreferencesUtil.getBoolean("addcard-${e}")){
            PreferencesUtil.set("addcard-${e}",true)
        }
        logHome("isNeedGuide 2 -->${isShowGuideCardHomeId}")
        isShowGuideCardHomeId = -1
        return false
    }


    // get local saved card data
    private fun getLocalCard(homeId: Long): List<HomeCardData> {
        // Reads the JSON that `save` writes under the same "homeadv-<homeId>" key.
        val json = PreferencesUtil.getString("homeadv-$homeId")
        val list: List<HomeCardData> = if (!json.isNullOrEmpty()) {
            val list: List<HomeCardData> = try {
                JSON.parseArray(json, HomeCardData::class.java)
            } catch (e: Exception) {
                logHome("adv list json parse error: $e")
                arrayListOf()
            }
            logHome("adv list get local data:${list.size}")
            list
        } else {
            arrayListOf()
        }
        return list
    }

    /**
     * 添加卡片，已存在的卡片不再添加
     */
    fun addCard(newList: List<HomeCardData>, listener: SimpleCallback<Boolean>?) {
        // The home id is read before switching threads, so the cards are saved under the home that
        // was current when the call was made.
        val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
        runOnWorkThread {
            synchronized(list) {
                // A new card is skipped when a card with the same type, style and content id is
                // already in the list; the new cards are not checked against each other.
                val addList = newList.filter { newData ->
                    list.none {
                        newData.cardType == it.cardType
                                && newData.cardStyle == it.cardStyle
                                && newData.cardContentId == it.cardContentId
                    }
                }
                // When every card is already present, the listener is not called at all.
                if (addList.isEmpty()) {
                    logHome("no card added")
                } else {
                    list.addAll(addList)
                    save(currentFamilyId, list)
                    listener?.onSuccess(true)
                    serviceOf<AbsDeviceDataService>()?.deviceDataApi?.notifyDataChanged()
                }
            }
        }
    }

    /**
     * 保存卡片列表
     */
    fun saveCardList(list: List<HomeCardData>, listener: SimpleCallback<ArrayList<HomeCardData>>) {
        // Missing card ids are recovered first, because each entity below is sent with its card
        // id.
        checkSavedData(list, Runnable {
            val addCards = AddCards()
            list.forEach {
                addCards.addEntity(it.cardType, it.cardStyle, it.cardId, it.cardContentId)
            }
            addCards.submitEdit(business, object : SimpleCallbackImpl<ArrayList<HomeCardData?>?>() {
                override fun onFailure(code: String?, msg: String?) {
                    listener.onFailure(code, msg)
                }

                override fun onSuccess(result: ArrayList<HomeCardData?>?) {
                    // editHome passes on the cloud's card list itself, which holds no null card.
                    @Suppress("UNCHECKED_CAST") val data = result as ArrayList<HomeCardData>
                    data.sortWith(compareByDescending<HomeCardData> { if (ThingPadUtil.isPad()) it.padSortNum else it.sortNum }.thenBy { it.gmtModified })
                    resetCardStyle(data)
                    dispatchSuccess(data)
                    listener.onSuccess(data)
                }
            })
        })
    }

    /**
     * With `errorState` the current cards are kept unless the list is empty or holds exactly one
     * card of type 97. Example: three cached cards and a failed fetch leave the three cards; an
     * empty list is replaced by the given data.
     */
    fun dispatchSuccess(data: List<HomeCardData>, errorState: Boolean = false) {
        logHome("dispatchSuccess start  last card data size:${list.size},new size:${data.size}")
        synchronized(list) {
            if (errorState && (list.size > 1 || list.size == 1 && list[0].cardType != 97)) return
            list.clear()
            list.addAll(data)
            logHome("dispatchSuccess current card data size:${list.size},${data.size}")
        }
         logHome("card list data size:${list.size}")
        // The list is updated either way; only the notification waits for the ready flag.
        if (!currentFamilyDataReady) {
            logHome("current family data is not ready, stop updating")
        } else {
            serviceOf<AbsDeviceDataService>()?.deviceDataApi?.notifyDataChanged()
        }
    }

    /**
     * 移除卡片
     *
     */
    fun removeCard(cardData: HomeCardData) {
        val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
        // The cloud call uses the card id, but on success every local card with the same type,
        // style and content id is removed.
        business.removeCard(
            cardData.cardId,
            object : SimpleCallbackImpl<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    synchronized(list) {
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if((next.cardType == cardData.cardType
                                    && next.cardStyle == cardData.cardStyle
                                    &&next.cardContentId == cardData.cardContentId)) {
                                iterator.remove()
                            }
                        }
                        // Saved under the home id read when removal started, even if the home
                        // changed in between.
                        save(currentFamilyId, list)
                        serviceOf<AbsDeviceListService>()?.refreshDeviceList()
                    }
                }
            }
        )
    }

    /**
     * 修改家庭名字
     *
     */
    fun updateName(name: String, callback: SimpleCallback<Boolean>) {
        // If the family service, the home or its bean is missing, no update is sent and the
        // callback is never called.
        serviceOf<AbsFamilyService>()
            ?.getThingHome()
            ?.let { home ->
                home.getHomeBean()?.let { homeBean ->
                    home.updateHome(
                        name,
                        homeBean.lon,
                        homeBean.lat,
                        homeBean.geoName,
                        null,
                        true,
                        object : IResultCallback {
                            override fun onError(code: String?, error: String?) {
                                callback.onFailure(code, error)
                            }

                            override fun onSuccess() {
                                callback.onSuccess(true)
                            }
                        }
                    )
                }
            }
    }

    /**
     * 编辑模式下：复制缓存数据后同步
     **/
    suspend fun copyCacheThenSyncInEdit(target:ArrayList<HomeCardData>){
        // In edit mode there are no head, banner, advertising or footer cards: only the cards or
        // an empty placeholder, then an empty space card.
        synchronized(HomeModel.list) {
            if(HomeModel.list.isEmpty()){
                target.add(HomeCardData.empty())
            }else{
                target.addAll(HomeModel.list)
            }
            target.add(HomeCardData.emptySpace())
        }
        justSync(target)
    }

    /**
     * 网络连接发生变化
     *
     */
    fun networkChanged(network:Boolean){
        repo.networkAvailable = network
    }

    /**
     * 改变名称数据数据
     *
     */
    fun changeName(name:String){
        repo.name = name
    }

    /**
     * 创建首页的头部
     *
     */
    fun createHomeHeadBean(): HomeHeadBean {
        return repo.createHomeHeadBean()
    }

    /**
     * 申请数据同步
     *
     */
    suspend fun justSync(target: ArrayList<HomeCardData>){
        repo.fusion(target)
    }

    /**
     * batch拉取
     *
     */
    fun loadBatch(cache:Boolean? =false){
        logHome("start load batch")
        // A null `cache` is treated as false, so the refresh does not use the cache.
        apiService?.deviceListConfig?.refreshAction?.refresh(cache?:false)

    }

    /**
     * 从本地缓存刷新
     */
    private fun loadLocalBatch() {
        logHome("loadLocalBatch ")
        // Refreshes from local data right after cached cards have been installed in
        // `getCardListLocal`.
        apiService?.deviceListConfig?.refreshAction?.refresh(true, true)
    }


    /**
     * 从本地加载
     *
     */
    fun getCardListLocal() {
        val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
        logHome("getCardListLocal homeId:$currentFamilyId")
        val list = getLocalCard(currentFamilyId)
        val resList = ArrayList(list)
        // Sorted by sort number, highest first, using the pad number on pads, and by older
        // `gmtModified` first on ties. Example: sort numbers 5, 3, 5 give both 5 cards first, the
        // older one leading.
        resList.sortWith(compareByDescending<HomeCardData> { if (ThingPadUtil.isPad()) it.padSortNum else it.sortNum }.thenBy { it.gmtModified })

        // An empty cache dispatches nothing and starts no local refresh, so the current list stays
        // as it is.
        if (resList.isNotEmpty()) {
            dispatchSuccess(resList)
            loadLocalBatch()
        }
    }

    /**
     * 从网络加载
     *
     */
    fun getCardList(batch: Boolean, listener: SimpleCallback<ArrayList<HomeCardData>>) {
        val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
        // The home id at request time, compared when the response comes to drop a response that
        // belongs to another home.
        val oldHomeId = currentFamilyId
        logHome("home start load card list, with batch:$batch , $currentFamilyId")
        business.getCardList(object : Business.ResultListener<ArrayList<HomeCardData>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<HomeCardData>?,
                apiName: String?
            ) {
                logHome("HomeModel ==> get card list failed:${bizResponse?.errorMsg}")
                listener.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
                // The error card is sent in error state, so it replaces the list only when nothing
                // else is shown.
                dispatchSuccess(arrayListOf<HomeCardData>().apply { add(HomeCardData.error()) },true)

            }
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<HomeCardData>?,
                apiName: String?
            ) {
                val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
                logHome("HomeModel ==> get card list success $currentFamilyId")
                // If the user switched homes meanwhile, the result is neither saved nor
                // dispatched, and the listener is not called.
                if(oldHomeId != currentFamilyId){
                    return
                }
                if (batch) {
                    loadBatch()
                }
                bizResult?.sortWith(compareByDescending<HomeCardData> { if (ThingPadUtil.isPad()) it.padSortNum else it.sortNum }.thenBy { it.gmtModified })
                // A null result calls neither the listener nor the dispatch.
                bizResult?.run {
                    resetCardStyle(bizResult)
                    // Styles are reset before saving, so the cache holds the styles that are
                    // shown.
                    save(currentFamilyId, bizResult)
                    listener.onSuccess(bizResult)
                    isLoadCloudCardList = true
                    dispatchSuccess(bizResult)
                }
            }
        })
    }


    fun getCardListWithoutBatch(listener: SimpleCallback<ArrayList<HomeCardData>>) {
        getCardList(false, listener)
    }

    /**
     * 编辑卡片
     *
     */
    fun editCard(
        cardData: HomeCardData,
        listener: SimpleCallback<Boolean>
    ) {
        val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
        // Without a requested style, or with 0 or less, nothing is sent and the listener is not
        // called.
        val style = cardData.changeStyleResult?.showStyle?:-1
        if(style <= 0){
            return
        }
        // 预加载
        tempchangeStyle(cardData.cardId, style, 0)
        business.editSingleCard(
            cardData.cardId,
            style,
            object : SimpleCallbackImpl<HomeCardData>() {

                override fun onFailure(code: String?, msg: String?) {
                    tempchangeStyle(cardData.cardId, style, 1)
                    listener.onFailure(code, msg)
                }
                override fun onSuccess(data: HomeCardData) {
                    synchronized(list) {
                        // The card returned by the cloud replaces the local one at the same
                        // position.
                        tempchangeStyle(data.cardId, data.cardStyle, 2, data)
                        save(currentFamilyId, list)
                        listener.onSuccess(true)
                    }
                }
            }
        )
    }

    /**
     * 编辑 DIY 首页配置
     *
     */
    fun editDiyHomeConfig(isFollowDefault: Boolean, listener: SimpleCallback<ArrayList<HomeCardData>>){
        logHome("editDiyHomeConfig:${isFollowDefault}")
        val currentFamilyId = serviceOf<AbsFamilyService>()!!.getCurrentHomeId()
        business.editHomeDiyConfig(isFollowDefault,object :Business.ResultListener<ArrayList<HomeCardData>>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<HomeCardData>?,
                apiName: String?
            ) {
                logHome("editDiyHomeConfig  failed:${bizResponse?.errorMsg}")
                listener.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<HomeCardData>?,
                apiName: String?
            ) {
                logHome("editDiyHomeConfig  ==> get card list success ")
                // Uses the same order as the other loads, but unlike `getCardList` it neither
                // resets styles nor checks whether the home changed.
                bizResult?.sortWith(compareByDescending<HomeCardData> { if (ThingPadUtil.isPad()) it.padSortNum else it.sortNum }.thenBy { it.gmtModified })
                bizResult?.run {
                    save(currentFamilyId, this)
                    listener.onSuccess(this)
                    dispatchSuccess(this)
                }
            }
        })
    }


    /**
     * save card list to local
     */
    internal fun save(homeId: Long, list: List<HomeCardData>) {
        // Serializes the whole list as JSON under "homeadv-<homeId>", replacing any earlier cache
        // for that home.
        val data = JSON.toJSONString(list)
        PreferencesUtil.set("homeadv-$homeId", data)
    }

    /**
     * 重置卡片的样式
     *
     */
    internal fun resetCardStyle(data:List<HomeCardData>){
        data.forEach {
            // A non-null default style from the advertising card service overrides the card's own
            // style; with no service, styles stay unchanged.
            val newStyle = advCardService?.getDefaultCardStyle(it)
            if(newStyle!=null){
                val intValue = newStyle.toInt()
                logHome("resetCardStyle cardType:${it.cardType}, cardContentId:${it.cardContentId}, style:${it.cardStyle} -> $intValue")
                it.cardStyle = intValue
            }
        }
    }

    /**
     * 修改卡片的显示样式
     */
    internal fun tempchangeStyle(cardId: Long, style: Int,state:Int = -1,carddata:HomeCardData? = null,){
        var resetIndex = 0
        var resetCardSetting: HomeCardData? = null
        // If several cards have the same id, the last one found is used, along with its index.
        list.forEachIndexed { index, homeCardData ->
            if(cardId == homeCardData.cardId){
                resetCardSetting = homeCardData
                resetIndex = index
            }
        }

        // With no matching card the list is left unchanged.
        resetCardSetting?.run {
            list.remove(this)
            // A given card is used as it is; otherwise a copy gets the new style and state, and
            // state 2 clears its change result.
            val  resetData =  carddata?: copy().apply {
                cardStyle = style
                changeStyleResult?.state = state
                if(state == 2){
                    changeStyleResult = null
                }
            }
            // Put back at the same index, so the card keeps its place in the list.
            list.add(resetIndex,resetData)
        }
    }
}
