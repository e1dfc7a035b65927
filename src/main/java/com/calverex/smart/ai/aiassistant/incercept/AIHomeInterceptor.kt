/*
 * Router interceptor that holds back navigation until the AI privacy agreement is accepted. When
 * the user has not agreed, it opens a privacy dialog on the UI thread and returns a builder with
 * an empty target in place of the route. If the user agrees, the original route is stored in
 * pendingRoute and executed again. The next intercept call then lets that route through once,
 * without the privacy check, if its target is ai_home, ai_phone, ai_chat or ai_chat_dialog, and
 * clears it.
 */
package com.calverex.smart.ai.aiassistant.incercept

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.AiAssistantPrivacy
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.RouterInterceptor
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor

@ThingRouteInterceptor
class AIHomeInterceptor : RouterInterceptor {

    private var privacyDialog: AiAssistantPrivacy? = null
    /**
     * Route executed again after consent; it is matched and cleared at the start of intercept so
     * it skips a second privacy check.
     */
    private var pendingRoute: UrlBuilder? = null

    companion object

    private fun showPrivacyDialog(context: FragmentActivity, originBuilder: UrlBuilder?) {
        if (privacyDialog != null) return

        val dialog = AiAssistantPrivacy(context) { isAgreed ->
            // 隐私声明回调，无论是否同意，都清空本次隐私声明
            if (isAgreed) {
                originBuilder?.let { route ->
                    pendingRoute = route
                    UrlRouter.execute(route)
                }
            }

            privacyDialog = null
        }
        // 显示隐私声明
        dialog.checkPrivacy()
        privacyDialog = dialog
    }

    override fun intercept(origin: UrlBuilder?): UrlBuilder? {
        val urlBuilder = origin ?: run {
            L.e("AIHomeInterceptor", "UrlBuilder is null")
            return null
        }
        val context = urlBuilder.context ?: run {
            L.e("AIHomeInterceptor", "Context is null")
            return urlBuilder
        }


        pendingRoute?.let { pendingRoute ->
            if (pendingRoute.target == "ai_home" || pendingRoute.target == "ai_phone" || pendingRoute.target == "ai_chat" || pendingRoute.target == "ai_chat_dialog") {

                this.pendingRoute = null
                L.i("AIHomeInterceptor", "Executing originBuilder route:${pendingRoute.target}")
                return pendingRoute
            }
        }

        // 如果用户没有同意隐私，那么不予跳转
        val aiRecoMemoryRepo = AIRecoMemoryRepo.getInstance()
        if (!aiRecoMemoryRepo.isPrivacyAgreed()) {
            L.i("AIHomeInterceptor", "User has not agreed to privacy policy")
            // 如果是FragmentActivity，则弹出隐私声明
            if (context is FragmentActivity && privacyDialog == null) {
                context.runOnUiThread {
                    showPrivacyDialog(context, origin)
                }
            }
            return UrlBuilder(context, "").apply {
                target = ""
            }
        }

        return origin
    }

}
