/*
 * Background work handler for widget intents that first checks that at least one widget exists,
 * then routes open-app, click and UI-update actions. Opening the app posts OpenAppTask to the main
 * looper and re-registers WidgetManager. A click goes to WidgetManager.handleClick or just opens
 * the app. A UI update picks a grid redraw, a content redraw, or a refresh that depends on login
 * state. Intents with any other action do nothing.
 */
package com.tuya.smart.luncherwidget.service

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import unnamed.WidgetConstant
import unnamed.WidgetContextHolder
import unnamed.WidgetLogger
import unnamed.WidgetManager
import unnamed.WidgetResources
import unnamed.WidgetStateManager
import unnamed.WidgetUpdateHelper
import unnamed.h7

class DeviceControlJobService : h7() {

    override fun onHandleWork(intent: Intent) {

        WidgetLogger.log("job coming:" + intent.action)
        // With no widgets recorded, every action is dropped, open-app requests included.
        if (!WidgetStateManager.store.hasWidgets()) {
            WidgetLogger.log("no widget found, stop action")
            return
        }

        val action = intent.action
        if (action == WidgetConstant.WIDGET_ACTION_OPEN_APP) {
            dispatchAction(WidgetConstant.WIDGET_OPERATE_START_APP)
            dispatchAction(WidgetConstant.WIDGET_OPERATE_EVENT)
        } else if (action == WidgetConstant.WIDGET_ACTION_CLICK) {
            val schemaUrl = intent.getStringExtra(WidgetConstant.WIDGET_EXTRA_SCHEMA_URL)
            val toFloor = intent.getBooleanExtra(WidgetConstant.WIDGET_EXTRA_TO_FLOOR, false)
            // waitResult defaults to true, so a click intent without that extra goes to
            // handleClick; schemaUrl is null when its extra is absent.
            val waitResult = intent.getBooleanExtra(WidgetConstant.WIDGET_EXTRA_WAIT_RESULT, true)
            if (waitResult) {
                WidgetManager.instance.handleClick(schemaUrl, toFloor)
            } else {
                dispatchAction(WidgetConstant.WIDGET_OPERATE_START_APP)
            }
        } else if (action == WidgetConstant.WIDGET_ACTION_UPDATE_UI) {
            // Update intents must carry WIDGET_UI_UPDATE_KEY, or the !! throws; useBackup defaults
            // to false and only matters for grid updates.
            val tip = intent.getStringExtra(WidgetConstant.WIDGET_UI_UPDATE_KEY)!!
            updateUi(tip, intent.getBooleanExtra("useBackup", false))
        }
    }

    /**
     * Maps an operate code to its effect; codes other than these two are ignored.
     */
    private fun dispatchAction(action: String) {
        if (action == WidgetConstant.WIDGET_OPERATE_START_APP) {
            // The activity start is posted to the main looper instead of running in the calling
            // thread.
            Handler(Looper.getMainLooper()).post(OpenAppTask)
        } else if (action == WidgetConstant.WIDGET_OPERATE_EVENT) {
            WidgetManager.instance.register()
        }
    }

    // Opens the app through its URL scheme.
    private object OpenAppTask : Runnable {
        override fun run() {
            val context = MicroContext.getApplication()
            val uri = Uri.parse("${UrlRouter.getScheme().toLowerCase()}://")
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage(context.applicationInfo.packageName)
            context.startActivity(intent)
        }
    }

    private fun updateUi(tip: String, useBackup: Boolean) {
        WidgetLogger.log("try update ui: $tip")
        if (TextUtils.equals(WidgetConstant.WIDGET_UI_UPDATE_GRID, tip)) {
            WidgetUpdateHelper.updateGrid(
                WidgetStateManager.getWidgetIds(), WidgetContextHolder.getContext(), useBackup)
        } else if (TextUtils.equals(WidgetConstant.WIDGET_UI_UPDATE_CONTENT, tip)) {
            WidgetUpdateHelper.updateContent(WidgetContextHolder.getContext())
        } else {
            // Any tip other than grid or content ends in refreshWidget; the operate tip first
            // re-registers WidgetManager.
            if (TextUtils.equals(WidgetConstant.WIDGET_UI_UPDATE_OPERATE, tip)) {
                dispatchAction(WidgetConstant.WIDGET_OPERATE_EVENT)
            }
            refreshWidget()
        }
    }

    private fun refreshWidget() {
        // Logged-out users get the not-registered message in the widget instead of a data refresh.
        if (WidgetContextHolder.user.isLogin) {
            WidgetManager.instance.refresh("action update widget")
        } else {
            WidgetUpdateHelper.showMessage(
                WidgetContextHolder.getContext(),
                WidgetResources.widgt_not_regist)
        }
    }
}
