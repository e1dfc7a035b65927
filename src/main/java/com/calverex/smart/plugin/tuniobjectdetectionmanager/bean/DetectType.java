/*
 * Integer codes for the main subject to detect: 1 pet, 2 person.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

public class DetectType {
    public static final int VideoDetectMainBodyTypePet = 1;
    public static final int VideoDetectMainBodyTypePerson = 2;
}
