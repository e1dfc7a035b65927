package com.tuya.smart.homepage.device.list.base.delegate.rule;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * Partial updater limited to home list items.
 */
public interface IDevListItemPartialUpdater<T extends IHomeUIItem> extends IPartialUpdater<T> {
}
