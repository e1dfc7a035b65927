/*
 * Each collection collects the source once, handing its lists to an
 * InvalidAutomationCountCollector that wraps the downstream collector.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshInvalidAutomationCountFlow constructor(
    private val source: Flow<List<NormalScene>>
) : Flow<List<NormalScene>> {

    override suspend fun collect(collector: FlowCollector<List<NormalScene>>) {
        source.collect(InvalidAutomationCountCollector(collector))
    }
}
