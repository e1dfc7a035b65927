/*
 * Single-method callback that receives any data source object together with an IDpParseBean.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import com.calverex.smart.commonbiz.bean.IDpParseBean;

public interface IShortcutUpdator {
    void update(Object dataSource, IDpParseBean dpParseBean);
}
