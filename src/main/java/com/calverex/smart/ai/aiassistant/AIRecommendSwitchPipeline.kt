/*
 * Pipeline task that requests the AI switch status and, when the result is true, refreshes the
 * home cards, home menu, shortcuts and widgets so they reflect the switch. Each refresh target is
 * looked up as an optional service and is skipped when it is not registered. The task also
 * registers an activity lifecycle callback on the application that reports each resumed activity
 * to DeviceController.
 */
package com.calverex.smart.ai.aiassistant

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.shortcuts.AbsShortcutsService
import com.calverex.smart.speech.api.AbsUpdateWidgetService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AIRecommendSwitchPipeline : AbsPipelineTask() {

    /**
     * Logs the coroutine context and the exception message for an uncaught failure instead of
     * letting it propagate further.
     */
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                L.e("AI_LOG_AIRecommendSwitchPipeline", "$context catch exception: ${exception.message}")
            }

        }

    private val scope =
        MainScope()
            .plus(CoroutineName("AI_LOG_AIRecommendSwitchPipeline"))
            .plus(exceptionHandler)

    /**
     * Only onActivityResumed does any work, so DeviceController receives every activity as it
     * comes to the foreground and no other lifecycle event.
     */
    private val activityCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {

        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            DeviceController.handleActivity(activity)
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

    }

    override fun run() {
        L.i("AI_LOG_AIRecommendSwitchPipeline","AIRecommendSwitchPipeline run")
        // The refresh work runs only when the callback reports true; a false result leaves every
        // refresh target untouched.
        AISwitchRepo.getInstance().fetchSwitchStatus {
            if (it) {
                // 发送首页卡片更新通知
                ThingSdk.getEventBus().post(HomeOnlyCardRefreshEvent())

                // 发送首页快捷菜单更新通知
                val menuService = serviceOf(AbsHomeMenuService::class)
                // The three menu ids are checked together in one call, so their visibility is
                // recalculated against the new switch state.
                menuService?.let { srv ->
                    srv.checkMenuVisibility(
                        arrayOf(
                            "home_menu_speech",
                            "home_menu_ai_chat",
                            "home_menu_ai_assistant"
                        )
                    )
                }
                // 快捷方式
                val shortcutSrv = serviceOf(AbsShortcutsService::class)
                shortcutSrv?.updateShortcuts(MicroContext.getApplication())

                val updateWidgetSrv = serviceOf(AbsUpdateWidgetService::class)
                updateWidgetSrv?.updateWidget(MicroContext.getApplication())
            }
        }
        // Registration does not wait for the switch result, and the callback stays registered with
        // the application after run returns.
        val app = MicroContext.getApplication()
        app.registerActivityLifecycleCallbacks(activityCallback)
    }

}
