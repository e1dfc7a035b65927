/*
 * Registers the home screen's card implementations and decides which visual style each card entry
 * uses. addUiCard stores each card, its optional data source and its style model in three
 * concurrent maps, all keyed by the same "type_styles" string. onHomeFragmentCreated fills these
 * maps with a fixed set of cards and attaches the lifecycle observers to the fragment. Style
 * selection intersects a per-type style list from PersonalService's card style config JSON with
 * the styles the local ICardStyle models report. From that set it picks, in order, a server style,
 * the configured default, the highest-priority local style, or the largest value; AddEntryBean and
 * HomeCardData each have a parallel copy of this chain.
 */
package com.calverex.smart.home.adv.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.HomeModel
import com.calverex.smart.home.adv.OptionsManager
import com.calverex.smart.home.adv.logDHome
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.DefaultCardStyle
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.api.ui.IUiCard
import com.calverex.smart.home.adv.api.ui.getCardStyleByType
import com.calverex.smart.home.adv.api.ui.getCardType
import com.calverex.smart.home.adv.card.HomeActivationCard
import com.calverex.smart.home.adv.card.HomeAdvertisementCard
import com.calverex.smart.home.adv.card.HomeCaloriesCard
import com.calverex.smart.home.adv.card.HomeCaloriesLargeCard
import com.calverex.smart.home.adv.card.HomeDeviceCard
import com.calverex.smart.home.adv.card.HomeDpDashBoardCard
import com.calverex.smart.home.adv.card.HomeDpDashBoardMediumCard
import com.calverex.smart.home.adv.card.HomeEmptyPage
import com.calverex.smart.home.adv.card.HomeEmptySpaceCard
import com.calverex.smart.home.adv.card.HomeErrorPage
import com.calverex.smart.home.adv.card.HomeFooterCard
import com.calverex.smart.home.adv.card.HomeGHATipCard
import com.calverex.smart.home.adv.card.HomeHeadCard
import com.calverex.smart.home.adv.card.HomeLargeDeviceCard
import com.calverex.smart.home.adv.card.HomeLoadingPage
import com.calverex.smart.home.adv.card.HomeMessageCard
import com.calverex.smart.home.adv.card.HomeMiniProgramLargeCard
import com.calverex.smart.home.adv.card.HomeMiniProgramMediumCard
import com.calverex.smart.home.adv.card.HomeNodisturbCard
import com.calverex.smart.home.adv.card.HomeNodisturbLargeCard
import com.calverex.smart.home.adv.card.HomeNodisturbMediumCard
import com.calverex.smart.home.adv.card.HomePidAdvertisementCard
import com.calverex.smart.home.adv.card.HomeRoomCard
import com.calverex.smart.home.adv.card.HomeSimpleSmallCard
import com.calverex.smart.home.adv.card.HomeWeatherCard
import com.calverex.smart.home.adv.card.HomeWeatherLargeCard
import com.calverex.smart.home.adv.card.ViewControllerHandler
import com.calverex.smart.home.adv.card.buds.l.HomeAiThirdBudsLargeCard
import com.calverex.smart.home.adv.card.buds.m.HomeAiThirdBudsMediumCard
import com.calverex.smart.home.adv.card.translate.HomeAiTranslateLargeCard
import com.calverex.smart.home.adv.card.translate.HomeAiTranslateMediumCard
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.thingmodule_annotation.ThingService
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Service implementation; all of its lookup state lives in the maps below, so createViewController
 * and getDataSource only find cards that addUiCard has registered.
 */
@ThingService
class HomeAdvCardService : AbsHomeAdvCardService() {
    /**
     * Keyed by "${getCardType()}_${getStyles()}", so the key depends on how getStyles() renders as
     * a string; createViewController and getDataSource must build the same text to find an entry.
     */
    private val cards: ConcurrentHashMap<String, IUiCard> by lazy {
        ConcurrentHashMap()
    }
    /**
     * Only holds entries for cards whose createDataSource returned non-null, so getDataSource can
     * return null even for a registered card.
     */
    private val sources: ConcurrentHashMap<String, ICardDataSource> by lazy {
        ConcurrentHashMap()
    }
    /**
     * Gets one entry per registered key, falling back to DefaultCardStyle, and is the only source
     * for the local style lists and the priority search.
     */
    private val cardStyles: ConcurrentHashMap<String, ICardStyle> by lazy {
        ConcurrentHashMap()
    }

