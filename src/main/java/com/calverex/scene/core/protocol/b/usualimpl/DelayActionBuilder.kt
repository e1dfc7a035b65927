/*
 * Builds an ActionBase for a delay action whose executor is "delay". The timing comes from minutes
 * and seconds unless executorProperty has been set.
 */
package com.calverex.scene.core.protocol.b.usualimpl

import com.calverex.scene.core.bean.ActionBase
import com.calverex.scene.core.protocol.builder.IActionBuilder

open class DelayActionBuilder : IActionBuilder {

    private var minutes = 0
    private var seconds = 0

    private var executorProperty: MutableMap<String, Any>? = null

    private var extraProperty: MutableMap<String, Any>? = null

    /**
     * The no-argument form yields a delay of zero minutes and zero seconds.
     */
    constructor()

    constructor(minutes: Int, seconds: Int) : this() {
        this.minutes = minutes
        this.seconds = seconds
    }

    override fun build(): Any {
        return ActionBase().also {
            it.actionExecutor = "delay"
            // A null or empty executorProperty falls back to the timing fields; for example,
            // minutes 1 and seconds 30 become the strings "1" and "30".
            if (executorProperty == null || executorProperty!!.isEmpty()) {
                val executorProperty = mutableMapOf<String, Any>()
                executorProperty["minutes"] = minutes.toString()
                executorProperty["seconds"] = seconds.toString()
                it.executorProperty = executorProperty
            } else {
                it.executorProperty = executorProperty!!
            }
            it.extraProperty = extraProperty
            it.entityId = ID_DELAY_ACTION
        }
    }


    companion object DEFAULT {
        private const val ID_DELAY_ACTION = "delay"
    }
}
