/*
 * Supplies the quick device card. On refresh it only asks the container to rebind, and
 * notifyItemChanged(0) then reruns bindView, which releases the service.
 */
package com.calverex.security.dpc.fav

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

class HomeFavDeviceDPCProvider : AbstractDPCProvider() {
    override fun createAdapter(): RecyclerView.Adapter<*> = DPCHomeFavDeviceAdapter(context, DPCHomeFavDeviceAdapterDiff())
    override fun refresh() {
        container?.notifyProviderChanged(this@HomeFavDeviceDPCProvider)
    }
    /**
     * The cast throws for any other adapter type.
     */
    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) = (adapter as DPCHomeFavDeviceAdapter).notifyItemChanged(0)
}