    /**
     * When this is null, every IoT config lookup yields null, so style selection falls back to
     * local styles alone.
     */
    private val personalService: PersonalService? by lazy {
        serviceOf<PersonalService>()
    }

    /**
     * A copy-on-write list, so onHomeFragmentCreated can iterate it while other threads register
     * observers.
     */
    private val cardsLifecycleObservers = CopyOnWriteArrayList<DefaultLifecycleObserver>()
    /**
     * One filter per card type; a later filter with the same cardType replaces the earlier one.
     */
    private val entryFilters: ConcurrentHashMap<Int, ICardEntryFilter>
            by lazy {
                ConcurrentHashMap()
            }

    /**
     * Types of zero or below never have config. The lookup tries the type as a string key first
     * (type 12 looks up "12") and uses contentId only when that key is missing or is not an
     * object.
     */
    private fun getIotCardStyleConfig(addEntryBean: AddEntryBean): JSONObject? {
        if (addEntryBean.type <= 0) {
            return null
        }
        return personalService?.getCardStyleConfig()?.optJSONObject(addEntryBean.type.toString()) ?: personalService?.getCardStyleConfig()?.optJSONObject(addEntryBean.contentId)
    }

    private fun getIotSupportCardStyles(addEntryBean: AddEntryBean): List<Int> {
        val configObject = getIotCardStyleConfig(addEntryBean)
        // A missing or non-array entry gives an empty list, which the intersection treats as "no
        // IoT restriction" rather than "nothing supported".
        val styleArray = configObject?.optJSONArray("supportCardStyleList") ?: return emptyList()
        // optInt returns -1 for entries that are not numbers, and those are then dropped, so [1,
        // "x", 3] becomes [1, 3].
        val all = List(styleArray.length()) { styleArray.optInt(it, -1) }.filter { it != -1 }
        return all
    }

    private fun getIotSupportDefaultCardStyle(addEntryBean: AddEntryBean): Int {
        // -1 is the "no default configured" marker that callers check before using the value.
        return getIotCardStyleConfig(addEntryBean)?.optInt("defaultCardStyle", -1) ?: -1
    }

    /**
     * 从本地列表中获取该组details创建的卡片组件所支持的组件，一般为该业务方的所支持的全部。
     */
    private fun getLocalCardStyles(addEntryBean: AddEntryBean): List<Int> {
        // The style models are regrouped by card type on every call. A model whose getAddCardStyle
        // returns null contributes nothing, and duplicates are possible until the caller turns the
        // list into a set.
        if (addEntryBean.type <= 0) {
            return emptyList()
        }
        val stylesByGroup = cardStyles.values.groupBy { it.getCardType() }
        return stylesByGroup[addEntryBean.type]?.mapNotNull {
            (it.getAddCardStyle(addEntryBean))
        } ?: emptyList()
    }

    /**
     * 获取分布端支持的样式和原子能力的支持的样式的交集
     */
    private fun intersectionCardStyles(addEntryBean: AddEntryBean): Set<Int> {
        // iot配置的组件样式列表
        val iotSupportCardStyles = getIotSupportCardStyles(addEntryBean)
        // 客户端原子能力实现的组件样式列表
        val localCardStyles = getLocalCardStyles(addEntryBean)
        // 取交集
        val intersectionCardStyles =  if (iotSupportCardStyles.isEmpty()) {
            // An empty IoT list leaves the local styles unrestricted: IoT [] with local [1,2]
            // gives {1,2}, while IoT [2,5] with local [1,2] gives {2}. A non-empty IoT list with
            // no overlap gives an empty set, which callers treat as unsupported.
            localCardStyles.toSet()
        } else {
            // 取交集
            iotSupportCardStyles.intersect(localCardStyles.toSet())
        }
        logDHome("CardStyle, iotSupportCardStyles:${iotSupportCardStyles}, localCardStyles:${localCardStyles}, intersectionCardStyles for ${addEntryBean.type}-${addEntryBean.contentId}: ${intersectionCardStyles}")
        return intersectionCardStyles
    }

