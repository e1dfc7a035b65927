/*
 * Supplies the network tip card, which shows a row only while the app counts itself offline.
 * Between onCreateCard and onDestroyCard it listens on the SDK event bus. Each refresh or network
 * status event recomputes networkAvailable and asks the container to refresh this provider. The
 * container then calls updateAdapter, which submits an empty list when online and a single-item
 * list when offline.
 */
package com.calverex.smart.networktip

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.interior.api.IThingMqttPlugin
import com.calverex.smart.sdk.ThingSdk

class NetworkTipCardProvider : AbstractDPCProvider(), NetWorkStatusEvent {

    /**
     * Starts as true, so no tip shows before the first refresh or event.
     */
    private var networkAvailable = true

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Throws if no context is attached yet.
        return NetworkTipAdapter(getContext()!!)
    }

    override fun onCreateCard(
        context: Context?,
        container: IContainer?,
        extParam: ExtParam
    ) {
        super.onCreateCard(context, container, extParam)

        // Registration must be paired with the unregister in onDestroyCard. Without it the bus
        // keeps delivering events to a destroyed card.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroyCard() {
        super.onDestroyCard()

        ThingSdk.getEventBus().unregister(this)
    }

    override fun refreshNetworkState() {
        networkAvailable = NetworkUtil.networkAvailable(getContext())
        getContainer()?.notifyProviderChanged(this)
    }

    override fun onEvent(event: NetWorkStatusEventModel) {
        // When the device reports no network, the MQTT server's real connection state decides
        // instead. A live MQTT link therefore suppresses the tip.
        networkAvailable = if (NetworkUtil.networkAvailable(getContext())) {
            true
        } else {
            val isConnected = PluginManager.service(IThingMqttPlugin::class.java).mqttServerInstance.isRealConnect
            L.i("NetworkTipCardProvider", "mqtt server connected:$isConnected")
            isConnected
        }
        getContainer()?.notifyProviderChanged(this)
    }

    override fun updateAdapter(adapter: RecyclerView.Adapter<*>) {
        (adapter as NetworkTipAdapter).submitList(
            if (networkAvailable) ArrayList()
            else ArrayList<Boolean>().apply {
                // One item is enough to make the adapter create a single tip row.
                add(true)
            })
    }
}
