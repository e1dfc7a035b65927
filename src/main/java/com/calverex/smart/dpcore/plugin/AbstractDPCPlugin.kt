/*
 * Base for plugins built on the provider class: initialize is sealed to delegate to
 * registerWithContainer, which by default registers the plugin with its container when one exists,
 * and subclasses do their own setup in initPlugin.
 */
package com.calverex.smart.dpcore.plugin

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter

abstract class AbstractDPCPlugin :AbstractDPCProvider() {
    final override fun initialize(isInit: Boolean) {
        registerWithContainer(isInit)
    }

    final override fun createAdapter(): RecyclerView.Adapter<*> = Adapter.create()

    open fun registerWithContainer(isInit: Boolean) {
        getContainer()?.registerProvider(this)
    }

    /**
     * Sealed as empty, so a plugin registers only through registerWithContainer.
     */
    final override fun registerToContainer() {
    }

    final override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
    }

    abstract fun initPlugin(context: Context?)
}