    override fun addCardEntryFilter(filter: ICardEntryFilter) {
        // Overwrites any filter already stored for the same cardType.
        entryFilters[filter.cardType] = filter
    }

    override fun addUiCard(card: IUiCard) {
        // Re-adding a card with the same type and styles replaces all three map entries, which is
        // what happens when a new fragment is created.
        val key = "${card.getCardType()}_${card.getStyles()}"
        cards[key] = card
        val dataSource = card.createDataSource()
        if (null != dataSource) {
            sources[key] = dataSource
        }
        // A style model is stored even when the card supplies none, so every registered card takes
        // part in style selection.
        val cardStyleSource = card.createCardStyleSource() ?: DefaultCardStyle(card.getCardType(), card.getStyles())
        cardStyles[key] = cardStyleSource
    }

    override fun clearAllLifecycleListeners() {
        // Only clears the stored list; observers already added to a fragment's lifecycle stay
        // attached.
        cardsLifecycleObservers.clear()
    }

    override fun createViewController(
        type: Int,
        controller: ICardActionController,
        editMode: Boolean
    ): ViewController? {
        // The single int is split into card type and style by the shared helpers, and the result
        // is turned into the same "type_style" key that addUiCard uses.
        val typeByNodeType = getCardType(type)
        val styleByNodeType = getCardStyleByType(type)
        logHome("createViewController-》$type,$typeByNodeType,$styleByNodeType")
        val card = cards["${typeByNodeType}_${styleByNodeType}"] ?: return null
        // A card that declines to build a controller makes the whole call return null; a
        // controller that is built is wrapped in ViewControllerHandler.
        val viewController = card.createController(controller, editMode)
        if (null == viewController) {
            logHome("createViewController-》controller is null for $card")
            return null
        }
        logHome("createViewController-》icard: ${card.getCardType()}")
        return ViewControllerHandler(viewController)
    }

    /**
     * 根据业务数据获取支持该卡片的所有样式
     *
     * 需要从IoT获取到的支持样式和APP端支持样式取交集。
     * 1. 如果IoT获未取到支持样式，则直接从APP端获取支持的样式列表。
     * 2. 如果IoT获取到了支持样式，则从客户端获取到的样式列表取交集。
     *
     * 获取到的交集中：
     * 1. 如果存在IoT配置的默认样式，则使用默认样式
     * 2. 如果不存在默认样式，则取最大优先级的样式
     * 3. 否则取交集中最大的样式值
     */
    override fun getAddCardStyle(addEntryBean: AddEntryBean): Int? {
        // 获取分布端支持的样式和原子能力的支持的样式的交集
        val intersectionCardStyles = intersectionCardStyles(addEntryBean)
        // An empty intersection means neither the default nor the priority fallbacks can apply, so
        // no style is returned.
        if (intersectionCardStyles.isEmpty()) {
            return null
        }
        // iot配置的默认组件样式
        val defaultCardStyle = getIotSupportDefaultCardStyle(addEntryBean)
        // 如果中台配置了默认样式，并且交集中包含该样式，则返回默认样式
        if (defaultCardStyle != -1 && intersectionCardStyles.contains(defaultCardStyle)) {
            logDHome("CardStyle, getAddCardStyle, use iot default card style:$defaultCardStyle for ${addEntryBean.type}-${addEntryBean.contentId}")
            return defaultCardStyle
        }
        // 获取本地卡片列表中，优先级最大的样式
        val maxPriorityCardStyle = getMaxPriorityAddCardStyle(addEntryBean)
        // 如果交集中包含该样式，则返回该样式
        if (null != maxPriorityCardStyle && intersectionCardStyles.contains(maxPriorityCardStyle)) {
            logDHome("CardStyle, getAddCardStyle, use max priority add card style:$maxPriorityCardStyle for ${addEntryBean.type}-${addEntryBean.contentId}")
            return maxPriorityCardStyle
        }
        // 如果服务端没有配置，且本地最大优先级样式在交集中不存在，则返回样式最大的值
        val maxStyle = intersectionCardStyles.maxOrNull()
        logDHome("CardStyle, getAddCardStyle, use max style from intersection:$maxStyle for ${addEntryBean.type}-${addEntryBean.contentId}")
        return maxStyle
    }

