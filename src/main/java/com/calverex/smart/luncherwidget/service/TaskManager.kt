package com.calverex.smart.luncherwidget.service

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.log
import java.util.Collections

/**
 * Runs the widgets' intents as DeviceControlJobService work. A task equal to one still pending is
 * dropped; the job releases its id when it ends.
 */
internal object TaskManager {
    private val pending: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun submit(intent: Intent) {
        val builder = Data.Builder()
            .putString("widget_action_key", intent.action)
            .putString(Constant.EXTRA_UI_UPDATE, intent.getStringExtra(Constant.EXTRA_UI_UPDATE))
            .putBoolean("useBackup", intent.getBooleanExtra("useBackup", false))
            .putString(Constant.EXTRA_DEVICE_ID, intent.getStringExtra(Constant.EXTRA_DEVICE_ID))
            .putBoolean(Constant.EXTRA_SWITCH_ON, intent.getBooleanExtra(Constant.EXTRA_SWITCH_ON, false))
            .putBoolean(Constant.EXTRA_TOGGLE, intent.getBooleanExtra(Constant.EXTRA_TOGGLE, true))
        val data = builder.build()
        val id = uniqueTaskIdOf(data)
        if (!pending.add(id)) {
            log("task pending already: $id")
            return
        }
        val context = MicroContext.getApplication()
        // nothing else starts WorkManager in this app (no start-up provider), so the first task does;
        // the work runs in the app's main process, named as its package
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        }
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(DeviceControlJobService::class.java).setInputData(data).build()
        )
    }

    fun uniqueTaskIdOf(data: Data): String {
        return data.keyValueMap.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
    }

    fun removePendingTask(id: String) {
        pending.remove(id)
    }
}

/** Runs the block later on the main thread. */
internal fun postToMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
