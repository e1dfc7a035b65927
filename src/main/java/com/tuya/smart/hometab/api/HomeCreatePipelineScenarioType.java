/*
 * Marker scenario type with no members of its own; its fully qualified name is the string
 * HomeAppLifecycleObserver passes to startScenario.
 */
package com.tuya.smart.hometab.api;

import com.calverex.smart.framework.pipeline.AbsScenarioType;

public class HomeCreatePipelineScenarioType extends AbsScenarioType {
}
