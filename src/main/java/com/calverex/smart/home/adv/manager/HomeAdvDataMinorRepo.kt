/*
 * Builds the display data for home-page cards. fusion walks a list of HomeCardData and fills each
 * card's data according to its card type: from a data source registered on AbsHomeAdvCardService,
 * from the device-list UI data container (device, group and room beans), or from local builders.
 * It then attaches a style-change result to each card and keeps at most one of the banner-like
 * cards (types 94, 95 and 101). The cards are changed in place (data, isShow, cardStyle,
 * changeStyleResult), and entries can be removed from the list. Most services are resolved lazily
 * and forced with !!, so the first fusion call needs them registered. name and networkAvailable
 * feed the header bean, and changing either asks the device list service to refresh.
 */
package com.calverex.smart.home.adv.manager

import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter
import com.calverex.smart.device.list.api.ui.IRoomFilter
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.isDeviceOnline
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.DeviceDpDataPageBean
import com.calverex.smart.home.adv.api.bean.DeviceHomeDiyCardStyle
import com.calverex.smart.home.adv.api.bean.DpDashBoardCardBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyleResult
import com.calverex.smart.home.adv.api.bean.HomeHeadBean
import com.calverex.smart.home.adv.api.bean.RoomCardBean
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.card.CaloriesHomeDiyCardStyle
import com.calverex.smart.home.adv.card.DpDashBoardHomeDiyCardStyle
import com.calverex.smart.home.adv.card.MiniProgramHomeDiyCardStyle
import com.calverex.smart.home.adv.card.NoDisturbHomeDiyCardStyle
import com.calverex.smart.home.adv.card.WeatherHomeDiyCardStyle
import com.calverex.smart.homepage.currentFragmentActivity
import com.calverex.smart.homepage.getResourceString

/**
 * Holds header state and turns card descriptors into UI beans. Apart from the two public
 * properties, it keeps no per-call state between fusion runs.
 */
class HomeAdvDataMinorRepo {
    /**
     * The refresh is requested only when the value really changes, so assigning the same name
     * again does nothing.
     */
    var name: String? = null
        set(value) {
            if (field != value) {
                field = value
                serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
            }
        }

    /**
     * Resolved on first access. If the service is not registered, the !! throws a
     * NullPointerException at that moment, not at construction.
     */
    private val service: AbsHomeAdvCardService by lazy {
        serviceOf(AbsHomeAdvCardService::class)!!
    }

    /**
     * Supplies the UI data container that fusion and getDpDashBoardInfo read. Like the other !!
     * lookups, it fails on first use when no AbsDeviceDataService exists.
     */
    private val dataApi: IDeviceDataApi by lazy {
        val service = serviceOf(AbsDeviceDataService::class)!!
        service.deviceDataApi
    }
    private val config: DeviceListConfig by lazy {
        (serviceOf(AbsDeviceListService::class))!!.deviceListConfig
    }
    private val roomFilter: IRoomFilter by lazy {
        (serviceOf(AbsDeviceListService::class))!!.deviceListConfig.roomFilter
    }
    /**
     * Unlike config and roomFilter, a missing service or config leaves this null.
     * getDeviceCardInfo then treats every card as shown.
     */
    private val homeUIItemFilter: IHomeUIItemFilter? by lazy {
        (serviceOf(AbsDeviceListService::class))?.deviceListConfig?.homeUIItemFilter
    }