    override fun getDataSource(type: Int, style: Int): ICardDataSource? {
        // Uses the same key format as addUiCard; cards without a data source return null.
        return sources["${type}_${style}"]
    }

    /**
     * 根据业务数据获取支持该卡片的默认样式
     *
     * 首先获取IoT配置的样式列表和本地卡片组件样式的交集：
     * 1. 使用IoT配置中的styleList，如果不为空，则与本地样式取交集。
     * 2. 否则直接使用本地代码配置中该业务方的所有卡片样式。
     * 获取到交集之后，依次使用：服务端下发的样式、IoT配置的默认样式、本地最大优先级的样式，
     * 都不在交集中时返回交集中样式最大的值。
     */
    override fun getDefaultCardStyle(data: HomeCardData): Int? {
        // 获取分布端支持的样式和原子能力的支持的样式的交集
        val intersectionCardStyles = intersectionCardStyles(data)
        if (intersectionCardStyles.isEmpty()) {
            return null
        }
        // Unlike getAddCardStyle, the style already carried by the data is tried first. Data with
        // cardStyle 3 and intersection {1,3} keeps 3 even when IoT configures 1 as the default.
        val homeCardStyle = data.cardStyle
        // 如果cardStyle在intersectionCardStyles中，则返回cardStyle
        if (intersectionCardStyles.contains(homeCardStyle)) {
            logDHome("CardStyle, getDefaultCardStyle, use server card style:$homeCardStyle for ${data.cardType}-${data.cardContentId}")
            return homeCardStyle
        }
        // iot配置的默认组件样式
        val defaultCardStyle = getIotSupportDefaultCardStyle(data)
        // 如果中台配置了默认样式，并且交集中包含该样式，则返回默认样式
        if (defaultCardStyle != -1 && intersectionCardStyles.contains(defaultCardStyle)) {
            logDHome("CardStyle, getDefaultCardStyle, use iot default card style:$defaultCardStyle for ${data.cardType}-${data.cardContentId}")
            return defaultCardStyle
        }
        // 获取本地卡片列表中，优先级最大的样式
        val maxPriorityCardStyle = getMaxPriorityDefaultCardStyle(data)
        // 如果交集中包含该样式，则返回该样式
        if (null != maxPriorityCardStyle && intersectionCardStyles.contains(maxPriorityCardStyle)) {
            logDHome("CardStyle, getDefaultCardStyle, use max priority default card style:$maxPriorityCardStyle for ${data.cardType}-${data.cardContentId}")
            return maxPriorityCardStyle
        }
        // 如果服务端没有配置，且本地最大优先级样式在交集中不存在，则返回样式最大的值
        val maxStyle = intersectionCardStyles.maxOrNull()
        logDHome("CardStyle, getDefaultCardStyle, use max style from intersection:$maxStyle for ${data.cardType}-${data.cardContentId}")
        return maxStyle
    }

    /**
     *获取一个最大优先级的组件样式
     */
    fun getMaxPriorityAddCardStyle(addEntryBean: AddEntryBean): Int? {
        // The grouped list is copied into a mutable list so that the recursive search can remove
        // entries without touching cardStyles.
        val stylesByGroup = cardStyles.values.groupBy { it.getCardType() }
        return getMaxPriorityAddCardStyle(addEntryBean, stylesByGroup[addEntryBean.type]?.toMutableList())
    }

