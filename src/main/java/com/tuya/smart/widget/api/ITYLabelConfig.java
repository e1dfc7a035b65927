/*
 * Adds no members to ITYBaseConfig; TYTextView implements it through setThemeId.
 */
package com.tuya.smart.widget.api;

public interface ITYLabelConfig extends ITYBaseConfig {

}
