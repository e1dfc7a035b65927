package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.io.Serializable;

/**
 * 条件规则匹配类型
 */

public interface IProperty extends Serializable {
}
