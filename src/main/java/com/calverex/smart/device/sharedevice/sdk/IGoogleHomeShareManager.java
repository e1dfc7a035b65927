/*
 * Marker interface with no members; GoogleHomeShareManager implements it.
 */
package com.calverex.smart.device.sharedevice.sdk;

public interface IGoogleHomeShareManager {

}
