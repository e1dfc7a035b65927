/*
 * Opens the Android screens that edit scene conditions: timer, repeat options, weather detail,
 * city choice, geofencing, lock members and an editor chosen from the condition itself. Arguments
 * reach each screen as intent extras or through that screen's own start helper, and results come
 * back through an optional ActivityResultLauncher. A weak map keyed by page context holds one
 * result LiveData per page, which getResultLiveData creates on demand and closeConditionPage sets
 * to success.
 */
package com.calverex.smart.scene.condition.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MediatorLiveData
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import java.util.WeakHashMap

class SceneConditionServiceImpl : SceneConditionService() {

    /** One result per page context, dropped with the page. */
    private val results = WeakHashMap<Context, MediatorLiveData<Result<Boolean>>>()

    override fun launchRepeatActivity(
        context: Context,
        loops: String,
        type: Int,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        // With a launcher, the option page is started so that its result returns to the caller;
        // otherwise it is started plainly with the loops in the extra_loops extra, and nothing
        // comes back.
        if (resultLauncher != null) {
            TimerOptionActivity.launch(context, loops, resultLauncher)
        } else {
            context.startActivity(Intent(context, TimerOptionActivity::class.java).putExtra("extra_loops", loops))
        }
    }

    override fun launchWeatherDetailActivity(
        context: Context,
        weatherType: String,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        conditionGenre: Int
    ) {
        WeatherDetailActivity.start(context, weatherType, index, resultLauncher)
    }

    override fun launchConditionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        ChooseCityActivity.start(resultLauncher, context)
    }

    override fun launchGeofencingModeActivity(context: Context, index: Int?, source: String?) {
        // This is a plain start with no result launcher, so the geofencing page returns nothing to
        // the caller; index and source go in as extras and either may be null.
        context.startActivity(Intent(context, GeofencingModeActivity::class.java).apply {
            putExtra("extra_index", index)
            putExtra("extra_source", source)
        })
    }

    override fun launchLockMemberActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        LockMemberActivity.start(context, deviceId, index, resultLauncher)
    }

    /** Opens the editor of the condition's type at [index] (-1: a new one); no condition, nothing to edit. */
    override fun launchConditionEditActivity(
        context: Context,
        index: Int?,
        condition: SceneCondition?,
        isFromRn: Boolean,
        bizType: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        condition ?: return
        // SceneUtil.openCondition chooses the editor from the condition's own data.
        SceneUtil.openCondition(condition, context, index ?: -1, isFromRn)
    }

    override fun launchTimerActivity(context: Context, index: Int?, isFromRn: Boolean) {
        TimerActivity.launch(context, index)
    }

    /**
     * Locking the map keeps lookups and inserts from different threads apart. getOrPut gives every
     * call with the same context the same MediatorLiveData, so observers attached early still see
     * the value that closeConditionPage sets.
     */
    override fun getResultLiveData(context: Context): MediatorLiveData<Result<Boolean>> =
        synchronized(results) { results.getOrPut(context) { MediatorLiveData() } }

    /** Ends the condition page: its result turns to success and the page finishes. */
    override fun closeConditionPage(context: Context) {
        // Only a page that already asked for its LiveData gets the success value; otherwise the
        // lookup is null and only the finish happens. LiveData values set this way must be set on
        // the main thread, and a context that is not an Activity stays open.
        synchronized(results) { results[context] }?.value = Result.Success(true)
        (context as? Activity)?.finish()
    }
}
