/*
 * Holds string tags, on a source-retained annotation, that record which page opened the scene
 * creation flow. Callers compare these tags with equals.
 */
package com.tuya.smart.scene.base.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface CreateSceneSourceType {
    /**
     * 创建智能，手动普通场景页面跳入创建； 创建智能，提醒场景页面跳入创建；
     */
    String CREATE_SCENE = "createScene";

    /**
     * 快捷控制全部按钮页面跳入创建智能
     */
    String CREATE_SCENE_ALL_DEVICES = "createSceneAllDevices";
}
