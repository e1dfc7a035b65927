/*
 * Empty AbsScenarioType subclass that gives the login pipeline its own distinct scenario type.
 */
package com.tuya.smart.commonbiz.api.login;

import com.calverex.smart.framework.pipeline.AbsScenarioType;

public class LoginPipelineScenarioType extends AbsScenarioType {
}