    /**
     * 获取一个最大优先级的组件样式
     * 如果当前最大可用组件为空，则go on
     */
    private fun getMaxPriorityAddCardStyle(addEntryBean: AddEntryBean, list: MutableList<ICardStyle>?): Int? {
        // 获取最大优先级的样式模型
        val maxPriorityCardStyle = if (list.isNullOrEmpty()) {
            null
        } else {
            // Ties keep the accumulator, so among equal priorities the first model in iteration
            // order wins; ConcurrentHashMap does not define that order.
            list.reduce { acc, cardStyle -> if (acc.priority() >= cardStyle.priority()) acc else cardStyle }
        }
        if (null == maxPriorityCardStyle) {
            logHome("getMaxPriorityAddCardStyle, maxPriorityCardStyle is null for ${addEntryBean.type}")
            return null
        }
        // 最大优先级样式的可用组件样式列表
        val maxPriorityCardStyles = maxPriorityCardStyle.getAddCardStyle(addEntryBean)
        // When the top model gives no style, every model sharing its priority is removed, not just
        // the one asked. The search then recurses, so priorities [5,5,3] fall straight to the 3
        // model.
        if (null == maxPriorityCardStyles) {
            val filtered = list?.filter {
                it.priority() == maxPriorityCardStyle.priority()
            } ?: emptyList()
            list?.removeAll(filtered)
            // Each step removes at least the chosen model, so the list shrinks until a style is
            // found or it is empty and null comes back.
            return getMaxPriorityAddCardStyle(addEntryBean, list)
        }
        return maxPriorityCardStyles
    }

    /**
     * 获取一个最大优先级的组件样式
     */
    fun getMaxPriorityDefaultCardStyle(data: HomeCardData): Int? {
        val stylesByGroup = cardStyles.values.groupBy { it.getCardType() }
        // Same copy-then-search as the AddEntryBean version, but keyed by data.cardType.
        return getMaxPriorityDefaultCardStyle(data, stylesByGroup[data.cardType]?.toMutableList())
    }

    /**
     * 获取一个最大优先级的组件样式
     * 如果当前最大可用组件为空，则go on
     */
    private fun getMaxPriorityDefaultCardStyle(data: HomeCardData, list: MutableList<ICardStyle>?): Int? {
        // 获取最大优先级的样式模型
        val maxPriorityCardStyle = if (list.isNullOrEmpty()) {
            null
        } else {
            // Same tie rule as the add-entry search: the earlier model in iteration order is kept
            // when priorities are equal.
            list.reduce { acc, cardStyle -> if (acc.priority() >= cardStyle.priority()) acc else cardStyle }
        }
        if (null == maxPriorityCardStyle) {
            logHome("getMaxPriorityDefaultCardStyle, maxPriorityCardStyle is null for ${data.cardType}")
            return null
        }
        // 最大优先级样式的可用组件样式列表
        val maxPriorityCardStyles = maxPriorityCardStyle.getDefaultCardStyle(data)
        // Drops the whole priority tier and retries with the next lower priority, ending with null
        // when the list empties.
        if (null == maxPriorityCardStyles) {
            val filtered = list?.filter {
                it.priority() == maxPriorityCardStyle.priority()
            } ?: emptyList()
            list?.removeAll(filtered)
            return getMaxPriorityDefaultCardStyle(data, list)
        }
        return maxPriorityCardStyles
    }

    /**
     * 从本地列表中获取该数据所支持的卡片组件默认样式。
     */
    private fun getLocalCardStyles(data: HomeCardData): List<Int> {
        // Mirrors the AddEntryBean version but asks each model for getDefaultCardStyle; null
        // answers are dropped.
        if (data.cardType <= 0) {
            return emptyList()
        }
        val stylesByGroup = cardStyles.values.groupBy { it.getCardType() }
        return stylesByGroup[data.cardType]?.mapNotNull {
            (it.getDefaultCardStyle(data))
        } ?: emptyList()
    }

