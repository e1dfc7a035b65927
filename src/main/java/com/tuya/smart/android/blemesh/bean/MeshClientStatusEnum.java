/*
 * Lists the states of a mesh client, from init through search and connecting to connected.
 */
package com.tuya.smart.android.blemesh.bean;

public enum MeshClientStatusEnum {
    INIT,

    SEARCH,

    CONNECTING,

    CONNECTED

}
