package com.tuya.samrt.scene.condition.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.tuya.samrt.scene.condition.geofencing.GeofencingModeActivity
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.tuya.samrt.scene.condition.timer.TimerOptionActivity
import com.tuya.samrt.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.business.service.SceneConditionService

/**
 * Routes each scene condition entry point to its activity in this module; every method only
 * forwards its arguments unchanged.
 */
class SceneConditionServiceImpl : SceneConditionService() {
    /**
     * The result launcher is optional here, so the repeat page may be opened without a caller
     * waiting for the chosen loops.
     */
    override fun launchRepeatActivity(
        context: Context,
        loops: String,
        type: Int,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        TimerOptionActivity.launch(context, loops, type, resultLauncher)
    }

    override fun launchWeatherActivity(context: Context, weatherType: String, index: Int?) {
        WeatherDetailActivity.launch(context, weatherType, index)
    }

    override fun launchConditionListActivity(context: Context) {
        WeatherListActivity.launch(context)
    }

    /**
     * Despite the generic name, this opens city selection, and the result comes back only through
     * the given launcher.
     */
    override fun launchConditionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        // ChooseCityActivity takes the launcher before the context, unlike the other launch
        // helpers.
        ChooseCityActivity.launch(resultLauncher, context)
    }

    override fun launchGeofencingModeActivity(context: Context, index: Int?) {
        GeofencingModeActivity.launch(context, index)
    }

    override fun launchLockMemberActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        LockMemberActivity.launch(context, deviceId, index, resultLauncher)
    }

    override fun launchTimerActivity(context: Context, index: Int?) {
        TimerActivity.launch(context, index)
    }
}
