package com.calverex.smart.dpcore

import com.calverex.smart.dpcore.container.base.ViewDPCContainer

/**
 * The view containers a DPC template may name (its container's name), each by the class the page
 * makes for it; a page whose template names no registered container shows its cards in one list.
 */
object ThingContainer {

    private val containers = HashMap<String, Class<out ViewDPCContainer>>()

    @JvmStatic
    fun register(name: String, clazz: Class<out ViewDPCContainer>) {
        containers[name] = clazz
    }

    @JvmStatic
    fun get(name: String?): Class<out ViewDPCContainer>? = name?.let { containers[it] }
}
