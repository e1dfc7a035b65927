package com.calverex.smart.space.container.common

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.ext.applyLayoutNum
import com.calverex.smart.space.container.ext.getAbilityValue
import com.calverex.smart.space.container.ext.getWatchDpValue
import com.calverex.smart.space.container.ext.isServiceType
import com.calverex.smart.space.container.ext.toAbilityUIModel
import com.calverex.smart.space.container.ext.toSpaceBean
import com.calverex.smart.space.container.ext.toSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEditSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.AbilitySortUtil

/**
 * Turns one room's space panel (its abilities, template areas and scenes, as the cloud gives them)
 * into the rows of the room's space page: the environment row ("envir" area: value and enum
 * displays), the room's scenes, the standard controls ("standard" area: switches, door locks and
 * enum lists, arranged in rows), then the edit row. A room with nothing to show gets the empty row.
 */
class SpaceDataParser {

    fun parseLayouts(roomId: Long, panel: SpacePanelBean?, isOpen: Boolean): List<ISpaceLayoutUIModel<*>> {
        val space = panel?.spacePanelInfo?.toSpaceBean()
        val abilities = space?.abilities?.map { it.toAbilityUIModel() } ?: emptyList()
        abilities.forEach { ability ->
            ability.childrenAbilities = ability.children?.mapNotNull { id ->
                abilities.find { it.instanceId == id }
            }?.toMutableList() ?: mutableListOf()
        }
        val areas = space?.template?.areas ?: emptyList()
        fun areaAbilities(code: String) = areas.filter { it.areaCode == code }.flatMap { area ->
            val ids = area.abilities?.map { it.instantId } ?: emptyList()
            abilities.filter { ids.contains(it.instanceId) }.sortedBy { ids.indexOf(it.instanceId) }
        }
        val layouts = mutableListOf<ISpaceLayoutUIModel<*>>()
        val env = areaAbilities("envir").mapNotNull {
            when (it.viewData?.viewCode) {
                "EnumDisplay" -> {
                    it.abilityValue = it.getAbilityValue()
                    EnumDisplaySpaceLayoutUIModel(it)
                }
                "ValueDisplay" -> {
                    it.abilityUnitValue = it.getWatchDpValue()
                    ValueDisplaySpaceLayoutUIModel(it)
                }
                else -> null
            }
        }
        if (env.isNotEmpty()) {
            layouts.add(SpacePageEnvBasicSpaceLayoutUIModel(space?.spaceName, space?.spaceId, env))
        }
        val scenes = panel?.spacePanelRuleInfo ?: emptyList()
        // A closed panel shows the first scenes and a row that opens it (its text: how many are
        // hidden); an open one shows them all and the row closes it.
        val shown = if (isOpen) scenes else scenes.take(SCENES_CLOSED)
        shown.forEach { layouts.add(it.toSpaceLayoutUIModel().applyLayoutNum(2)) }
        if (scenes.size > SCENES_CLOSED) {
            val hint = if (isOpen) "" else "+${scenes.size - SCENES_CLOSED}"
            layouts.add(SpacePageSceneHintSpaceLayoutUIModel(roomId, hint, isOpen))
        }
        val standard = areaAbilities("standard").mapNotNull {
            when (it.viewData?.viewCode) {
                "BoolButton" -> if (it.isServiceType()) {
                    SpacePageDoorLockSpaceLayoutUIModel(it)
                } else {
                    it.abilityValue = it.getAbilityValue()
                    SpacePageBooleanSwitchSpaceLayoutUIModel(it)
                }
                "EnumView" -> {
                    it.abilityValue = it.getAbilityValue()
                    SpacePageEnumListSpaceLayoutUIModel(it)
                }
                else -> null
            }
        }
        val sorter = AbilitySortUtil()
        sorter.arrangeModels(standard)
        layouts.addAll(sorter.getAllModels().sortedBy { (it as? BasicSpaceLayoutUIModel<*>)?.index ?: 0 })
        if (layouts.isEmpty()) {
            return listOf(SpacePageEmptySpaceLayoutUIModel(getEmptyLayoutData(), roomId))
        }
        layouts.add(SpacePageEditSpaceLayoutUIModel(roomId, space?.spaceName))
        return layouts
    }

    fun buildLayouts(roomId: Long, panel: SpacePanelBean?, open: Boolean) = parseLayouts(roomId, panel, open)

    /**
     * The empty row's button leads to the room's settings: shown to the home's admins.
     */
    fun getEmptyLayoutData(): Boolean = serviceOf<AbsFamilyService>()?.roleManager?.isAdmin() ?: false

    fun showButton() = getEmptyLayoutData()

    private companion object {
        const val SCENES_CLOSED = 4
    }
}
