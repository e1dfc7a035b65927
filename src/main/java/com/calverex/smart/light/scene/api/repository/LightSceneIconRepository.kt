package com.calverex.smart.light.scene.api.repository

import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean
import com.calverex.smart.light.scene.api.bean.LightBackgroundColorInfo
import kotlinx.coroutines.flow.Flow

/**
 * The scene icons of a relation and the scene backgrounds and colours.
 */
interface LightSceneIconRepository {

    fun getIconsBean(relationId: Long): Flow<ThingLightSceneIconsBean?>

    fun refreshIconsBean(relationId: Long)

    fun getBackgroundsAndColors(): Flow<LightBackgroundColorInfo?>
}
