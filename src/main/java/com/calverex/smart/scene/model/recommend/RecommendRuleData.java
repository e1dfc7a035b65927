package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;

/**
 * One recommended rule of a device (RecommendPlainScene.ruleList), as the cloud sends it.
 */
public class RecommendRuleData implements Serializable {
}
