/*
 * Marker type for views in this package; declares no members.
 */
package com.tuya.smart.activator.auto.ui.discover.mvp;

public interface BaseView<T> {
}
