/*
 * Declares a data source that fetches a group by its id and hands the result to a
 * Business.ResultListener.
 */
package com.tuya.smart.commonbiz.shortcut.data.source;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * @description 快捷入口数据源
 */
public interface ShortcutDataSource {
    void fetchGroup(String groupId, Business.ResultListener<GroupBean> listener);
}
