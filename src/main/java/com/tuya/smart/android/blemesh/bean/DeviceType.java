/*
 * Two integer codes that tell the two kinds of mesh device apart.
 */
package com.tuya.smart.android.blemesh.bean;

public @interface DeviceType {
    int SIGMesh = 8081;
    int TuyaMesh = 8082;
}
