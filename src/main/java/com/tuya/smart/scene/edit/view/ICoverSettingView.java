/*
 * Empty interface for the cover setting view, with no declared methods.
 */
package com.tuya.smart.scene.edit.view;

public interface ICoverSettingView {
}
