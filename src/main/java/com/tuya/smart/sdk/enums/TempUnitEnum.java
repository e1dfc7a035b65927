/*
 * getType gives the int code for a unit, and nothing here maps an int back to a unit.
 */
package com.tuya.smart.sdk.enums;

/**
 * 温度单位
 */
public enum TempUnitEnum {

    /**
     * 默认摄氏度提交接口传1
     */
    Celsius(1),
    /**
     * 华氏度提交接口传2
     */
    Fahrenheit(2);

    private int type;

    TempUnitEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
