/*
 * Builds the list of scene types offered for one room and exposes it as a state flow. When the
 * ViewModel is created, a one-shot flow asks the rhythm repository for the room's supported
 * entities and stores them in entityList. It then passes them to flatSceneTypes, which appends
 * entries in a fixed order: the VAS entry, entries from the creatable-scene response, the rhythm
 * entry and the preset entry. The chain goes through asResult and starts eagerly in
 * viewModelScope. Collectors therefore first see Loading, and the work runs once per ViewModel
 * rather than once per collector.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.light.scene.api.repository.LightSceneRepository
import com.calverex.smart.light.scene.api.repository.LightSceneRhythmRepository
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository
import com.calverex.smart.light.scene.api.result.Result
import com.calverex.smart.light.scene.api.result.asResult
import com.calverex.smart.light.scene.plug.R
import com.calverex.smart.light.scene.plug.data.LightSceneTypeBean
import com.calverex.smart.light.scene.plug.utils.LightHomeUtils
import com.calverex.smart.thingpackconfig.PackConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Hilt supplies the Application used for string lookups, the saved navigation arguments and the
 * three repositories, which are used only while building sceneTypes.
 */
@HiltViewModel
class LightSceneStepSceneTypeViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    rhythmRepository: LightSceneRhythmRepository,
    bindDistributedRepository: LightSceneRepository,
    vasRepository: LightSceneVasRepository,
) : ViewModel() {

    /**
     * Read from the navigation arguments under the key roomId. When the key is absent it falls
     * back to 0, and that 0 is passed as-is to both repository calls.
     */
    val roomId: Long = savedStateHandle.get<Long>("roomId") ?: 0L

    /**
     * Written only inside the sceneTypes pipeline, so it stays an empty list until the rhythm
     * entity request returns.
     */
    private val entityListState = MutableStateFlow<List<ThingLightEntityBean>>(emptyList())
    val entityList: StateFlow<List<ThingLightEntityBean>> = entityListState.asStateFlow()

    /**
     * Rhythm entities of the room, then the scene types built from them.
     */
    val sceneTypes: StateFlow<Result<List<LightSceneTypeBean>>> = flowOf(Unit)
        .map { rhythmRepository.getSupportRhythmSceneEntityList(roomId) }
        .map { entities ->
            entityListState.value = entities

            // entityList is assigned before the types are built, so it already holds the entities
            // even if flatSceneTypes later throws.
            flatSceneTypes(application, bindDistributedRepository, vasRepository, entities)
        }
        .asResult()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = Result.Loading
        )

    /**
     * 场景类型列表
     */
    private suspend fun flatSceneTypes(
        context: Context,
        distributedRepository: LightSceneRepository,
        lightSceneRepository: LightSceneVasRepository,
        entities: List<ThingLightEntityBean>
    ): List<LightSceneTypeBean> {

        // Entries are appended section by section, so their positions follow the code order below
        // rather than the order the repository returns.
        return mutableListOf<LightSceneTypeBean>().also { types ->

            /**
             * VAS Scene
             */
            val vasInfo = lightSceneRepository.getVasInfo().value
            // The VAS entry is always added. checked copies the enabled flag read once through
            // value, so later changes to that state do not update this list.
            types.add(
                LightSceneTypeBean(
                    sceneType = 3,
                    title = context.getString(R.string.p0),
                    checked = vasInfo.isEnabled(),
                    enabled = true,
                )
            )


            /**
             * 分布式场景(translated scene & linked scene)
             */
            val creatableScene = distributedRepository.getCreatableScene(roomId)
            // A null sceneTypeList adds nothing, and sceneType values other than 7 and 6 are
            // ignored. A value repeated in the list adds a second entry.
            creatableScene.sceneTypeList?.forEach { bean ->
                when (bean.sceneType) {
                    // Needs both the config flag and home ownership. creatable and errorMsg are
                    // copied unchanged from the response item.
                    7 -> {
                        // 联动场景
                        if (PackConfig.getBoolean("is_support_distributed_scene_zigbee", false)) {
                            // 只有家庭所有者才可以建联动场景
                            if (LightHomeUtils.isHomeOwner(LightHomeUtils.getCurrentHomeId())) {
                                types.add(
                                    LightSceneTypeBean(
                                        sceneType = 7,
                                        title = context.getString(R.string.O),
                                        creatable = bean.isCreatable,
                                        errorMsg = bean.errorMsg,
                                    )
                                )
                            }
                        }
                    }

                    // Same shape as the 7 branch but gated by a different config key. The
                    // ownership check runs again for each matching item.
                    6 -> {
                        // 迁移场景
                        if (PackConfig.getBoolean("is_support_distributed_scene", false)) {
                            // 只有家庭所有者才可以建迁移场景
                            if (LightHomeUtils.isHomeOwner(LightHomeUtils.getCurrentHomeId())) {
                                types.add(
                                    LightSceneTypeBean(
                                        sceneType = 6,
                                        title = context.getString(R.string.N),
                                        creatable = bean.isCreatable,
                                        errorMsg = bean.errorMsg,
                                    )
                                )
                            }
                        }
                    }
                }
            }

            /**
             * 设备节律相关
             */
            if (PackConfig.getBoolean("is_support_rhythm_scene", false)) {
                // creatable depends only on whether the room returned any rhythm entities, so an
                // empty list still adds this entry with creatable false.
                types.add(
                    LightSceneTypeBean(
                        sceneType = 4,
                        title = context.getString(R.string.H0),
                        creatable = entities.isNotEmpty(),
                        errorMsg = null
                    )
                )
            }

            // Preset check entry, only for the home owner
            if (PreferencesUtil.getBoolean("light_preset_check", false)) {
                if (LightHomeUtils.isHomeOwner(LightHomeUtils.getCurrentHomeId())) {
                    // Only sceneType and title are set, and every other field takes
                    // LightSceneTypeBean's defaults.
                    types.add(
                        LightSceneTypeBean(
                            sceneType = 999,
                            title = context.getString(R.string.P),
                        )
                    )
                }
            }
        }
    }
}
