/*
 * Caches light scene icons and background/color info in two state flows. Both start at null and
 * are filled by requests launched in the injected application scope. Each request suspends on a
 * callback bridge, and a null result leaves the previous flow value untouched, so collectors keep
 * the last good data.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.light.scene.api.bean.LightBackgroundColorInfo
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository
import com.calverex.smart.light.scene.core.business.DimmingBusiness
import com.calverex.smart.light.scene.core.di.ApplicationScope
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DefaultLightSceneIconRepository @Inject constructor(
    @ApplicationScope
    private val scope: CoroutineScope,
) : LightSceneIconRepository {

    private val iconsBeanFlow = MutableStateFlow<ThingLightSceneIconsBean?>(null)
    private val backgroundColorFlow = MutableStateFlow<LightBackgroundColorInfo?>(null)
    private val dimmingBusiness = DimmingBusiness()

    override fun getIconsBean(relationId: Long): Flow<ThingLightSceneIconsBean?> {
        // A fetch starts only while nothing has been cached yet. A later call with a different
        // relationId still returns the cached icons until refreshIconsBean is called.
        if (iconsBeanFlow.value == null) {
            refreshIconsBean(relationId)
        }
        return iconsBeanFlow
    }

    override fun refreshIconsBean(relationId: Long) {
        scope.launch {
            val iconsBean =
                suspendCoroutine<ThingLightSceneIconsBean?> { continuation ->
                    ThingLightSceneSdk.getThingLightSceneManagerInstance()
                        .lightSceneIcons(relationId, IconsBeanCallback(continuation))
                }
            iconsBean?.also {
                iconsBeanFlow.value = it
            }
        }
    }

    override fun getBackgroundsAndColors(): Flow<LightBackgroundColorInfo?> {
        // Unlike the icons, every call launches a new query. The flow is returned at once, before
        // that query completes.
        scope.launch {
            val info = suspendCoroutine<LightBackgroundColorInfo?> { continuation ->
                dimmingBusiness.queryBackgroundsAndColors(BackgroundColorCallback(continuation))
            }
            info?.also {
                backgroundColorFlow.value = it
            }
        }
        return backgroundColorFlow
    }
}
