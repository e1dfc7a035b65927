/*
 * Holds a random string and an encrypted auth key, the result that
 * ProtocolActivatorDelegate.requestAuthKey delivers.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class AuthKeyParam {

    public String random;


    public String encryptedAuthKey;
}
