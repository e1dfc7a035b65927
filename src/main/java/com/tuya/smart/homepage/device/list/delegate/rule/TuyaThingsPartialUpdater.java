/*
 * Declares a partial-updater interface that fixes the device-list item type to HomeItemUIBean,
 * adding no members.
 */
package com.tuya.smart.homepage.device.list.delegate.rule;

import com.tuya.smart.homepage.device.list.base.delegate.rule.IDevListItemPartialUpdater;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

public interface TuyaThingsPartialUpdater extends IDevListItemPartialUpdater<HomeItemUIBean> {
}
