/*
 * Names the kinds of scene creation as string constants. Three are for ordinary scenes and "smart"
 * is for automations. The annotation is kept in source only, so nothing checks its use at runtime.
 */
package com.tuya.smart.scene.base.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface CreateType {
    /**
     * 创建普通场景
     * 1: 设备控制
     * 2：延迟执行
     * 3：提醒
     */
    String DELAY = "delay";
    // The 1–3 numbering in the comment above is not the constants' value; like DELAY, these are
    // strings and must be compared with equals.
    String REMIND = "remind";
    String DEVICE = "device";
    /**
     * 创建智能「Create Automation」
     */
    String SMART = "smart";
}
