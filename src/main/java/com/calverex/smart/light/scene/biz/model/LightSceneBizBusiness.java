/*
 * Subclass of Business that adds no members and inherits all its behavior.
 */
package com.calverex.smart.light.scene.biz.model;

import com.calverex.smart.android.network.Business;

public class LightSceneBizBusiness extends Business {
}
