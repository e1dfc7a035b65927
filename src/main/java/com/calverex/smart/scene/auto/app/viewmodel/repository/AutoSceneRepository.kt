/*
 * Repository that forwards list, save and execute calls to the injected data source and mirrors
 * the latest rule list into preferences as JSON. loadList caches whatever carplay list the
 * response carries. saveList caches only after the source reports success, and it passes along
 * whether paid rights apply.
 */
package com.calverex.smart.scene.auto.app.viewmodel.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.thingpackconfig.PackConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AutoSceneRepository @Inject constructor(
    private val dataSource: IAutoSceneDataSource
) : IAutoSceneRepository {
    companion object {
        private const val SP_KEY_CACHE = "carplay_list_cache"
    }

    /**
     * Trimmed snapshot of one rule as stored in preferences; because every field has a default,
     * the class also gets a no-argument constructor.
     */
    data class CacheItem(
        val ruleId: String = "",
        val ruleName: String = "",
        val carplayIcon: String = "",
        val actionCount: Int = -1,
    )

    override suspend fun executeScene(sceneId: String): ExecuteStatus {
        return dataSource.executeScene(sceneId)
    }

    override suspend fun loadList(
        homeId: Long,
        req: AutoListReq
    ): AutoListRsp? {
        return dataSource.loadList(homeId, req).apply {
            // A null response or a missing carplay list skips caching, so the previously stored
            // list stays in place.
            cacheRules(this?.rules?.carplay)
        }
    }

    override suspend fun saveList(homeId: Long, list: List<AutoListRsp.Item>): Boolean? {
        return dataSource.saveList(homeId, list, isCarplayAllowed()).also {
            // A failed save leaves the old cache untouched, so the cache only changes to lists the
            // server accepted.
            if (it) {
                cacheRules(list)
            }
        }
    }

    private fun cacheRules(list: List<AutoListRsp.Item>?) {
        list?.let {
            // Each call overwrites the whole cached list under one key instead of merging with
            // earlier entries.
            PreferencesUtil.set(
                SP_KEY_CACHE, JSON.toJSON(
                    it.map { item ->
                        CacheItem(
                            ruleId = item.ruleId,
                            ruleName = item.ruleName,
                            carplayIcon = item.carplayIcon,
                            actionCount = item.actionCount
                        )
                    }.toList()
                ).toString()
            )
        }
    }

    /**
     * When diyHomeMode is "2" the result comes from the whole-house service's hasPaidToC; any
     * other mode, including the empty default, yields true.
     */
    private fun isCarplayAllowed(): Boolean {
        val diyHomeMode = PackConfig.getString("diyHomeMode", "")
        val service = MicroContext
            .getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?
        return diyHomeMode != "2" || service!!.hasPaidToC()
    }
}
