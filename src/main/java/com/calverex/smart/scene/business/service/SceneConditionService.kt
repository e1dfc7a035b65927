/*
 * Contract for opening the condition screens of the scene editor (timer, repeat, weather, geofence
 * and lock member pickers) and for closing the condition page. Results can arrive through a
 * caller's ActivityResultLauncher, and getResultLiveData exposes a MediatorLiveData of Boolean
 * results for a given context. The concrete methods at the end map editor-facing names onto the
 * abstract launchers.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MediatorLiveData
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.result.Result

/**
 * 条件类相关service
 */
abstract class SceneConditionService : MicroService() {

    /**
     * Overloaded with the concrete launchConditionActivity(context, index) below. A call with only
     * a context resolves to that geofence alias, because this one requires a non-null launcher.
     */
    abstract fun launchConditionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>
    )

    abstract fun launchGeofencingModeActivity(
        context: Context,
        index: Int? = null,
        source: String? = null
    )

    /**
     * deviceId and index default to null. launchConditionSelect relies on the null default for
     * resultLauncher, which it never passes.
     */
    abstract fun launchLockMemberActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchConditionEditActivity(
        context: Context,
        index: Int?,
        condition: SceneCondition?,
        isFromRn: Boolean,
        bizType: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?
    )

    /**
     * 不建议使用这个
     */
    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(
            "launchTimerActivity(context, index, isFromRn, bizType, resultLauncher)"
        )
    )
    /**
     * Still reached through launchTimerActivity2, which forwards index and isFromRn unchanged.
     */
    abstract fun launchTimerActivity(
        context: Context,
        index: Int? = null,
        isFromRn: Boolean = false
    )

    /**
     * loops and type are required with no defaults; only the launcher may be null.
     */
    abstract fun launchRepeatActivity(
        context: Context,
        loops: String,
        type: Int,
        resultLauncher: ActivityResultLauncher<Intent>?
    )

    /**
     * 跳转到天气设置页面
     */
    abstract fun launchWeatherDetailActivity(
        context: Context,
        weatherType: String,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        conditionGenre: Int =  CONDITION_STYLE_TRIGGER
    )

    /**
     * The Context argument lets an implementation choose which LiveData instance to return to the
     * caller.
     */
    abstract fun getResultLiveData(context: Context): MediatorLiveData<Result<Boolean>>

    /**
     * 关闭条件页面
     *
     * @param [context] The context.
     */
    abstract fun closeConditionPage(context: Context)

    /** The name under which the scene's editor opens the timer screen. */
    fun launchTimerActivity2(context: Context, index: Int?, isFromRn: Boolean) =
        launchTimerActivity(context, index, isFromRn)

    /** The name under which the scene's editor opens a geofence condition (entity type 10). */
    fun launchConditionActivity(context: Context, index: Int? = null) =
        launchGeofencingModeActivity(context, index)

    /** The name under which the scene's editor opens a lock member condition (entity type 11). */
    fun launchConditionSelect(context: Context, deviceId: String?, index: Int?) =
        launchLockMemberActivity(context, deviceId, index)
}
