/*
 * Lists the integer codes for a condition's entity type as constants on a source-retained
 * annotation. Because the annotation is not kept at runtime, it documents fields, parameters and
 * methods but does not restrict the values they hold.
 */
package com.tuya.smart.scene.base.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface ConditionEntityType {
    /**
     * 实体类型：1、产品；3、天气；6、定时器
     */
    int ENTITY_TYPE_DEVICE = 1;
    int ENTITY_TYPE_WEATHER = 3;
    int ENTITY_TYPE_TIMER = 6;
    int ENTITY_TYPE_PIR = 7; //移动侦测
    int ENTITY_TYPE_FACE_DETECT = 9;//人脸检测
    int ENTITY_TYPE_GEO_FENCING = 10;//围栏
    int ENTITY_TYPE_DOOR_RECOGNITION = 11;//门锁识别事件
    int ENTITY_TYPE_WITH_TIME = 13;//与时间相关的条件
    // Sunrise and sunset conditions use their own code, 16, separate from the plain weather code
    // 3.
    int ENTITY_TYPE_WEATHER_SUNSETRISE = 16;
    int ENTITY_TYPE_MAUNAL = 99;//point scene
}
