/*
 * Declares the launchers for scene-condition screens, such as timer, schedule, weather, geofence
 * and lock-member, which subclasses implement. Some launchers take an IntentConsumer to receive
 * the result Intent, and several take an optional index of the condition being edited.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent
import com.calverex.smart.api.service.MicroService
import unnamed.IntentConsumer

/**
 * com.tuya.smart.scene.business.service
 * @description 用于打开场景条件相关的功能
 * 例如, 打开地理围栏, 打开定时器设置,打开条件添加页面等
 * 具体执行实现要看对应的方法
 */
abstract class SceneConditionService: MicroService(){

    /**
     * Unlike the other launchers, this one requires a non-null resultLauncher, so callers must
     * always supply a consumer for the result.
     */
    abstract fun launchConditionActivity(context: Context, resultLauncher: IntentConsumer<Intent>)
    abstract fun launchTimerActivity(context: Context, index: Int? = null)
    abstract fun launchScheduleActivity(context: Context, loops: String, type: Int, resultLauncher: IntentConsumer<Intent>?)
    abstract fun launchWeatherActivity(context: Context, weatherType: String, index: Int?)
    abstract fun launchGeofencingModeActivity(context: Context, index: Int? = null)
    abstract fun launchLockMemberActivity(context:Context,
        deviceId: String? = null, index: Int? = null,
        resultLauncher: IntentConsumer<Intent>? = null)
    abstract fun launchConditionListActivity(context: Context)
}
