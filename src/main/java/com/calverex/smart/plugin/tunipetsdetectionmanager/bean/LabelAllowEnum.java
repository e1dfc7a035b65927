package com.calverex.smart.plugin.tunipetsdetectionmanager.bean;

/**
 * {
 * "labelTypeCat": 1,
 * "labelTypeDog": 2,
 * }
 */
public class LabelAllowEnum {
    /**
     * Cat
     */
    public static final int labelTypeCat = 1;

    /**
     * Dog
     */
    public static final int labelTypeDog = 2;


}
