/*
 * Generic marker interface bound to a View type; declares no members.
 */
package com.tuya.smart.homepage.device.list.api;

import android.view.View;

public interface IRoomAdapterOption<T extends View> {
}
