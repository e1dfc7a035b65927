/*
 * Flow that transforms each upstream value through MappingFlowCollector before passing it
 * downstream; upstream is collected only when this flow is.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Updatable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any?>,
    private val transform: (Updatable<*, *>) -> Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(
        MappingFlowCollector<Any?>(collector, transform)
    )
}
