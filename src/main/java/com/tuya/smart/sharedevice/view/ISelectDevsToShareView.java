/*
 * Empty contract for the device-selection screen, so its presenter needs no view callbacks.
 */
package com.tuya.smart.sharedevice.view;

public interface ISelectDevsToShareView {
}
