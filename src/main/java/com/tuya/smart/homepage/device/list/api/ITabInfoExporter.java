/*
 * Returns the tab at a given index, typed by the implementation's ITabUI type.
 */
package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.ITabUI;

public interface ITabInfoExporter<T extends ITabUI<?>> {
    T getTab(int index);
}
