package com.calverex.group_usecase_api.core;

/** The kinds of group that GroupCoreManager makes a model for. */
public enum GroupType {
    STANDARD_WIFI,
    SIGMESH,
    MESH,
    REMOTE_CONTROL_MESH,
    REMOTE_CONTROL_MESH_WIRE,
    /** A group of single-point Bluetooth or beacon devices, kept by the cloud. */
    BLE
}
