package com.tuya.smart.hometab.api;

import unnamed.BaseScenarioType;

/**
 * Marker type; its fully qualified name is the scenario key passed to PipelineTracker.start when
 * the home tab is created.
 */
public class HomeCreatePipelineScenarioType extends BaseScenarioType {
}
