/*
 * Syncs the data the scene home-screen widget needs, then asks the widget to redraw. Below Android
 * 12 it first tries to run in the foreground with the notification from getForegroundInfo. The
 * sync runs on the IO dispatcher: it loads the widget data list and runs the home-check use case
 * for the current family id. After that it sends the update action to SceneAppWidget.
 */
package com.calverex.smart.scene.widget

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Work to sync essential data required by Home Screen Widget
 *
 */
class SceneWidgetSyncCoroutineWorker(private val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Resolved once per worker from the application's Hilt component; it supplies the home-check
     * use case.
     */
    private val entryPoint: SceneExecuteWorkerEntryPoint = EntryPointAccessors.fromApplication(
        context,
        SceneExecuteWorkerEntryPoint::class.java
    )


    override suspend fun doWork(): Result {
        // Run as a foreground worker below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                // An IllegalStateException here is only logged, so the sync below still runs.
                setForeground(getForegroundInfo())
            } catch (ex: IllegalStateException) {
                L.e("SceneAppWidget-SceneWidgetSyncCoroutineWorker", ex.message, ex)
            }
        }

        withContext(Dispatchers.IO) {
            WidgetDataManager.getWidgetDataList()
            val currentRelationId = RelationUtil.getCurrentFamilyId()
            L.i(
                "SceneAppWidget-SceneWidgetSyncCoroutineWorker",
                "CheckHomeBeanUseCase with current relationId: $currentRelationId"
            )
            // The use-case result is only logged and never checked, so a failed check still leads
            // to the widget refresh.
            val res = entryPoint.getCheckHomeBeanUseCase().execute(currentRelationId)
            L.i(
                "SceneAppWidget-SceneWidgetSyncCoroutineWorker",
                "checkHomeBeanUseCase: ${res.successOr(null)} executed when syncData."
            )
        }
        L.i("SceneAppWidget-SceneWidgetSyncCoroutineWorker", "syncDataFromCacheCompleted, try refreshWidgetWithAction.")
        // Runs only after withContext returns, so the refresh follows the sync; success is
        // reported unless a call above throws.
        SceneAppWidget.refreshWidgetWithAction(MicroContext.getApplication(), "scene_widget_action_update", null)

        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Android 12 and later also declare the data-sync foreground service type; older versions
        // use the same id and notification without a type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ForegroundInfo(
                110012,
                NotificationUtils.createNotification(context),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                110012,
                NotificationUtils.createNotification(context)
            )
        }
    }
}
