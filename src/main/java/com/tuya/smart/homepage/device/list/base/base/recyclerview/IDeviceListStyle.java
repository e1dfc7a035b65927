/*
 * Maps a height value to the ListStyle to use.
 */
package com.tuya.smart.homepage.device.list.base.base.recyclerview;

import unnamed.ListStyle;

public interface IDeviceListStyle {
    ListStyle get(int height);
}
