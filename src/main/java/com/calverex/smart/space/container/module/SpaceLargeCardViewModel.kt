/*
 * Builds the ordered list of large-card layout models for one room's panel, working on
 * Dispatchers.Default. parseCardData first drops abilities whose device has no entry in the device
 * data container. It then turns the rest into ability UI models and links their children. It adds
 * a scene model when linkage rules exist, and walks the template areas, inserting an environment
 * area first if the template lacks one. Each area is handed to toUIModel, which picks an
 * environment, standard or video builder by area code. The collected models are finally sorted by
 * their index.
 */
package com.calverex.smart.space.container.module

import androidx.lifecycle.ViewModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.ext.applyLayoutNum
import com.calverex.smart.space.container.ext.filterVideoIds
import com.calverex.smart.space.container.ext.getAbilityValue
import com.calverex.smart.space.container.ext.getWatchDpValue
import com.calverex.smart.space.container.ext.isServiceType
import com.calverex.smart.space.container.ext.toAbilityUIModel
import com.calverex.smart.space.container.ext.toLargeCardSceneUIModel
import com.calverex.smart.space.container.ext.toLinkAgeRule
import com.calverex.smart.space.container.ext.toSpaceBeanWithAbilities
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.Space
import com.calverex.smart.space.container.utils.AbilitySortUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpaceLargeCardViewModel : ViewModel() {
    /**
     * Resolved on first use; when it is null the video area yields no model.
     */
    private val homeCardService: AbsSpaceHomeCardService? by lazy {
        serviceOf(AbsSpaceHomeCardService::class)
    }

    /**
     * Used only to check whether an ability's device currently has UI data.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.getDeviceDataApi()
    }

    /**
     * With null panelInfo and null rule, only the injected environment area runs, with no
     * abilities. The result is then an empty environment card plus the empty filler model.
     */
    suspend fun parseCardData(
        rule: List<SpacePanelRuleInfo>?,
        panelInfo: SpacePanelInfo?,
        roomConfig: RoomConfig?
    ): List<ISpaceLayoutUIModel<*>> = withContext(Dispatchers.Default) {
        val ruleInfo = rule?.map { it.toLinkAgeRule() }
        val validAbilities = panelInfo?.abilities?.filter { ability ->
            val deviceUid = if (ability.group == true) "group-${ability.devId}" else "dev-${ability.devId}"
            // If the data API or its container is null, every ability is filtered out.
            dataApi?.getUIDataContainer()?.map?.get(deviceUid) != null
        }
        val filterPanelInfo = panelInfo?.toSpaceBeanWithAbilities(validAbilities)
        val models: MutableList<ISpaceLayoutUIModel<*>> = mutableListOf()
        val space = Space(filterPanelInfo?.spaceName, filterPanelInfo?.spaceId, filterPanelInfo?.order)
        val abilities = filterPanelInfo?.abilities?.map { it.toAbilityUIModel() }
        //区域数组
        val areas = filterPanelInfo?.template?.areas?.toMutableList() ?: mutableListOf()
        // 兼容环境这个区域为空
        if (areas.none { it.areaCode == "envir" }) {
            // Index 0 places the environment area before all template areas, so an environment
            // card is always evaluated.
            areas.add(0, Area("envir", "envArea", 0, emptyList()))
        }
        //卡片数据
        val cardData = CardData(filterPanelInfo?.roomId, space.getSpaceName(), space.getSpaceId())
        //卡片区域集合
        val areaModels = mutableListOf<ISpaceLayoutUIModel<*>>()
        //先 添加场景
        if (ruleInfo != null) {
            // Rules are converted in their given order; an empty rule list adds no scene card.
            val ruleUIModel = ruleInfo.map { it.toLargeCardSceneUIModel() }
            if (ruleUIModel.isNotEmpty()) {
                val sceneModel = SpaceLargeCardSceneSpaceLayoutUIModel(
                    filterPanelInfo?.roomId,
                    ruleUIModel
                )
                sceneModel.cardData = cardData
                // The scene model is added before any area model; the final sort by index decides
                // its place.
                sceneModel.applyLayoutNum(2)
                areaModels.add(sceneModel)
            }
        }
        //根据区域数组，遍历出每个区域的数据
        areas.forEach { range ->
            //区域编码
            val areaCode = range.areaCode
            //区域名称
            val areaName = range.areaName
            //当前区域 功能id数组
            val currentAreaAbilityInstanceIds = range.abilities?.map { it.instantId } ?: emptyList()
            //loop每个控件，填充每个控件的子控件
            abilities?.forEach {
                // Children are resolved by instanceId against every ability of the panel, and
                // unknown ids are dropped. This sits inside the area loop, so the links are
                // rebuilt for each area.
                it.childrenAbilities = it.children?.mapNotNull {
                    abilities.find { o ->
                        o.instanceId == it
                    }
                }?.toMutableList() ?: mutableListOf()
            }
            //找到当前区域拥有的功能
            val currentAreaAbilities =
                abilities?.filter { currentAreaAbilityInstanceIds.contains(it.instanceId) }
                    // 排序
                    ?.sortedBy { currentAreaAbilityInstanceIds.indexOf(it.instanceId) }

            //填充功能的数据点
            currentAreaAbilities?.forEach { o ->
                o.abilityValue = o.getAbilityValue()
            }
            // Each area gets its own copy of the card data, and toUIModel chooses the builder from
            // its areaCode.
            val areaCardData = cardData.copy(areaCode = areaCode, areaName = areaName)
            // 创建UiModel
            toUIModel(
                areaCardData,
                currentAreaAbilities ?: emptyList(),
                roomConfig
            ).takeUnless { it is NoneSpaceLayoutUIModel }?.let {
                // 添加房间卡片信息
                if (it is BasicSpaceLayoutUIModel<*>) {
                    it.cardData = areaCardData
                }
                areaModels.add(it)
            }
        }
        // This holds only when no scene card and no other area card was produced.
        if (areaModels.size == 1 && areaModels.first() is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
            // 添加一个空的布局，来占环境卡片之后的空间
            val empty = SpaceLargeCardEmptySpaceLayoutUIModel(filterPanelInfo?.roomId)
            empty.cardData = cardData
            areaModels.add(empty)
        }
        // Models that are not BasicSpaceLayoutUIModel sort with index 0.
        models.addAll(areaModels.sortedBy {
            (it as? BasicSpaceLayoutUIModel<*>)?.index ?: 0
        })
        models
    }

    /**
     * 根据区域，创建对应的UIModel
     */
    private fun toUIModel(
        cardData: CardData,
        layoutAbilities: List<AbilityUIModel>,
        roomConfig: RoomConfig?
    ): ISpaceLayoutUIModel<*> {
        // A null area code becomes the empty string and falls into the else branch.
        when (cardData.areaCode ?: "") {
            "envir" -> {
                // 环境
                val abilities = layoutAbilities
                // Only EnumDisplay and ValueDisplay abilities become models, and the area's
                // ordering is kept.
                val models = abilities.mapNotNull {
                    when (it.viewData?.viewCode) {
                        "EnumDisplay" -> {
                            SpaceLargeCardEnumDisplaySpaceLayoutUIModel(cardData.roomId, it)
                        }

                        "ValueDisplay" -> {
                            // The watched data-point value is stored before the value model is
                            // created.
                            it.abilityUnitValue = it.getWatchDpValue()
                            SpaceLargeCardValueDisplaySpaceLayoutUIModel(cardData.roomId, it)
                        }

                        else -> {
                            null
                        }
                    }
                }
                SpaceLargeCardController.prepareLayout()
                //从中至多取三项
                val abilitiesModels3 = models.take(3)
                //多余三项
                val isExceedThree = models.size > abilitiesModels3.size
                return SpaceLargeCardEnvBasicSpaceLayoutUIModel(
                    cardData.spaceName,
                    cardData.roomId,
                    isExceedThree,
                    abilitiesModels3.toMutableList()
                )
            }

            "standard" -> {
                // 标准
                val abilities = layoutAbilities
                // The caller drops this None model, so an empty standard area shows no card.
                if (abilities.isEmpty()) {
                    //若功能数组为空
                    return NoneSpaceLayoutUIModel()
                }
                SpaceLargeCardController.prepareLayout()
                // 1、只取10条数据
                // 2、排序，有布尔和门锁，有枚举，优先选门锁、布尔按钮和枚举。 其他全不显示
                val single = abilities.take(10).mapNotNull {
                  when (it.viewData?.viewCode) {
                        "BoolButton" -> {
                            // Service-type BoolButton abilities become door-lock models; the
                            // others become switches with a freshly read value.
                            if (it.isServiceType()) {
                                SpacePageDoorLockSpaceLayoutUIModel(it).apply {
                                    this.applyLayoutNum(2)
                                }
                            } else {
                                it.abilityValue = it.getAbilityValue()
                                SpacePageBooleanSwitchSpaceLayoutUIModel(it).apply {
                                    this.applyLayoutNum(2)
                                }
                            }
                        }

                        "EnumView" -> {
                            SpacePageEnumListSpaceLayoutUIModel(it).apply {
                                this.applyLayoutNum(2)
                            }
                        }

                        else -> {
                            null
                        }
                    }
                }.toMutableList()
                val util = AbilitySortUtil()
                // AbilitySortUtil arranges the switch, lock and enum models; getAllModels is then
                // re-sorted by index.
                util.arrangeModels(single)
                //获取所有model并按照原有排序
                val allModels = util
                    .getAllModels()
                    .sortedBy {
                        (it as? BasicSpaceLayoutUIModel<*>)?.index ?: 0
                    }
                // 组标准的场景页UI模型
                return SpaceLargeCardStandardSpaceLayoutUIModel(
                    cardData.roomId,
                    allModels.toMutableList()
                ).apply {
                    // The standard container uses layout number 3, and its child models use 2.
                    this.applyLayoutNum(3)
                }
            }

            "video" -> {
                // 视频
                var models: ISpaceLayoutUIModel<*>? = null
                // The same controller key is queried here only for logging and again below to
                // create the model.
                SpaceLogUtil.log("ipc itemViewController:${homeCardService?.getItemViewController(4354)}")
                val ids = layoutAbilities.mapNotNull {
                    it.devId
                }
                // Device ids from the area's abilities are filtered against the room config. Only
                // the first matching camera becomes a card.
                val cameraIds = roomConfig.filterVideoIds(ids)
                //取第一个
                if (cameraIds.isNotEmpty()) {
                    val cameraId = cameraIds.first()
                    val itemViewController =
                        homeCardService?.getItemViewController(4354)
                    models = itemViewController?.createModel(cardData.copy(videoDevIds = mutableListOf(cameraId)))
                    // The video card uses layout number 1.
                    models?.applyLayoutNum(1)
                }
                SpaceLogUtil.log("toUIModel-dataViewModel isNull:${models == null}")
                // With no camera, no service or no controller, the area yields None and is dropped
                // by the caller.
                return models ?: NoneSpaceLayoutUIModel()
            }

            else -> {
                // Area codes other than envir, standard and video never produce a card.
                return NoneSpaceLayoutUIModel()
            }
        }
    }
}
