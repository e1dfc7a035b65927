/*
 * Empty interface with no members, used only as a type marker.
 */
package com.tuya.smart.homepage.view.classic.widget;

public interface IHomeDeviceTipView {
}
