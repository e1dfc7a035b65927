/*
 * Empty marker interface shared by both scene-list observer types.
 */
package com.tuya.smart.list.ui.listener;

public interface OnSceneBaseObserver {
}
