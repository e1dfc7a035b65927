package com.tuya.sdk.bluemesh.interior.utils;

/**
 * What SandRMap keeps for one mesh node's Bluetooth address (its send and receive state; in no file,
 * written from SandRMap). No members: nothing reads one.
 */
public class SandRInfo {
}
