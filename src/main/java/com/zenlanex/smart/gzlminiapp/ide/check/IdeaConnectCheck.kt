/*
 * Opens the debugger's broker connection on a pool thread and only then lets the launch chain go
 * on. The connect runs off the main thread and its outcome is posted back to the main looper.
 * There a null error runs the next steps and any error ends the chain through the callback with a
 * failed result.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService

/**
 * Connects to the IDE's broker for the session [token] before the chain asks the IDE anything; a
 * local-network session (no broker) goes straight on.
 */
class IdeaConnectCheck(private val token: String) : IDEBaseEntranceCheck() {

    override fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        GZLLog.debug(IDEConstants.TAG, "=== connect to IDE, token=$token")
        // An empty broker host means there is no broker to reach, so the chain moves on at once.
        if (MqttClientService.mqttHost.isEmpty()) {
            return CheckAction.TO_NEXT
        }
        ThreadPoolManager.execute(Runnable {
            val error = MqttClientService.getInstance().connect()
            Handler(Looper.getMainLooper()).post {
                if (error == null) {
                    runNext(builder, callback)
                } else {
                    callback?.onResult(GZLCheckResult(false, error))
                }
            }
        })
        // WAITING tells the chain that this step answers later, from the block posted to the main
        // looper.
        return CheckAction.WAITING
    }
}
