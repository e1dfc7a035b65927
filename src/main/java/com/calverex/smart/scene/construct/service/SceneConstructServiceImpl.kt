/*
 * Connects scene-building requests from other modules to this module's screens and to the shared
 * scene-editing state. Launch methods either build an Intent with extras or hand off to an
 * activity's own start helper. Edit methods get a Hilt entry point from the application on each
 * call. They then either call EditSceneRepository directly on the calling thread or launch a use
 * case on the application-scoped coroutine scope. Because the use-case calls are launched and not
 * awaited, getEditScene called straight after updateEditScene may not yet return the new scene.
 */
package com.calverex.smart.scene.construct.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.construct.extension.IconStyleActivity
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ThingService
class SceneConstructServiceImpl : SceneConstructService() {
    /**
     * Hilt does not inject this class, so it uses this entry point to reach singleton bindings.
     * Every member declared here must have a binding in SingletonComponent.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface RouterEntryPoint {
        /**
         * The qualifier selects which CoroutineScope binding is returned. The update use cases
         * below are launched on that scope.
         */
        @ApplicationScope
        fun applicationScope(): CoroutineScope

        fun updateEditActionUseCase(): UpdateEditActionUseCase

        fun updateEditConditionUseCase(): UpdateEditConditionUseCase

        fun updateEditSceneUseCase(): UpdateEditSceneUseCase

        val editSceneRepository: EditSceneRepository
    }

    /**
     * This lookup runs again on every call and nothing is cached.
     * EntryPointAccessors.fromApplication works from the Context's application, so any Activity or
     * Service context gives the same singletons.
     */
    private fun entryPoint(context: Context): RouterEntryPoint =
        EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)

    override fun launchConstructGuideActivity(context: Context, bundle: Bundle?) {
        context.startActivity(Intent(context, ConstructGuideActivity::class.java).apply {
            // A null bundle adds no extras, so the guide starts with an empty Intent.
            bundle?.let { putExtras(it) }
        })
    }

    @Deprecated("Obsolete api", replaceWith = ReplaceWith("launchConstructGuideActivity(context, bundle)"))
    override fun launchConstructGuide(context: Context) = launchConstructGuideActivity(context, null)

    /** [WithoutGatewayParamBean] carries no values, so there is nothing to handle. */
    override fun checkWithoutGatewayParam(context: Context, param: WithoutGatewayParamBean): Boolean = false

    override fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String?,
        isFromRn: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        // Every argument, including a null launcher, is passed through unchanged to
        // EffectivePeriodActivity.start.
        EffectivePeriodActivity.start(context, preConditionString, isFromRn, resultLauncher)
    }

    /**
     * The extra keys are written as literals here, so they must match the keys IconStyleActivity
     * reads.
     */
    override fun launchIconColorPicker(context: Context, color: String?, icon: String?, isFromRn: Boolean) {
        context.startActivity(
            Intent(context, IconStyleActivity::class.java)
                .putExtra("extra_color", color)
                .putExtra("extra_icon", icon)
                .putExtra("extra_is_from_rn", isFromRn)
        )
    }

    @Deprecated("Obsolete api", replaceWith = ReplaceWith("launchSceneDetailActivity(context, sceneId, source, param, requestCode)"))
    override fun launchSceneDetailActivity(context: Context, sceneId: String?, source: String?, param: Serializable?) {
        // The param argument is dropped; only the scene id and source reach the detail screen.
        SceneDetailActivity.launch(context, sceneId, source)
    }

    @Deprecated("Obsolete api", replaceWith = ReplaceWith("launchBizSceneDetailActivity(context, source, sceneId, bizType, bizAction)"))
    override fun launchBizSceneDetail(context: Context, sceneId: String?, bizType: String?, bizAction: String?) =
        launchBizSceneDetailActivity(context, null, sceneId, bizType, bizAction)

    /** The detail's view model reads `biz_type` from the Intent. */
    override fun launchBizSceneDetailActivity(
        context: Context,
        source: String?,
        sceneId: String?,
        bizType: String?,
        bizAction: String?
    ) {
        // The scene id and source use the activity's constants, while the two business extras use
        // string literals.
        context.startActivity(
            Intent(context, SceneDetailActivity::class.java)
                .putExtra(SceneDetailActivity.EXTRA_SCENE_ID, sceneId)
                .putExtra(SceneDetailActivity.EXTRA_SOURCE, source)
                .putExtra("biz_type", bizType)
                .putExtra("biz_action", bizAction)
        )
    }

    /** The code holds no room list page to open. */
    override fun launchBindRoomsPage(context: Context, bindRoomIds: MutableList<Long>, showTop: Boolean?) = Unit

    override fun updateScenePreConditions(context: Context, scenePreConditions: List<PreCondition>?) {
        // The list, or null, is handed to the repository as given.
        entryPoint(context).editSceneRepository.setPreConditions(scenePreConditions)
    }

    override fun launchSceneConditionDetail(context: Context, condition: SceneCondition, index: Int?) {
        // A null index becomes -1. For example, passing index null calls
        // openConditionAtIndex(condition, context, -1).
        SceneUtil.openConditionAtIndex(condition, context, index ?: -1)
    }

    /** Sets the scene that the editor works on; the index is not used. */
    override fun updateEditScene(context: Context, normalScene: NormalScene, index: Int?) {
        entryPoint(context).apply {
            // This call is asynchronous, so the method returns before the use case runs.
            applicationScope().launch { updateEditSceneUseCase()(normalScene) }
        }
    }

    /** A snapshot of the scene being edited; later changes are not reflected. */
    override fun getEditScene(context: Context): NormalScene? =
        entryPoint(context).editSceneRepository.scene.value

    override fun appendEditSceneConditions(context: Context, conditions: List<SceneCondition?>, index: Int?) {
        // Null entries are removed first. For example, [a, null, b] with index 2 passes [a, b] and
        // 2 to addConditions.
        entryPoint(context).editSceneRepository.addConditions(conditions.filterNotNull(), index)
    }

    override fun appendEditSceneStatusConditions(context: Context, conditions: List<SceneCondition?>, index: Int?) {
        // This uses the same null filtering as the method above but calls updateConditions instead
        // of addConditions.
        entryPoint(context).editSceneRepository.updateConditions(conditions.filterNotNull(), index)
    }

    override fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int?) {
        entryPoint(context).apply {
            // The update runs on the shared scope and this method returns before it finishes, so
            // callers cannot assume the condition is already applied when it returns.
            applicationScope().launch { updateEditConditionUseCase()(Pair(condition, index)) }
        }
    }

    /**
     * A single action is wrapped in a one-element list, so it takes the same asynchronous path as
     * a batch.
     */
    override fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?) =
        updateEditSceneActions(context, listOf(action), index)

    override fun updateEditSceneActions(context: Context, actions: List<SceneAction?>, index: Int?) {
        entryPoint(context).apply {
            // filterNotNull runs inside the launched block, so it reads the list when the
            // coroutine runs, not when this method is called.
            applicationScope().launch { updateEditActionUseCase()(Pair(actions.filterNotNull(), index)) }
        }
    }
}
