/*
 * Fulfils IBaseService, the rule-level scene operations of a home, by forwarding each call with
 * its arguments to one SceneBusiness. Results pass through the listener extension. Object results
 * are handed on as decoded, and Boolean results become a strict true test. An answer without data,
 * or a failed request, reaches onError with the response's code and message. Several methods
 * reorder or reshape arguments before forwarding, so these signatures and the business calls do
 * not line up one to one.
 */
package com.calverex.smart.scene.lib.service.base

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * Scene rules of a home (list, detail, create, save, enable, delete, delay) through SceneBusiness.
 */
object BaseService : IBaseService {

    /**
     * One instance serves every method. onDestroy forwards to it, and later calls still go through
     * the same instance.
     */
    private val business = SceneBusiness()

    override fun bindRuleRooms(relationId: Long, ruleIds: String, roomIds: String, callback: IResultCallback<Boolean>?) {
        // Only data equal to true reports true. False, or any other non-null value, reports false,
        // and an answer without data reaches onError.
        business.bindSceneRulesToRooms(relationId, ruleIds, roomIds, callback.listener { it == true })
    }

    override fun getFusionPageScenes(
        relationId: Long,
        sceneType: Int,
        page: Int?,
        pageSize: Int?,
        callback: IResultCallback<FusionPageNormalScenes>?
    ) {
        business.getPagedNormalScenes(relationId, sceneType, page, pageSize, callback.listener { it })
    }

    override fun disableScene(sceneId: String, callback: IResultCallback<Boolean>?) {
        business.disableScene(sceneId, callback.listener { it == true })
    }

    override fun getSceneDetail(
        relationId: Long,
        sceneId: String,
        ruleGenre: Int?,
        homeModel: Boolean,
        callback: IResultCallback<NormalScene>?
    ) {
        business.getSceneDetailByQuery(relationId, sceneId, ruleGenre, homeModel, callback.listener { it })
    }

    override fun removeScenesByIds(relationId: Long, sceneIds: List<String?>?, listener: IResultCallback<Boolean>?) {
        // Null entries are dropped before joining with commas, so ["a", null, "b"] is sent as
        // "a,b", and a null list sends null ids. The callback parameter is named listener, hence
        // listener.listener.
        business.deleteSceneRules(relationId, sceneIds?.filterNotNull()?.joinToString(","), listener.listener { it == true })
    }

    override fun getSceneDelayJobs(
        relationId: Long,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String?,
        limit: Int,
        callback: IResultCallback<SceneRuleDelayJobs>?
    ) {
        business.getSceneRuleDelayJobs(relationId, startTime, endTime, timeZoneId, lastId, limit, callback.listener { it })
    }

    override fun enableScene(sceneId: String, callback: IResultCallback<Boolean>?) {
        business.enableScene(sceneId, callback.listener { it == true })
    }

    override fun updateScene(needCleanGidSid: Boolean?, sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?) {
        // The arguments move: sceneId and sceneData go first, and needCleanGidSid goes last.
        business.updateNormalScene(sceneId, sceneData, needCleanGidSid, callback.listener { it })
    }

    @Deprecated(message = "The current method to take offline", replaceWith = ReplaceWith(expression = "no method replace this"))
    override fun getOfflineScenes(relationId: Long, callback: IResultCallback<List<NormalScene>>?) {
        // Deprecated but still live: it forwards to the filtered scene list call.
        business.getFilteredNormalScenes(relationId, callback.listener { it })
    }

    override fun createScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?) {
        // Creation goes through validateSceneRule, not saveSceneRule. The NormalScene handed on is
        // the one that call decodes.
        business.validateSceneRule(relationId, sceneData, callback.listener { it })
    }

    override fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<SavedScene>?) {
        business.saveSceneRule(relationId, sceneData, callback.listener { it })
    }

    override fun setRuleDelay(relationId: Long, ruleId: String, timeZoneId: String, delaySecond: Long, callback: IResultCallback<Boolean>?) {
        // delaySecond is forwarded unchanged as a Long, while updateSceneTime passes an Int time
        // to a different business call.
        business.updateSceneDelay(relationId, ruleId, timeZoneId, delaySecond, callback.listener { it == true })
    }

    override fun updateSceneTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?) {
        business.setSceneDelayTime(sceneId, time, callback.listener { it == true })
    }

    override fun getSceneById(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?) {
        business.getSceneDetail(relationId, sceneId, callback.listener { it })
    }

    override fun checkSceneValid(relationId: Long, sceneId: String, callback: IResultCallback<Boolean>?) {
        // Uses the same detail call as getSceneById. An answer without data never reaches the
        // mapper, so an answer with data reports true and one without reaches onError rather than
        // reporting false.
        business.getSceneDetail(relationId, sceneId, callback.listener { it != null })
    }

    override fun saveSceneCleaningGidSid(
        relationId: Long,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<SavedScene>?
    ) {
        // Same reordering as updateScene, with relationId placed first.
        business.updateSavedScene(relationId, sceneId, sceneData, needCleanGidSid, callback.listener { it })
    }

    override fun getScenes(relationId: Long, callback: IResultCallback<List<NormalScene>>?) {
        business.getNormalScenes(relationId, callback.listener { it.orEmpty() })
    }

    override fun deleteRule(relationId: Long, ruleId: String, callback: IResultCallback<Boolean>?) {
        business.removeRuleFromHome(relationId, ruleId, callback.listener { it == true })
    }

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated due to permissions vulnerability",
        replaceWith = ReplaceWith("deleteSceneWithHomeId(relationId, sceneId, callback)"),
    )
    override fun deleteSceneUnchecked(sceneId: String, callback: IResultCallback<Boolean>?) {
        business.removeScene(sceneId, callback.listener { it == true })
    }

    override fun getSceneCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?) {
        business.getSceneCountLimit(relationId, callback.listener { it })
    }

    override fun batchRemoveScenes(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?) {
        // Same business call as removeScenesByIds, but the list is non-null and joined as is, so
        // ["a", "b"] is sent as "a,b".
        business.deleteSceneRules(relationId, sceneIds.joinToString(","), callback.listener { it == true })
    }

    override fun sortSceneList(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?) {
        // The list is passed as is rather than joined, so its order reaches SceneBusiness
        // unchanged.
        business.sortSceneRules(relationId, sceneIds, callback.listener { it == true })
    }

    override fun deleteSceneRuleDelayTime(relationId: Long, ruleId: String, callback: IResultCallback<Boolean>?) {
        business.deleteSceneDelay(relationId, ruleId, callback.listener { it == true })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