    private val mAbsDeviceService: AbsDeviceService by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
    }
    /**
     * The value is read once at construction. Later connectivity changes must be assigned here,
     * and only a real change triggers a device list refresh.
     */
    var networkAvailable: Boolean = NetworkUtil.networkAvailable(MicroContext.getApplication())
        set(value) {
            if (field != value) {
                field = value
                serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
            }
        }

    // 按优先级只保留一种卡片，其余同类卡片移除
    private fun bannerCard(target: ArrayList<HomeCardData>) {

        // Priority rule: a 94 card with data wins, then any 101 card (data not required), then a
        // 95 card with data. For example, if there is a 94 card without data, a 95 card with data
        // and a 101 card, the 101 card is kept and the first 94 and 95 cards are removed. Only the
        // first card of each losing type is removed.
        val firstNotPlugAndPlayGuideCard =
            target.firstOrNull { it.cardType == 94 && it.data != null }
        val pageBanners = target.firstOrNull { it.cardType == 95 && it.data != null }
        val totallyPlugAndUpdateAndBlankCard =
            target.firstOrNull { it.cardType == 101 }
        if (firstNotPlugAndPlayGuideCard != null) {
            target.firstOrNull { it.cardType == 95 }?.apply { target.remove(this) }
            target.firstOrNull { it.cardType == 101 }?.apply { target.remove(this) }
        } else if (totallyPlugAndUpdateAndBlankCard != null) {
            target.firstOrNull { it.cardType == 94 }?.apply { target.remove(this) }
            target.firstOrNull { it.cardType == 95 }?.apply { target.remove(this) }
        } else if (pageBanners != null) {
            target.firstOrNull { it.cardType == 94 }?.apply { target.remove(this) }
            target.firstOrNull { it.cardType == 101 }?.apply { target.remove(this) }
        } else {
            logHome("fusion--plug&play,guide,banner all null ")
            target.firstOrNull { it.cardType == 94 }?.apply { target.remove(this) }
            target.firstOrNull { it.cardType == 95 }?.apply { target.remove(this) }
            target.firstOrNull { it.cardType == 101 }?.apply { target.remove(this) }
        }
        // Each flag prints true when that candidate is absent, so true means "not found".
        logHome("fusion--plug&play >  guide > banner》actip ${firstNotPlugAndPlayGuideCard == null},guide:${totallyPlugAndUpdateAndBlankCard == null},banner:${pageBanners == null}")
    }

    /**
     * Device entries take one slot and other entries take two, with four slots per page, rounded
     * up. For example, 3 devices and 2 rules give 7 slots, which is 1 + 1 = 2 pages. An empty list
     * gives 0.
     */
    private fun countPageSize(roomCardSubBeans: List<RoomCardSubBean>): Int {
        var count = 0
        for (roomCardSubBean in roomCardSubBeans) {
            count += if (roomCardSubBean.type == RoomCardSubBean.TYPE_DEVICE) {
                1
            } else {
                2
            }
        }
        return count / 4 + if (count % 4 > 0) 1 else 0
    }

    /**
     * Local default styles, used in fusion when no data source offers a style for the card. For
     * unknown types the result is null, so no changeStyleResult is set.
     */
    private fun getCardStyleChangeData(cardType: Int): HomeDiyCardStyle? {
        return when (cardType) {
            5 -> {
                MiniProgramHomeDiyCardStyle()
            }

            17 -> {
                CaloriesHomeDiyCardStyle()
            }

            9 -> {
                DpDashBoardHomeDiyCardStyle()
            }

            1 -> {
                WeatherHomeDiyCardStyle()
            }

            13 -> {
                NoDisturbHomeDiyCardStyle()
            }

            else -> {
                null
            }
        }
    }

    /**
     * Returns null when no data source is registered for this cardType and viewStyle pair. Callers
     * treat null as "fall back to the built-in bean".
     */
    private suspend fun getCustomDataAsyncByService(data: HomeCardData): HomeCardDataDiff? =
        service.getDataSource(data.cardType, data.viewStyle)?.queryContentDataAsync(data)

    private fun getCustomDataByService(data: HomeCardData): HomeCardDataDiff? {
        return service.getDataSource(data.cardType, data.viewStyle)?.queryContentData(data)
    }


    /**
     * tid is the container key, "dev-" or "group-" followed by cardContentId. A valid card reads
     * its bean from the map. An invalid card gets a placeholder bean with the invalid icon and the
     * unbound text, titled from cardName or else invalidCardExt.
     */
    private fun getDeviceCardInfo(
        list: Map<String, HomeItemUIBean>,
        data: HomeCardData, tid: String,
    ): HomeDeviceCardUIBean? {
        data.isShow = homeUIItemFilter?.filter(tid) ?: true
        val itemUIBean = if (data.isCardValid()) {
            list[tid]
        } else {
            HomeItemUIBean().apply {
                id = tid
                title = data.cardName ?: data.invalidCardExt?.contentName
                defaultIconRes = R.drawable.home_adv_device_card_invalid_icon
                roomName = getResourceString(R.string.device_has_unbinded)
            }
        }
        // 大尺寸卡片的设备列表与传感器列表都为空时，改为中尺寸
        if (data.cardStyle == 3) {
            // A null list does not count as empty here, so the large style is kept unless both
            // lists exist and are empty.
            if (itemUIBean?.deviceUiBeanList?.isEmpty() == true && itemUIBean.sensorUIBeanList?.isEmpty() == true) {
                data.cardStyle = 2
                logHome("check style :${data.cardContentId},change LARGE style to MEDIUM ")
            }
        }
        logHome("getDeviceCardInfo:${data.cardContentId},itemUIBean is Null :${itemUIBean == null}")
        // A valid card whose key is missing from the map is hidden and yields null. The
        // placeholder path never gets here.
        if (itemUIBean == null) {
            data.isShow = false
            logHome("getDeviceCardInfo:${data.cardContentId},itemUIBean is Null :${itemUIBean == null}")
            return null
        }
        logHome("getDeviceCardInfo: scene remmend:${itemUIBean.sceneRecommendUIBean} ")
        return HomeDeviceCardUIBean(itemUIBean)
    }

    /**
     * A device style is offered only when the bean exists and has at least one device or sensor
     * entry. Otherwise the result is null and no style result is recorded.
     */
    private fun getDeviceCardStyleChangeData(
        itemUIBean: HomeItemUIBean?,
        data: HomeCardData,
    ): HomeDiyCardStyle? {
        if (itemUIBean == null || itemUIBean.deviceUiBeanList.isNullOrEmpty()) {
            // When the bean is null, this returns null. A bean with no devices is still accepted
            // if it has sensors.
            itemUIBean ?: return null
            if (itemUIBean.sensorUIBeanList.isNullOrEmpty()) {
                return null
            }
        }
        return DeviceHomeDiyCardStyle()
    }

    /**
     * Each data point is resolved through the parser with the matching dpId on its device. The
     * device counts as online when its "dev-" entry is missing from the UI container. The points
     * are grouped three per page, and the pages are then shaped by card style.
     */
    private fun getDpDashBoardInfo(data: HomeCardData): DpDashBoardCardBean {
        val pages = mutableListOf<DeviceDpDataPageBean>()
        val groupData = ArrayMap<Int, ArrayList<DeviceDpDataCardBean>>()
        data.cardInfo?.dataPointList?.forEachIndexed { index, bean ->
            try {
                val parser =
                    mAbsDeviceService.getDpParserByDevId(bean.deviceId)?.getDpParserList()?.firstOrNull {
                        it.dpId == bean.dpId
                    }
                val devBean = "dev-${bean.deviceId}".let {
                    dataApi.getUIDataContainer()?.getMap()?.get(it)
                }
                val isOnline =
                    devBean?.let { isDeviceOnline(it) } ?: true
                val item = bean
                // With no parser or an offline device, the unit is cleared and the value is left
                // as it was. It becomes "--" below if it is empty.
                if (parser != null && isOnline) {
                    item.dpValue = parser.displayStatus
                    // Numeric points take the parser's unit. A translation rule from the device
                    // list config, when one exists, replaces both the value and the unit.
                    if (parser is INumDp) {
                        item.dpValueUnit = parser.unit
                        val currentTime =
                            SystemClock.elapsedRealtimeNanos()
                        val rule =
                            config.dpTranslatorManager?.getTranslateRule(
                                bean.deviceId,
                                currentTime,
                                parser
                            )
                        if (rule != null) {
                            item.dpValue =
                                rule.translateNoUnit(
                                    bean.deviceId,
                                    parser,
                                    (parser.value as Number).toInt()
                                )
                            item.dpValueUnit =
                                rule.getUnit(
                                    bean.deviceId,
                                    parser
                                )
                        }
                    }
                    // A value that already carries a percent sign but has no unit gets "%" as its
                    // unit, so the strip below removes the sign from the value.
                    if (item.dpValue?.contains("%") == true && TextUtils.isEmpty(item.dpValueUnit)) {
                        item.dpValueUnit = "%"
                    }
                    // The unit text is removed from the value so it is not shown twice. For
                    // example, "23°C" with the unit "°C" becomes "23".
                    if (item.dpValueUnit?.isNotEmpty() == true) {
                        item.dpValue =
                            item.dpValue.replace(item.dpValueUnit, "")
                    }
                } else {
                    item.dpValueUnit =
                        ""
                }
            } catch (e: Exception) {
                // Failures are caught per point, so one bad point does not stop the others from
                // being grouped.
                e.printStackTrace()
            }
            if (bean.dpValue.isNullOrEmpty()) {
                bean.dpValue = "--"
            }
            // Indexes 0 to 2 go to page 0 and indexes 3 to 5 go to page 1. The page number is also
            // the ArrayMap key.
            val page = index / 3
            if (groupData[page] == null) {
                groupData[page] = arrayListOf()
            }
            groupData[page]?.add(bean)
        }
        if (groupData.isNotEmpty()) {
            // A large card gets every page. Any other style gets one single-item page for each of
            // the first up to three points, with page indexes 0 to 2.
            if (data.cardStyle == 3) {
                groupData.forEach {
                    pages.add(
                        DeviceDpDataPageBean(
                            data.cardId,
                            it.key,
                            it.value
                        )
                    )
                }
            } else {
                groupData[0]?.take(3)?.forEachIndexed { index, dpDataCardBean ->
                    val beans: ArrayList<DeviceDpDataCardBean> = arrayListOf()
                    beans.add(0, dpDataCardBean)
                    pages.add(DeviceDpDataPageBean(data.cardId, index, beans))
                }
            }
        }
        return DpDashBoardCardBean(data.cardId, pages)
    }

    /**
     * An invalid card, or a room id missing from rooms, yields a placeholder card with the "no
     * device" hint and no sub entries, so the lookups below can expect the room to exist.
     */
    private fun getRoomInfo(
        it: HomeCardData,
        rooms: Map<String, RoomUIBean>,
        data: Map<String, HomeItemUIBean>,
    ): RoomCardBean? {
        if (!it.isCardValid() || rooms[it.cardContentId] == null) {
            val roomCard = RoomCardBean()
            roomCard.id = it.cardContentId
            roomCard.name = it.cardName ?: it.invalidCardExt?.contentName
            roomCard.hint = getResourceString(R.string.home_adv_room_no_device)
            return roomCard
        }
        val isSupportRoomLightShortcut =
            serviceOf(AbsWholeHouseService::class)?.isSupportRoomLightShortcut() ?: false

        // Light-scene rules are dropped unless the whole-house service reports support. A missing
        // service counts as no support.
        val rule = (it.rules ?: mutableListOf()).filter {
            !(!isSupportRoomLightShortcut && (it.type == RoomCardSubBean.TYPE_LIGHT_SCENE_CLOSE
                    || it.type == RoomCardSubBean.TYPE_LIGHT_SCENE_OPEN
                    || it.type == RoomCardSubBean.TYPE_LIGHT_SCENE))
        }.toList()

        val room = rooms[it.cardContentId]
        if (room == null) {
            logHome("unable to find room ${it.cardContentId}")
            return null
        }
        val roomCard = RoomCardBean()
        roomCard.id = it.cardContentId

        roomCard.name = room.name
        // Room membership comes from the room filter over every UI bean, and hidden items are then
        // left out.
        val devicesByRoom =
            roomFilter.filterItems(ArrayList(data.values), room).filter { !it.isHide }
        // With no rules, up to 16 devices are shown and isShowMore marks any excess. The hint
        // reports 0 rules and the full device count.
        if (rule.isEmpty()) {
            roomFilter.sortItems(devicesByRoom, room)
            val filteredDevices =
                if (devicesByRoom.size > 16) devicesByRoom.subList(0, 16) else devicesByRoom
            roomCard.roomCardSubBeans = ArrayList(filteredDevices.map { bean ->
                RoomCardSubBean.simplify(
                    bean
                )
            })
            roomCard.hint =
                currentFragmentActivity?.getString(R.string.home_adv_room_hint_num, 0, devicesByRoom.size)
            roomCard.isShowMore = devicesByRoom.size > 16
        } else {
            // More than 8 rules already fill all 16 slots at two slots each, so only the first 8
            // rules are shown and no devices are added.
            if (rule.size > 8) {
                roomCard.isShowMore = true
                val filteredRules = if (rule.size > 8) rule.subList(0, 8) else rule
                roomCard.roomCardSubBeans = ArrayList(filteredRules.map { bean ->
                    RoomCardSubBean.simplify(
                        bean
                    )
                })
            } else {
                // Each rule costs two of the 16 slots. For example, 5 rules use 10 slots, so
                // deviceNum is 6 and up to 6 sorted devices follow. isShowMore is set when 10 plus
                // the room's device count exceeds 16. With exactly 8 rules, deviceNum is 0 and no
                // devices are added.
                roomCard.isShowMore = (rule.size * 2 + devicesByRoom.size) > 16
                roomCard.roomCardSubBeans = ArrayList(rule.map { bean ->
                    RoomCardSubBean.simplify(
                        bean
                    )
                })
                val deviceNum = 16 - (rule.size * 2)
                if (deviceNum > 0) {
                    roomFilter.sortItems(devicesByRoom, room)
                    roomCard.roomCardSubBeans.addAll(
                        ArrayList((if (devicesByRoom.size > deviceNum) {
                            devicesByRoom.subList(0, deviceNum)
                        } else {
                            devicesByRoom
                        }).map { bean -> RoomCardSubBean.simplify(bean) })
                    )
                }
            }
            // The hint counts the rules left after light-scene filtering and every visible device
            // in the room, not the truncated lists.
            roomCard.hint = currentFragmentActivity?.getString(
                R.string.home_adv_room_hint_num,
                rule.size,
                devicesByRoom.size
            )
        }

        // Computed from the final sub-entry list. A full card of 16 slots gives 4 pages.
        roomCard.pageSize = countPageSize(roomCard.roomCardSubBeans)
        logHome("room card:${roomCard.name}, roomCard pageSize:${roomCard.pageSize},isShowMore${roomCard.isShowMore}")
        logHome("room card:${roomCard.name}, roomCardSubBeans count:${roomCard.roomCardSubBeans.size}")
        return roomCard
    }

    /**
     * A snapshot of the current name and network state. Later changes need a new fusion run to
     * reach the header.
     */
    fun createHomeHeadBean(): HomeHeadBean {
        return HomeHeadBean(name, networkAvailable)
    }

    /**
     * The cards are processed one after another in list order. The suspend data-source queries for
     * types 92 and 6 run inline, so each card's data is set before its style is looked up.
     */
    suspend fun fusion(target: ArrayList<HomeCardData>) {
        if (target.isEmpty()) {
            return
        }
        // Device entries are keyed "dev-<id>" and groups "group-<id>". Rooms are keyed by their id
        // as a string so that cardContentId can index them directly.
        val map = dataApi.getUIDataContainer().getMap()
        val roomList = dataApi.getUIDataContainer().roomList
        val rooms = LinkedHashMap<String, RoomUIBean>()
        roomList.forEach {
            rooms[it.id.toString()] = it
        }
        logHome("fusion--》getDataContainer().getMap() ${map.size},rooms:${rooms.size}")
        target.forEach {
            // Data per type: 92 uses only the async source. 96 is the header. 4 and 5 use simple
            // beans, with 5 preferring a data source. 6 and 7 prefer a data source, then a room or
            // device bean. 8 is always a group bean. 9 is the dashboard. Any other type uses only
            // a data source and may stay null.
            it.data = when (it.cardType) {
                92 -> {
                    val customData = getCustomDataAsyncByService(it)
                    logHome("fusion--》room queryContentData customData ${customData == null}")
                    customData
                }
                96 -> {
                    createHomeHeadBean()
                }
                4 -> {
                    SimpleCardBean.createScene(it)
                }
                5 -> {
                    getCustomDataByService(it) ?: SimpleCardBean.createMiniCard(it)
                }
                6 -> {
                    val customData = getCustomDataAsyncByService(it)
                    logHome("fusion--》room queryContentData customData ${customData == null}")
                    customData ?: getRoomInfo(it, rooms, map)
                }
                7 -> {
                    val customData = getCustomDataByService(it)
                    logHome("fusion--》device queryContentData customData ${customData == null}")
                    customData ?: getDeviceCardInfo(map, it, "dev-${it.cardContentId}")
                }
                8 ->
                    getDeviceCardInfo(
                        map,
                        it,
                        "group-${it.cardContentId}"
                    )
                9 -> {
                    getDpDashBoardInfo(it)
                }
                else -> {
                    getCustomDataByService(it)
                }
            }
            // For types 7 and 8, a data source registered under viewStyle 4 is asked first, then
            // the card's own viewStyle, then the local device fallback. Because the data step runs
            // first, cardStyle already reflects any large-to-medium change.
            val data = when (it.cardType) {
                7 -> {
                    service.getDataSource(
                        it.cardType,
                        4
                    )?.queryStyleChangeData(it) ?: service.getDataSource(
                        it.cardType,
                        it.viewStyle
                    )?.queryStyleChangeData(it) ?: getDeviceCardStyleChangeData(
                        map["dev-${it.cardContentId}"], it
                    )
                }

                8 -> {
                    service.getDataSource(
                        it.cardType,
                        4
                    )?.queryStyleChangeData(it) ?: service.getDataSource(
                        it.cardType,
                        it.viewStyle
                    )?.queryStyleChangeData(it) ?: getDeviceCardStyleChangeData(
                        map["group-${it.cardContentId}"], it
                    )
                }

                else -> {
                    service.getDataSource(
                        it.cardType,
                        it.viewStyle
                    )?.queryStyleChangeData(it) ?: getCardStyleChangeData(it.cardType)
                }
            }
            // The result is written only once. A card that already has changeStyleResult keeps its
            // first style and data on later fusion runs.
            if (data != null) {
                if (it.changeStyleResult == null) {
                    it.changeStyleResult =
                        HomeDiyCardStyleResult(it.cardStyle, data)
                }
            }
        }

        // Runs after every card has its data, because the choice between 94 and 95 depends on
        // which cards have non-null data.
        bannerCard(target)
    }
}
