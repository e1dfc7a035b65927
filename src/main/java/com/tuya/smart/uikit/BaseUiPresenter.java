/*
 * Marker interface for UI presenters; it declares no members.
 */
package com.tuya.smart.uikit;

public interface BaseUiPresenter {
}
