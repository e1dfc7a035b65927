/*
 * Narrows IPartialUpdater to item types implementing IHomeUIItem; adds no members.
 */
package com.tuya.smart.homepage.device.list.base.delegate.rule;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public interface IDevListItemPartialUpdater<T extends IHomeUIItem> extends IPartialUpdater<T> {
}
