/*
 * Four light scene types, all on, all off, custom and rhythm, mapped to integer codes 1 to 4 that
 * getValue returns.
 */
package com.calverex.light.android.scene.enums;

/**
 * 灯控场景类型
 *
 */
public enum ThingLightSceneType {

    /**
     * 全开
     */
    AllOn(1),
    /**
     * 全关
     */
    AllOff(2),
    /**
     * 自定义
     */
    Custom(3),
    /***
     *  律动
     */
    Rhythm(4)


    ;


    private final int value;

    ThingLightSceneType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
