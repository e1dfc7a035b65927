/*
 * Turns scene MQTT messages and room sort events into caller callbacks for as long as a lifecycle
 * lasts. onCreate registers the MQTT listener and a sort listener on the light scene service, and
 * onDestroy unregisters both. Add, update and delete messages carry a rule id that is passed to
 * the callbacks; a sort passes the room id.
 */
package com.calverex.smart.home.adv

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService
import com.calverex.smart.light.scene.plug.api.IPlugLightScene
import com.calverex.smart.light.scene.plug.api.listener.ILightSceneSortListener
import com.calverex.smart.scene.lib.util.DeviceUtil

/**
 * Only changeCallback is required; the add and sort callbacks are skipped when null.
 */
class SceneObserver(
    private val changeCallback: (String)-> Unit,
    private val addCallback: ((String )-> Unit)? = null,
    private val sortChangeCallback: ((Long) -> Unit)?  = null ) : SimpleLifecycleWrapper(), ILightSceneSortListener {

    /**
     * Lazy, so the same listener instance is both registered in onCreate and unregistered in
     * onDestroy.
     */
    private val listener: IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> by lazy {
        IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> {
            if (it == null) {
                return@IDeviceMqttProtocolListener
            }
            val data = it.getData() ?: return@IDeviceMqttProtocolListener
            val type = data.getString("type")
            val ruleId = data.getString("ruleId")
            // Messages missing a type or a rule id are dropped.
            if (ruleId == null || type == null) {
                return@IDeviceMqttProtocolListener
            }
            // Update and delete both go to changeCallback; any other type is ignored.
            when (type) {
                "update-simple" -> onUpdateScene(ruleId)
                 "add-simple" -> onAddScene(ruleId)
                 "delete-simple" -> onDeleteScene(ruleId)
            }
        }
    }


    private fun onAddScene(it: String) {
        logHome("onAddScene${it}")
        addCallback?.invoke(it)
    }

    private fun onDeleteScene(it: String) {
        logHome("onDeleteScene${it}")
       changeCallback(it)
    }

    private fun onUpdateScene(it: String) {
        logHome("onUpdateScene${it}")
        changeCallback(it)
    }

    override fun onCreate(owner: LifecycleOwner) {
        DeviceUtil.registerDeviceMqttListener(
            MQ_401_SmartEnableUpdate::class.java,
            listener
        )
        // The nullable cast skips registration when the service is absent, but throws if the
        // service is of another type.
        val scene = serviceOf(AbsLightScenePlugService::class) as IPlugLightScene?
        scene?.registerLightSceneSortListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DeviceUtil.unRegisterDeviceMqttListener(
            MQ_401_SmartEnableUpdate::class.java,
            listener
        )
        val scene = serviceOf(AbsLightScenePlugService::class) as IPlugLightScene?
        scene?.unRegisterLightSceneSortListener(this)
    }

    /**
     * Sort events are forwarded only when sortChangeCallback is set.
     */
    override fun onSort(roomId: Long) {
        sortChangeCallback?.invoke(roomId)
    }
}
