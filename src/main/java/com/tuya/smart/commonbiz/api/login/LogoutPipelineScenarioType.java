package com.tuya.smart.commonbiz.api.login;

import unnamed.PipelineScenarioType;

public class LogoutPipelineScenarioType extends PipelineScenarioType {
}