    /**
     * 获取分布端支持的样式和原子能力的支持的样式的交集
     */
    private fun intersectionCardStyles(data: HomeCardData): Set<Int> {
        // iot配置的组件样式列表
        val iotSupportCardStyles = getIotSupportCardStyles(data)
        // 客户端原子能力实现的组件样式列表
        val localCardStyles = getLocalCardStyles(data)
        // 取交集
        val intersectionCardStyles =  if (iotSupportCardStyles.isEmpty()) {
            // Same rule as the add-entry intersection: no IoT list means all local styles are
            // allowed.
            localCardStyles.toSet()
        } else {
            // 取交集
            iotSupportCardStyles.intersect(localCardStyles.toSet())
        }
        logDHome("CardStyle, iotSupportCardStyles:${iotSupportCardStyles}, localCardStyles:${localCardStyles}, intersectionCardStyles for ${data.cardType}-${data.cardContentId}: ${intersectionCardStyles}")
        return intersectionCardStyles
    }

    /**
     * 从中台获取该组details创建的卡片组件所支持的组件，一般为该业务方支持的全部组件。
     */
    private fun getIotSupportCardStyles(data: HomeCardData): List<Int> {
        val configObject = getIotCardStyleConfig(data)
        // A missing supportCardStyleList gives an empty list, which removes any IoT restriction.
        val styleArray = configObject?.optJSONArray("supportCardStyleList") ?: return emptyList()
        // Non-numeric entries become -1 and are filtered out.
        val all = List(styleArray.length()) { styleArray.optInt(it, -1) }.filter { it != -1 }
        return all
    }

    private fun getIotSupportDefaultCardStyle(data: HomeCardData): Int {
        // -1 signals that no default is configured.
        return getIotCardStyleConfig(data)?.optInt("defaultCardStyle", -1) ?: -1
    }

    private fun getIotCardStyleConfig(data: HomeCardData): JSONObject? {
        if (data.cardType <= 0) {
            return null
        }
        // Types of zero or below never have config; otherwise the type string is tried first and
        // cardContentId second, as in the AddEntryBean version.
        return personalService?.getCardStyleConfig()?.optJSONObject(data.cardType.toString()) ?: personalService?.getCardStyleConfig()?.optJSONObject(data.cardContentId)
    }

    override fun getServerCardList(): MutableList<HomeCardData> {
        // Hands back HomeModel.list itself rather than building a list here.
        return HomeModel.list
    }

    override fun isShowCard(cardType: Int, contentId: String, data: List<HomeCardData>?): Boolean {
        // A card is shown when no filter is registered for its type or the filter returns true;
        // only an explicit false hides it.
        return entryFilters[cardType]?.isShow(contentId, data) != false
    }

    override fun isValidCardStyle(data: HomeCardData, cardStyle: Int): Boolean {
        // 获取分布端支持的样式和原子能力的支持的样式的交集
        val intersectionCardStyles = intersectionCardStyles(data)
        // A style is only valid when it is in the same intersection that the default-style
        // selection uses.
        if (intersectionCardStyles.isEmpty()) {
            return false
        }
        return intersectionCardStyles.contains(cardStyle)
    }

    override fun isValidCardType(cardType: Int): Boolean {
        // Matches on card type alone, so any registered style of that type makes it valid.
        return cards.isNotEmpty() && cards.any { it.value.getCardType() == cardType }
    }

