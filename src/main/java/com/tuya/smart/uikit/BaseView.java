/*
 * Root marker interface for UI views; it declares no members.
 */
package com.tuya.smart.uikit;

public interface BaseView {
}
