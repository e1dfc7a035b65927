/*
 * Declares two style constants, TYPE_MULTI and TYPE_FEW, with no behavior.
 */
package com.tuya.smart.homepage.view.bean;

public enum Style {
    TYPE_MULTI,
    TYPE_FEW,
}
