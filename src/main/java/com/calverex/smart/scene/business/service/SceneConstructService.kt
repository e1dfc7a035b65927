package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import java.io.Serializable

/**
 * Abstract MicroService contract for scene construction pages and the in-progress edit scene;
 * callers depend only on these signatures, so renaming or reordering parameters breaks every
 * implementation and caller.
 */
abstract class SceneConstructService : MicroService() {
    /**
     * 场景构建首页
     * @param bundle 透传参数
     */
    abstract fun launchConstructGuideActivity(context: Context, bundle: Bundle?)

    /**
     * Deprecated and takes no bundle, so nothing can be passed through to the guide page; the
     * replacement accepts a nullable bundle.
     */
    @Deprecated(message = "Obsolete api", replaceWith = ReplaceWith(expression =  "launchConstructGuideActivity(context, bundle)"))
    abstract fun launchConstructGuide(context: Context)

    /** Starts creating a scene: the newest lists' name for the construct guide, with no bundle. */
    open fun startCreateScene(context: Context) = launchConstructGuideActivity(context, null)

    /**
     * 无网关设备参数处理
     * @param context Context
     * @param param 无网关参数
     */
    abstract fun checkWithoutGatewayParam(context: Context, param: WithoutGatewayParamBean) : Boolean

    /**
     * 跳转到设置生效时间页面
     * @param context Context
     * @param preConditionString rn传递进来的string字符串
     */
    abstract fun launchEffectivePeriodActivity(context: Context, preConditionString: String?, isFromRn: Boolean, resultLauncher: ActivityResultLauncher<Intent>? = null)

    /**
     * @param context 上下文
     * @param color rn传递的颜色字符串
     * 跳转到颜色picker面板
     */
    abstract fun launchIconColorPicker(context : Context, color : String?, icon : String?, isFromRn : Boolean)

    /**
     * 跳转业务场景详情
     * @param context  Context
     * @param sceneId 需要查看的场景id
     * @param source 跳转来源
     * @param param 透传参数,其他业务定义
     */

    @Deprecated(message = "Obsolete api", replaceWith = ReplaceWith(expression =  "launchSceneDetailActivity(context, sceneId, source, param, requestCode)"))
    abstract fun launchSceneDetailActivity(context: Context, sceneId: String? = null, source: String? = null, param: Serializable? = null)

    /**
     *  跳转业务场景详情
     * @param context  Context
     * @param sceneId 需要查看的场景id
     * @param bizType
     * @param bizAction
     */
    @Deprecated(message = "Obsolete api", replaceWith = ReplaceWith(expression =  "launchBizSceneDetailActivity(context, source, sceneId, bizType, bizAction)"))
    abstract fun launchBizSceneDetail(context: Context, sceneId: String?, bizType: String?, bizAction: String?)

    /**
     *  跳转业务场景详情
     * @param context  Context
     * @param source 跳转来源
     * @param sceneId 需要查看的场景id
     * @param bizType
     * @param bizAction
     */
    abstract fun launchBizSceneDetailActivity(context: Context, source: String?, sceneId: String?, bizType: String?, bizAction : String?)

    /**
     * 跳转到绑定房间列表
     * @param context Context
     * @param bindRoomIds 房间id列表
     */
    abstract fun launchBindRoomsPage(context: Context, bindRoomIds: MutableList<Long>, showTop: Boolean?)

    /**
     * 选择一个条件后的编辑存储动作
     * @param scenePreConditions : List<PreCondition> 选择器选完条件时间后返回的集合
     */
    abstract fun updateScenePreConditions(
        context: Context,
        scenePreConditions: List<PreCondition>?
    )

    /**
     * 编辑已有条件或新建条件
     * @param context 上下文
     * @param condition 条件 {@see #SceneCondition }
     * @param index 条件索引
     */
    abstract fun launchSceneConditionDetail(context: Context, condition: SceneCondition, index : Int?)

    /**
     * 编辑场景基础信息
     * @param context Context
     * @param normalScene NormalScene model
     * @param index 索引
     */
    abstract fun updateEditScene(context : Context, normalScene: NormalScene, index : Int? = null)

    /**
     * 获取当前编辑的场景数据
     * @docEn Get the data of the current editing scene
     * @param context Context
     */
    abstract fun getEditScene(context: Context): NormalScene?

    /**
     * 编辑场景now和schedule条件里的各条件表达式
     * @docEn Edit the conditional expressions of now and schedule in the scenario
     * @param context Context
     * @param conditions List
     * @param index index
     */
    abstract fun appendEditSceneConditions(
        context: Context,
        conditions: List<SceneCondition?>,
        index: Int? = null
    )

    /**
     * 编辑场景status条件里的各条件表达式
     * @docEn Edit the conditional expressions of various conditions in the status of the scene
     * @param context Context
     * @param conditions List
     * @param index index
     */
    abstract fun appendEditSceneStatusConditions(
        context: Context,
        conditions: List<SceneCondition?>,
        index: Int? = null
    )

    /**
     * Index is nullable and defaults to null; the null case and the given-index case must both be
     * handled by implementations, and the rule deciding between them is not fixed here.
     */
    abstract fun updateEditSceneCondition(context : Context, condition : SceneCondition, index: Int? = null)

    /**
     * Single-action counterpart of updateEditSceneAction's list form; index again defaults to
     * null, so callers that omit it rely on the implementation's null handling.
     */
    abstract fun updateEditSceneAction(
        context: Context,
        action: SceneAction,
        index: Int? = null
    )

    /**
     * The list element type is nullable SceneAction, so implementations must tolerate null entries
     * rather than assume every element is present.
     */
    abstract fun updateEditSceneActions(
        context: Context,
        actions: List<SceneAction?>,
        index: Int? = null
    )

}
