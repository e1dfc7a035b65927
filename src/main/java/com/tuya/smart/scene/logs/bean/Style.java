/*
 * Enum with a single constant, TYPE_FEW, and no behavior.
 */
package com.tuya.smart.scene.logs.bean;

public enum Style {

    TYPE_FEW

}
