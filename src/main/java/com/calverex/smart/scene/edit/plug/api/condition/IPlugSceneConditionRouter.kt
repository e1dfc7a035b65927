/*
 * Declares the condition-editing routes that a plug service may take over. Each route gets a
 * Context and a parameter bean and answers with a PlugSceneResponse<Boolean>. Every method has a
 * default body that returns PlugSceneResponse.UNPROCESSED, so an implementer overrides only the
 * routes it handles and leaves the rest as defaults. Most routes also accept an
 * ActivityResultLauncher through which a result can return to the caller.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

interface IPlugSceneConditionRouter {

    fun routeWeatherDetail(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: WeatherDetailRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Unlike the other routes that take a launcher, this one requires a non-null launcher, so a
     * caller must always supply one.
     */
    fun routeChooseCity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        param: ChooseCityRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun routeLockMember(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LockMemberRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun routeTimerOption(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: TimerOptionRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Takes no result launcher, only a context and the parameter bean.
     */
    fun routeGeofencingMode(
        context: Context,
        param: GeofencingModeRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Here the launcher comes last, after the parameter bean, which is the reverse of the other
     * routes' argument order.
     */
    fun routeTimerCondition(
        context: Context ,
        param: TimerConditionRouter,
        resultLauncher: ActivityResultLauncher<Intent>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }
}
