/*
 * Defines every navigation outcome for quick-adding a scene condition as a sealed hierarchy, where
 * each subclass carries only the data its action needs. Callers build one case and call navigate
 * with an Activity. navigate checks the concrete subclass and then shows a toast or warning from a
 * string resource, routes to an extension URL, opens the condition editor by type (optionally with
 * a genre), or does nothing.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.condition.ConditionItem

/**
 *
 * Desc:快速添加条件导航类型sealed类,定义所有导航操作
 */
sealed class ConditionItemNavigation {

    class NavigationToToast(val resId: Int): ConditionItemNavigation()

    class NavigationToWarning protected constructor(): ConditionItemNavigation() {
            val resId: Int = 0
        }

    class NavigationToCreateExtendCondition(val conditionItem: ConditionItem): ConditionItemNavigation()

    class NavigationToCreateCondition (val conditionItem: ConditionItem): ConditionItemNavigation() {
        /**
         * Null selects the plain openConditionByType route; a value selects the genre-specific
         * route. Only settable through the secondary constructor.
         */
        var conditionGenre: Int? = null
            private set

        /**
         * Delegating to the primary constructor first runs the property initializer that sets
         * null, so this assignment afterwards is what leaves the genre non-null.
         */
        constructor(conditionItem: ConditionItem, conditionGenre: Int) : this(conditionItem) {
            this.conditionGenre = conditionGenre
        }
    }
    class NavigationToSaveManual (private val conditionItem: ConditionItem): ConditionItemNavigation()

    fun navigate(activity: Activity) {
        /**
         * NavigationToSaveManual falls through with no effect, so building that case and calling
         * navigate changes nothing on screen.
         */
        when (this) {
            is NavigationToToast -> {
                UIUtil.showToast(activity,
                    activity.getString(this.resId))

            }

            is NavigationToWarning -> {
                UIUtil.showWarning(activity,
                        activity.getString(this.resId))
            }

            is NavigationToCreateExtendCondition -> {
                // A missing extendItem or a missing jumpUrl both give null here, and then only the
                // log line runs with no navigation.
                val jumpUrl = this.conditionItem.extendItem?.jumpUrl
                L.i("EditScene_CreateCondition","ExtendConditionType: 32768 jumpUrl is null? ${jumpUrl==null}")
                if (jumpUrl != null) {
                    // The route gets a trigger bundle whose payload is a JSON object holding the
                    // extension's entityType and its title as entityName, built inline and logged
                    // before use.
                    RouterManager.routeToUrl(
                        activity, jumpUrl,
                        SceneUtil.createTriggerConditionBundle(
                            JSON.toJSONString(mapOf(
                                "entityType" to this.conditionItem.extendItem?.entityType,
                                "entityName" to this.conditionItem.extendItem?.title
                            )).also {
                                L.i("EditScene_CreateCondition","conditionInfo: $it")
                            }
                        )
                    )
                }
            }

            is NavigationToCreateCondition -> {
                // The property is a var with a private setter, so it is copied to a local for the
                // null check to smart-cast it to Int.
                val conditionGenre = this.conditionGenre
                if (conditionGenre != null) {
                    SceneUtil.openConditionByTypeAndGenre(this.conditionItem.type,
                        activity, false, null, conditionGenre)
                } else {
                    SceneUtil.openConditionByType(
                        this.conditionItem.type,
                         activity)
                }
            }

            is NavigationToSaveManual -> {
                // 无操作
            }
        }
    }

    companion object
}
