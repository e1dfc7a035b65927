/*
 * Three media kinds with no fields: PIC, VIDEO and NA.
 */
package com.tuya.smart.camera.base.utils;

public enum MediaType {
    PIC, VIDEO, NA;
}
