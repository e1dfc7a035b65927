/*
 * Receives gateway beans reported by the broadcast monitor, one list per callback.
 */
package com.tuya.sdk.hardware.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * describe: 配网addHgw之前，查询网关信息
 */
public interface IDevFindListener {
    void onFind(List<HgwBean> hgwBeans);
}