    override fun onHomeFragmentCreated(fragment: Fragment) {
        // The hex hash only identifies the fragment in the log.
        val hashCode = Integer.toHexString(fragment.hashCode())
        logHome("onHomeFragmentCreated: $hashCode, size:${cardsLifecycleObservers.size}")
        // 首页相关
        addUiCard(HomeCaloriesCard()) // 卡路里小盒子
        addUiCard(HomeCaloriesLargeCard()) // 卡路里大盒子
        addUiCard(HomeGHATipCard()) // 谷歌助手卡片
        addUiCard(HomeEmptySpaceCard()) // 空白空间卡片
        addUiCard(HomeEmptyPage()) // 空页面卡片
        addUiCard(HomeErrorPage()) // 错误页面卡片
        addUiCard(HomeHeadCard()) // 首页顶部占位卡片
        addUiCard(HomeLoadingPage()) // 加载数据页面卡片
        addUiCard(HomeFooterCard()) // 底部箭头，设置卡片展示改变的位置
        addUiCard(HomeMessageCard()) // message、event
        addUiCard(HomeWeatherCard(fragment)) // 天气
        addUiCard(HomeWeatherLargeCard(fragment)) // 天气大盒子
        addUiCard(HomeRoomCard()) // 房间
        addUiCard(HomeDpDashBoardCard()) // dp 仪表盘卡片
        addUiCard(HomeDpDashBoardMediumCard()) // dp 仪表盘中盒子
        addUiCard(HomeSimpleSmallCard(3)) //小双键卡片
        addUiCard(HomeSimpleSmallCard(2)) //小门锁卡片
        addUiCard(HomeNodisturbCard(fragment)) //小组合开关卡片
        addUiCard(HomeNodisturbMediumCard(fragment)) //中组合开关卡片
        addUiCard(HomeNodisturbLargeCard(fragment)) //大组合开关卡片
        addUiCard(HomeSimpleSmallCard(4)) //小采暖家居卡片
        addUiCard(HomeSimpleSmallCard(5)) //小智能温控卡片
        addUiCard(HomeDeviceCard(fragment, 7)) // 单设备新开关卡片中盒子
        addUiCard(HomeDeviceCard(fragment, 8)) // 单设备新开关卡片大盒子
        addUiCard(HomeLargeDeviceCard(fragment, 7)) // 单设备复杂开关卡片中盒子
        addUiCard(HomeLargeDeviceCard(fragment, 8)) // 单设备复杂开关卡片大盒子
        addUiCard(HomeAdvertisementCard(fragment)) // 首页厂商品牌广告位
        addUiCard(HomeActivationCard(fragment)) // 首页厂商激活卡片
        addUiCard(HomeMiniProgramMediumCard()) // 小程序中盒子厂商卡片
        addUiCard(HomeMiniProgramLargeCard()) // 小程序大盒子厂商卡片

        addUiCard(HomeAiThirdBudsLargeCard(fragment)) // AI第三方耳机大卡片
        addUiCard(HomeAiThirdBudsMediumCard(fragment)) // AI第三方耳机中卡片
        addUiCard(HomeAiTranslateLargeCard(fragment)) // AI翻译大卡片
        addUiCard(HomeAiTranslateMediumCard(fragment)) // AI翻译中卡片
        addUiCard(HomePidAdvertisementCard(fragment)) //首页厂商品牌广告位 PID 透传

        // Runs after all cards are registered. Observers registered earlier are attached here, so
        // registering after this call only reaches later fragments.
        cardsLifecycleObservers.forEach { fragment.lifecycle.addObserver(it) }
        // The behavior receives the three maps themselves, so later addUiCard or removeUiCard
        // calls change what it sees.
        fragment.lifecycle.addObserver(SimpleCardBehavior(cards, sources, cardStyles))
    }

    override fun registerLifecycleListener(lifecycleObserver: DefaultLifecycleObserver) {
        // Prevents the same observer from being stored twice, which would make it attach twice to
        // each new fragment.
        if (!cardsLifecycleObservers.contains(lifecycleObserver)) {
            logHome("registerLifecycleListener: ${Integer.toHexString(lifecycleObserver.hashCode())}, size:${cardsLifecycleObservers.size}")
            cardsLifecycleObservers.add(lifecycleObserver)
        }
    }

    override fun removeUiCard(card: IUiCard) {
        // Removes only the card; its data source and style model stay in sources and cardStyles,
        // so style selection and getDataSource can still see that key.
        cards.remove("${card.getCardType()}_${card.getStyles()}")
    }

    override fun showOptions(context: Context, recyclerView: RecyclerView, view: View, options: List<Option>, radius: Float) {
        // Delegates to OptionsManager, which takes the anchor view after the options rather than
        // before them.
        OptionsManager.showHub(context, recyclerView, options, view, radius)
    }
}
