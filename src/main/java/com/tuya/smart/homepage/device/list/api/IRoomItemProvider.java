/*
 * Supplies a display name; its View type parameter appears in no method.
 */
package com.tuya.smart.homepage.device.list.api;

import android.view.View;

public interface IRoomItemProvider<T extends View> {
    String getName();
}
