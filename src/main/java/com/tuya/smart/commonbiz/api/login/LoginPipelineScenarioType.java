package com.tuya.smart.commonbiz.api.login;

import unnamed.PipelineScenarioType;

public class LoginPipelineScenarioType extends PipelineScenarioType {
}
