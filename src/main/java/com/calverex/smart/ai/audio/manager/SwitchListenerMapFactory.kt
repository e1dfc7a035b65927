/*
 * Each call returns a new, empty concurrent map from string keys to device-info record callbacks
 * with initial capacity five; as a ConcurrentHashMap it rejects null keys and values.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean
import java.util.concurrent.ConcurrentHashMap

internal object SwitchListenerMapFactory : () -> ConcurrentHashMap<String, IRecordCallBack<DeviceInfoBean>> {
    override fun invoke(): ConcurrentHashMap<String, IRecordCallBack<DeviceInfoBean>> = ConcurrentHashMap(5)
}
