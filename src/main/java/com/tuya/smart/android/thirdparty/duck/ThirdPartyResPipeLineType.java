/*
 * Names the pipeline scenario that ThirdPartyTool.digSource starts on the main thread after its
 * map is loaded; NAME is the key passed to startScenario.
 */
package com.tuya.smart.android.thirdparty.duck;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

import com.calverex.smart.framework.pipeline.AbsScenarioType;

public class ThirdPartyResPipeLineType extends AbsScenarioType {

  public final static String NAME = "com.tuya.smart.android.thirdparty.duck.ThirdPartyResPipeLineType";
}
