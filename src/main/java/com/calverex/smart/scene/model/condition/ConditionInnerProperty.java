package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

/**
 * The inner property of a condition's outer property, as the cloud sends it.
 */
public class ConditionInnerProperty implements Serializable {
}
