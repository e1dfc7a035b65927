/*
 * Feature config for the scene tab that adds no fields of its own.
 */
package com.tuya.smart.uibizcomponents.scenesTab.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class TYSceneScenesTabFeatureBean extends FeatureBaseBean {
}
