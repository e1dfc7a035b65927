/*
 * Handles a switch response by matching its first four characters against the value stored for the
 * device in sendRandomMap. A match stores the parsed master info, and when both parsed UUIDs are
 * present it saves them and passes a DeviceInfoBean to the switch listener. If either UUID is
 * missing, the listener gets error 10001.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean

/**
 * 处理切换DP的回调动作
 */
internal class HandleSwitchDpAction(
    private val dpValue: String,
    private val deviceId: String
) : () -> Unit {
    override fun invoke() {
        // A value shorter than four characters throws here.
        val randomNumber = dpValue.substring(0, 4)
        L.i("EarphonePro1v1RecordManager", "randomNumber:$randomNumber")
        val sendRandom = EarphonePro1v1RecordManager.sendRandomMap[deviceId]
        L.i("EarphonePro1v1RecordManager", "sendRandom:$sendRandom")
        
        // With no stored value or a mismatch, no listener is called at all.
        if (sendRandom != null && sendRandom == randomNumber) {
            val pair = EarphonePro1v1RecordManager.parseDpValue(dpValue)
            // masterDevMap is updated on every match, even when the UUID pair is incomplete.
            EarphonePro1v1RecordManager.masterDevMap[deviceId] = EarphonePro1v1RecordManager.parseUuid(dpValue)
            L.i("EarphonePro1v1RecordManager", "pair:$pair")
            
            if (pair.first != null && pair.second != null) {
                // The cast holds because both elements were just checked non-null.
                EarphonePro1v1RecordManager.deviceUUIDMap[deviceId] = pair as Pair<String, String>
                val bean = DeviceInfoBean(pair.first, pair.second, deviceId)
                EarphonePro1v1RecordManager.switchListenerMap[deviceId]?.onSuccess(bean)
            } else {
                L.i("EarphonePro1v1RecordManager", "uuid=null,left:${pair.first},right:${pair.second}")
                EarphonePro1v1RecordManager.switchListenerMap[deviceId]?.onError("10001", "switch 1v1 mode failed")
            }
        }
    }
}
