/*
 * Holds the current preset device templates and answers lookups about a home item's preset. Each
 * lookup turns the item into an entity id string and matches it against each template's first
 * instantiated entity. Lookups made before setPresetTemplates see an empty list and return
 * defaults.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.util.ConfigUtil

/**
 * 预设实体管理器，收拢所有预设相关数据访问
 */
object LightPresetEntityManager {

    /**
     * Replaced wholesale by setPresetTemplates and stored by reference, so later changes to the
     * caller's list show through.
     */
    private var presetTemplates: List<PresetDeviceTemplateBean> = emptyList()

    fun setPresetTemplates(templates: List<PresetDeviceTemplateBean>) {
        presetTemplates = templates
    }

    fun getPresetTemplates(): List<PresetDeviceTemplateBean> = presetTemplates

    /**
     * Groups and devices are parsed differently, so the same raw id can yield different entity
     * ids.
     */
    private fun buildEntityId(bean: HomeItemUIBean): String {
        return if (bean.isGroup) {
            ConfigUtil.parseGroupId(bean.id).toString()
        } else {
            ConfigUtil.parseDeviceId(bean.id).toString()
        }
    }

    fun containsEntity(bean: HomeItemUIBean): Boolean {
        val entityId = buildEntityId(bean)
        // Only the first entry of instantiatedEntityList is compared; templates with an empty list
        // never match.
        return presetTemplates.any { template ->
            template.instantiatedEntityList.firstOrNull()?.entityId == entityId
        }
    }

    fun getSupportedProductIds(bean: HomeItemUIBean): List<String> {
        val entityId = buildEntityId(bean)
        // When several templates match, the earliest wins; no match gives an empty list here, an
        // empty string in getSerialNo and 0 in getCategory.
        return presetTemplates.firstOrNull { template ->
            template.instantiatedEntityList.firstOrNull()?.entityId == entityId
        }?.supportedProductIds.orEmpty()
    }

    fun getSerialNo(bean: HomeItemUIBean): String {
        val entityId = buildEntityId(bean)
        return presetTemplates.firstOrNull { template ->
            template.instantiatedEntityList.firstOrNull()?.entityId == entityId
        }?.serialNo.orEmpty()
    }

    fun getCategory(bean: HomeItemUIBean): Int {
        val entityId = buildEntityId(bean)
        return presetTemplates.firstOrNull { template ->
            template.instantiatedEntityList.firstOrNull()?.entityId == entityId
        }?.category ?: 0
    }
}
