/*
 * Holds at most one view, built by a provider that ThingProviderManager creates from the stored
 * config's name, and adds it to a given parent. updateConfig must run before attach for a config
 * to be used, and remove or reset clear both view and config so a later attach builds anew.
 */
package com.calverex.smart.homepage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.core.ThingProviderManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

object Skeleton {
    private var view: View? = null

    private var config: DSLTemplate.Config? = null

    fun attach(context: Context, viewGroup: ViewGroup) {
        // Repeated attach calls do nothing while a view is held.
        if (view != null) {
            return
        }

        val provider = ThingProviderManager.getInstance()
            .createProvider<AbstractDPCProvider>(config?.name)
        if (provider != null) {
            provider.initialize(context, null, ExtParam(config?.config))
            @Suppress("UNCHECKED_CAST")
            val adapterView = (provider.createAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>)
                .getAdapterView(viewGroup)
            view = adapterView
            // If the adapter gives no view, view stays null and a later attach tries again.
            if (adapterView != null) {
                viewGroup.addView(adapterView)
            }
        }
    }

    fun remove() {
        view?.removeFromParent()
        view = null
        config = null
    }

    private fun View.removeFromParent() {
        (parent as ViewGroup?)?.removeView(this)
    }

    /**
     * Unlike remove, this leaves any held view in its parent.
     */
    fun reset() {
        view = null
        config = null
    }

    fun updateConfig(config: DSLTemplate.Config?) {
        this.config = config
    }
}
