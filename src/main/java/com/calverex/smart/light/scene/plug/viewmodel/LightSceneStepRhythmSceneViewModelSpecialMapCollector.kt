/*
 * Turns a Boolean flow into the setup step of the rhythm-scene editor. Each flag picks between a
 * blank area for the current room and a saved scene fetched by room and scene id. The collector
 * pulls entities, custom rules, cities and natural time nodes from the view model's repositories.
 * It writes the results into the view model's state flows and only then emits Unit to the wrapped
 * collector. Every path ends by offering custom and natural as mode options.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.alibaba.fastjson.JSON
import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.light.android.scene.bean.ThingLightSceneRhythmInfoBean
import com.calverex.light.android.scene.enums.ThingLightSceneRhythmMode
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.light.scene.api.bean.LightSceneCityBean
import com.calverex.smart.light.scene.plug.data.LightRhythmCustomMode
import com.calverex.smart.light.scene.plug.data.LightRhythmNaturalMode
import com.calverex.smart.light.scene.plug.data.toNodeBean
import com.calverex.smart.light.scene.plug.data.toNodeBeanWithRules
import kotlinx.coroutines.flow.FlowCollector

// On each emitted flag, loads the rhythm scene state into the view model
// (existing scene detail when true, a fresh area otherwise), then emits Unit downstream.
class LightSceneStepRhythmSceneViewModelSpecialMapCollector(
    private val collector: FlowCollector<kotlin.Unit>,
    private val savedStateHandle: SavedStateHandle,
    private val viewModel: LightSceneStepRhythmSceneViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The saved-state entity list takes priority, and the repository is queried only when the
        // handle has no non-null entityList entry.
        val entityList = savedStateHandle.get<List<ThingLightEntityBean>>("entityList")
            ?: viewModel.rhythmRepository().getEntities(viewModel.roomId)
        val allRules = viewModel.rhythmRepository()
            .getRules(ThingLightSceneRhythmMode.CUSTOM.mode)
        // The custom rules are fetched once before branching, and that same list seeds
        // ruleListFlow in most paths.
        viewModel.customRulesFlow.value = allRules
        if (!value) {
            val area = ThingLightAreaBean()
            area.roomId = viewModel.roomId
            val backendEntities = viewModel.rhythmRepository().getEntities(viewModel.roomId)
            // Entities with bizType 1 are treated as groups whose bizId must parse as a Long. An
            // unparsable id such as "abc" is dropped instead of failing, as is any id the SDK has
            // no group for.
            area.groupList = backendEntities.filter { it.bizType == 1 }
                .mapNotNull { ThingHomeSdk.getDataInstance().getGroupBean(it.bizId.toLongOrNull() ?: return@mapNotNull null) }
            // Entities with bizType 0 are looked up as devices by their raw string id, and
            // entities of any other bizType land in neither list.
            area.deviceList = backendEntities.filter { it.bizType == 0 }
                .mapNotNull { ThingHomeSdk.getDataInstance().getDeviceBean(it.bizId) }
            viewModel.areaFlow.value = area
            viewModel.entityStateFlow.value = viewModel.buildEntityState(area, entityList)
            // A stored city wins over the view model's default, and its coordinates drive the
            // natural-mode time-node fetch.
            val defaultCity = viewModel.loadCity() ?: viewModel.defaultCity()
            val nodes = viewModel.rhythmRepository()
                .getNaturalNodes(ThingLightSceneRhythmMode.NATURAL.mode, defaultCity.lon, defaultCity.lat, viewModel.roomId)
            viewModel.cityFlow.value = defaultCity
            viewModel.ruleListFlow.value = allRules
            viewModel.timeNodesFlow.value = nodes
            viewModel.modeOptionsFlow.value = listOf(LightRhythmCustomMode, LightRhythmNaturalMode)
            viewModel.selectedModeFlow.value = LightRhythmCustomMode
        } else {
            val areas = viewModel.roomRepository().getRooms(viewModel.roomIdOf())
            val detail = viewModel.detailRepository().getSceneDetail(viewModel.roomIdOf(), viewModel.sceneIdOf())
            // currentArea is null when no room matches roomId, and that null is passed on to
            // areaFlow and buildEntityState.
            val currentArea = areas.firstOrNull { it.roomId == viewModel.roomId }
            viewModel.sceneDetailFlow.value = detail
            // Only non-null actions whose isOtherTask extra property equals Boolean true are kept,
            // and a null action list yields an empty mutable list.
            viewModel.otherTaskFlow.value = viewModel.sceneDetailFlow.value?.actions
                ?.filter { it?.extraProperty?.get("isOtherTask") == true }
                ?.toMutableList()
                ?: mutableListOf()
            viewModel.areaFlow.value = currentArea
            viewModel.iconFlow.value = Pair(detail.icon, detail.clickIcon)
            viewModel.nameFlow.value = detail.name ?: ""
            viewModel.backgroundFlow.value = detail.background
            viewModel.displayColorFlow.value = detail.displayColor
            viewModel.entityStateFlow.value = viewModel.buildEntityState(currentArea, entityList)
            // Only the first lightRhythm action is read; its rhythm_info is stringified and parsed
            // as JSON, so a missing action or property leaves rhythmInfo null.
            val rhythmInfo = detail.actions.firstOrNull {
                it.actionExecutor == "lightRhythm"
            }?.executorProperty?.get("rhythm_info")
                ?.toString()
                ?.let { JSON.parseObject(it, ThingLightSceneRhythmInfoBean::class.java) }
            if (rhythmInfo != null) {
                // Any mode value other than the natural one, including an unknown value, is
                // treated as custom.
                val mode = if (rhythmInfo.mode == ThingLightSceneRhythmMode.NATURAL.mode)
                    LightRhythmNaturalMode else LightRhythmCustomMode
                viewModel.modeFlow.value = mode
                if (mode == LightRhythmNaturalMode) {
                    viewModel.ruleListFlow.value = allRules
                    viewModel.timeNodesFlow.value = rhythmInfo.timeNodes.map { it.toNodeBean() }
                    // Unparsable coordinates fall back to 0.0, and a null or empty city is
                    // replaced by the province, so city "" with province "X" gives "X".
                    viewModel.cityFlow.value = LightSceneCityBean(
                        rhythmInfo.longitude.toDoubleOrNull() ?: 0.0,
                        rhythmInfo.latitude.toDoubleOrNull() ?: 0.0,
                        rhythmInfo.city?.takeIf(String::isNotEmpty) ?: rhythmInfo.province,
                        rhythmInfo.country
                    )
                } else {
                    // In custom mode the time nodes are computed fresh from the current city,
                    // while the saved nodes become the rule list.
                    val currentCity = viewModel.loadCity() ?: viewModel.defaultCity()
                    val nodes = viewModel.rhythmRepository()
                        .getNaturalNodes(ThingLightSceneRhythmMode.NATURAL.mode, currentCity.lon, currentCity.lat, viewModel.roomId)
                    viewModel.cityFlow.value = currentCity
                    viewModel.timeNodesFlow.value = nodes
                    // Each saved node receives the associatedRules of the rule with the same sort.
                    // The map is rebuilt for every node; when two rules share a sort the later one
                    // wins, and a sort with no match passes null.
                    viewModel.ruleListFlow.value = rhythmInfo.timeNodes.map { it.toNodeBeanWithRules(allRules.associate { rule -> rule.sort to rule.associatedRules }[it.sort]) }
                }
                viewModel.modeOptionsFlow.value = listOf(LightRhythmCustomMode, LightRhythmNaturalMode)
                viewModel.selectedModeFlow.value = mode
            } else {
                // With no parsable rhythm info, the saved scene gets the same city, rules, nodes
                // and custom selection as a new scene, and modeFlow is left untouched.
                val defaultCity = viewModel.loadCity() ?: viewModel.defaultCity()
                val nodes = viewModel.rhythmRepository()
                    .getNaturalNodes(ThingLightSceneRhythmMode.NATURAL.mode, defaultCity.lon, defaultCity.lat, viewModel.roomId)
                viewModel.cityFlow.value = defaultCity
                viewModel.ruleListFlow.value = allRules
                viewModel.timeNodesFlow.value = nodes
                viewModel.modeOptionsFlow.value = listOf(LightRhythmCustomMode, LightRhythmNaturalMode)
                viewModel.selectedModeFlow.value = LightRhythmCustomMode
            }
        }
        // This emission comes last, so an exception in any repository call above ends emit before
        // the downstream collector receives anything.
        kotlin.Unit.also { collector.emit(it) }
    }
}
