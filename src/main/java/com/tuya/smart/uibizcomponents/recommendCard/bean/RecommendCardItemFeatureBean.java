/*
 * Feature config bean for recommend card items that adds nothing to FeatureBaseBean.
 */
package com.tuya.smart.uibizcomponents.recommendCard.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class RecommendCardItemFeatureBean extends FeatureBaseBean
{
}
