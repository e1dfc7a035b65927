/*
 * Feature bean for the home room tab; it adds nothing beyond the inherited iconfont style.
 */
package com.tuya.smart.uibizcomponents.homeRoomTab.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class TYHomeRoomTabFeatureBean extends FeatureBaseBean {

}
