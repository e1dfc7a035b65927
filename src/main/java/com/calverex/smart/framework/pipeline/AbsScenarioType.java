package com.calverex.smart.framework.pipeline;

/**
 * Base of a business scenario type. PipeLineManager.startScenario runs the steps that its registry
 * lists under the scenario type's full class name.
 */
public abstract class AbsScenarioType {
}
