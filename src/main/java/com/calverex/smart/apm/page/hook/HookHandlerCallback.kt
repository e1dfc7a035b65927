/*
 * Wraps the main-thread handler's callback to notify PageStartupMonitor around activity launch,
 * pause and resume messages. handleMessage first classifies the message in dispatchPreMessage,
 * which fires the pre-event and returns a code. It then runs the original callback, falling back
 * to the handler's own handleMessage when the callback does not consume the message. Finally
 * dispatchPostMessage fires the post-event for that code. For transaction messages, the code comes
 * from inspecting the transaction object by reflection, so a transaction that carries a launch
 * item is reported as a launch.
 */
package com.calverex.smart.apm.page.hook

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.apm.core.Reflection
import com.calverex.smart.apm.page.PageStartupMonitor

/**
 * 对 ActivityThread.H 的 handleMessage(Message) 进行 Hook,
 * 来分析Activity生命周期
 */
internal class HookHandlerCallback(
        private val handler: Handler,
        private val originalCallback: Handler.Callback?
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        val msgCode = dispatchPreMessage(msg)
        // Every path returns true, which stops Handler.dispatchMessage from calling handleMessage
        // a second time, so the wrapper calls handler.handleMessage itself when the original
        // callback declines.
        if (originalCallback != null && originalCallback.handleMessage(msg)) {
            dispatchPostMessage(msgCode)
            return true
        }
        handler.handleMessage(msg)
        dispatchPostMessage(msgCode)
        return true
    }

    private fun dispatchPostMessage(msgType: Int) {
        when (msgType) {
            LAUNCH_ACTIVITY -> onPostLaunch()
            PAUSE_ACTIVITY -> onPostPause()
            RESUME_ACTIVITY -> onPostResume()
        }
    }

    /**
     * Only the resume and transaction branches return early; launch and pause fire their event and
     * fall through to return msg.what, which already equals their code.
     */
    private fun dispatchPreMessage(msg: Message): Int {
        when (msg.what) {
            LAUNCH_ACTIVITY -> onLaunchActivity()
            PAUSE_ACTIVITY -> onPauseActivity()
            RESUME_ACTIVITY -> {
                onPreResume()
                return RESUME_ACTIVITY
            }
            EXECUTE_TRANSACTION -> {
                try {
                    // If reflection throws, the transaction's own code is returned, and that code
                    // matches no post-event.
                    return resolveMessageCode(msg)
                } catch (ignore: Exception) {
                    // 反射失败时按原消息码处理
                }
            }
        }
        return msg.what
    }

    /***
     * 从 ClientTransaction 的 callbacks 与 lifecycleStateRequest 中
     * 解析出对应的 Activity 生命周期消息码
     */
    @SuppressLint("PrivateApi",
            "DiscouragedPrivateApi")
    private fun resolveMessageCode(msg: Message): Int {
        val mClientTransactionClass = Reflection.findClass("android.app.servertransaction.ClientTransaction")
        val msgCallbacks = Reflection.findMethod(mClientTransactionClass, "getCallbacks")
        val originalCallBack = msgCallbacks.isAccessible
        if (!originalCallBack) {
            msgCallbacks.isAccessible = true
        }
        val callbacks = msgCallbacks.invoke(msg.obj) as List<*>?
        if (!originalCallBack) {
            msgCallbacks.isAccessible = originalCallBack
        }
        // Only the first callback item is inspected, and a launch item there takes precedence over
        // any lifecycle request.
        if (callbacks?.isNotEmpty() == true && TextUtils.equals(callbacks[0]?.javaClass?.name,
                        "android.app.servertransaction.LaunchActivityItem")) {
            onLaunchActivity()
            return LAUNCH_ACTIVITY
        }
        val sGetLifecycleStateRequest = Reflection.findMethod(mClientTransactionClass, "getLifecycleStateRequest")
        val originalLifecycleStateRequest = sGetLifecycleStateRequest.isAccessible
        if (!originalLifecycleStateRequest) {
            sGetLifecycleStateRequest.isAccessible = true
        }
        val lifecycleState = sGetLifecycleStateRequest.invoke(msg.obj)
        if (!originalLifecycleStateRequest) {
            sGetLifecycleStateRequest.isAccessible = originalLifecycleStateRequest
        }
        if (lifecycleState != null) {
            // The request is matched by class name, and any other request type falls through to
            // msg.what.
            val fullClsName = lifecycleState.javaClass.canonicalName
            if (TextUtils.equals(fullClsName, "android.app.servertransaction.ResumeActivityItem")) {
                onPreResume()
                return RESUME_ACTIVITY
            } else if (TextUtils.equals(fullClsName, "android.app.servertransaction.PauseActivityItem")) {
                onPauseActivity()
                return PAUSE_ACTIVITY
            }
        }
        return msg.what
    }

    private fun onLaunchActivity() {
        PageStartupMonitor.getInstance().startLaunchTracking()
    }

    /**
     * Resume fires no monitor call, either before or after handling.
     */
    private fun onPreResume() {
    }

    private fun onPostLaunch() {
        PageStartupMonitor.getInstance().onLaunchComplete()
    }

    private fun onPostResume() {
    }

    /**
     * Pause calls onActivityStopped before the message is handled and onActivityPaused after it.
     */
    private fun onPauseActivity() {
        PageStartupMonitor.getInstance().onActivityStopped()
    }

    private fun onPostPause() {
        PageStartupMonitor.getInstance().onActivityPaused()
    }

    companion object {
        /**
         * ActivityThread.H 中的消息码
         */
        private const val LAUNCH_ACTIVITY = 100
        private const val PAUSE_ACTIVITY = 101
        private const val RESUME_ACTIVITY = 107
        private const val EXECUTE_TRANSACTION = 159
    }


}
