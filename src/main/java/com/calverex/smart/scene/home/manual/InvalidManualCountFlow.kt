/*
 * Collecting this flow collects the wrapped source flow, and every list goes to an
 * InvalidManualCountCollector that wraps the downstream collector.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InvalidManualCountFlow(private val flow: Flow<List<NormalScene>>) :
    Flow<List<NormalScene>> {
    override suspend fun collect(collector: FlowCollector<List<NormalScene>>) {
        flow.collect(InvalidManualCountCollector(collector))
    }

}
