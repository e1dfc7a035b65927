/*
 * Integer codes for the two device operations: rename (0) and remove (1).
 */
package com.tuya.smart.android.blemesh.bean;

public @interface MeshDeviceOperationType {
    int RENAME = 0;

    int REMOVE = 1;

}
