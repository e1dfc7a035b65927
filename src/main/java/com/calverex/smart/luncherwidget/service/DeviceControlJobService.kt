/*
 * Background worker that replays one queued widget request. It rebuilds an Intent from inputData
 * keys, then branches on its action. Open-app posts a launch of the app's own scheme URI to the
 * main thread and enables the delegate. Toggle either forwards the device switch to
 * DeviceViewDelegate or just opens the app. Update-UI redraws the grid or all widgets, or shows a
 * toast or tip. Nothing runs when no widget ids are tracked. Any exception returns failure, and
 * the task's TaskManager entry is removed in every outcome.
 */
package com.calverex.smart.luncherwidget.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.luncherwidget.Proxy
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.WidgetIdContainer
import com.calverex.smart.luncherwidget.utils.log
import com.calverex.smart.luncherwidget.utils.refreshAllWidgets
import com.calverex.smart.luncherwidget.utils.showTip
import com.calverex.smart.luncherwidget.utils.updateWidgets
import java.util.Locale

internal class DeviceControlJobService(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        // Read before the try so the finally block can always release this task id.
        val uniqueId = TaskManager.uniqueTaskIdOf(inputData)
        try {

            // The Intent is only a carrier here. Missing keys default to a null action, switch-on
            // false and toggle true.
            val intent = Intent()
            intent.action = inputData.getString("widget_action_key")
            intent.putExtra(
                Constant.EXTRA_UI_UPDATE,
                inputData.getString(Constant.EXTRA_UI_UPDATE)
            )
            intent.putExtra(
                "useBackup",
                inputData.getBoolean("useBackup", false)
            )

            intent.putExtra(Constant.EXTRA_DEVICE_ID, inputData.getString(Constant.EXTRA_DEVICE_ID))
            intent.putExtra(
                Constant.EXTRA_SWITCH_ON,
                inputData.getBoolean(Constant.EXTRA_SWITCH_ON, false)
            )
            intent.putExtra(
                Constant.EXTRA_TOGGLE,
                inputData.getBoolean(
                    Constant.EXTRA_TOGGLE, true
                )
            )

            log("job coming:${intent.action}")

            // Returning here still runs the finally block, so the pending task is released.
            if (!WidgetIdContainer.hasWidgets()) {
                log("no widget found, stop action")
                return Result.success()
            }

            // An action matching no branch falls through and returns success.
            when (intent.action) {
                Constant.ACTION_OPEN_APP -> {
                    // startLauncher is posted to the main looper, so the enable call on the next
                    // line is made before the launch runs.
                    dispatchAction(Constant.WIDGET_OPERATE_START_APP)
                    dispatchAction(Constant.WIDGET_OPERATE_EVENT)
                }

                Constant.ACTION_TOGGLE -> {
                    val deviceId =
                        intent.getStringExtra(Constant.EXTRA_DEVICE_ID)
                    val switchOn =
                        intent.getBooleanExtra(Constant.EXTRA_SWITCH_ON, false)

                    val needHandleData = intent.getBooleanExtra(
                        Constant.EXTRA_TOGGLE,
                        true
                    )

                    // With EXTRA_TOGGLE false, or absent defaulting to true, the device state is
                    // left alone and only the app is opened.
                    if (needHandleData) {
                        DeviceViewDelegate.toggleDevice(
                            deviceId,
                            switchOn
                        )
                    } else {
                        dispatchAction(Constant.WIDGET_OPERATE_START_APP)
                    }
                }

                Constant.ACTION_UPDATE_UI -> {
                    // A missing extra throws here. The catch turns that into Result.failure.
                    val update =
                        intent.getStringExtra(Constant.EXTRA_UI_UPDATE)!!
                    val backup =
                        intent.getBooleanExtra("useBackup", false)
                    updateUi(update, backup)
                }

            }
        } catch (e: Exception) {
            log("error:${e.localizedMessage}")
            return Result.failure()
        } finally {
            TaskManager.removePendingTask(uniqueId)
        }
        return Result.success()
    }


    /**
     * Only the two operate constants act. Any other value does nothing.
     */
    private fun dispatchAction(action: String) {
        if (action == Constant.WIDGET_OPERATE_START_APP) {
            Handler(Looper.getMainLooper()).post {
                startLauncher()
            }
        } else if (action == Constant.WIDGET_OPERATE_EVENT) {
            DeviceViewDelegate.enable()
        }
    }

    private fun startLauncher() {
        val context = MicroContext.getApplication()
        try {
            val rootUriString = UrlRouter.getScheme().lowercase(Locale.getDefault())
            val uri = Uri.parse("${rootUriString}://")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                `package` = context.applicationInfo.packageName
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // A launch failure is only printed, so doWork still reports success.
            e.printStackTrace()
        }
    }

    private fun updateUi(update: String, backup: Boolean) {
        log("try update ui: $update")
        // The grid path redraws the tracked ids and passes the backup flag through. The loading
        // path refreshes every widget.
        if (update == Constant.WIDGET_UI_UPDATE_GRID) {
            log("update grid view")
            updateWidgets(
                WidgetIdContainer.ids,
                Proxy.getApplicationContext(),
                backup
            )
        } else if (update == Constant.WIDGET_UI_UPDATE_LOADING) {
            log("update loading")
            refreshAllWidgets(Proxy.getApplicationContext())
        } else {
            // Every other update value ends in refreshWidgets. WIDGET_UI_OPERATE first enables the
            // delegate as well.
            if (update == Constant.WIDGET_UI_OPERATE) {
                dispatchAction(Constant.WIDGET_OPERATE_EVENT)
            }
            log("update all")
            refreshWidgets()
        }
    }

    private fun refreshWidgets() {
        // Logged in shows a toast through the delegate. Otherwise a string-resource tip is shown.
        if (Proxy.isLogin()) {
            DeviceViewDelegate.showToast("action update widget")
        } else {
            showTip(Proxy.getApplicationContext(), R.string.widget_not_login_tip)
        }
    }
}
