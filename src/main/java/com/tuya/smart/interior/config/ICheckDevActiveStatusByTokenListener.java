/*
 * Receives search results in three forms: a list of found devices, a list of error beans for
 * failed devices, and single devices that come online.
 */
package com.tuya.smart.interior.config;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.interior.device.bean.GwDevResp;

import java.util.List;

public interface ICheckDevActiveStatusByTokenListener {
    void onFind(List<GwDevResp> deviceRespBeanList);

    void onFindErrorList(List<ConfigErrorRespBean> list);

    void onDevOnline(GwDevResp devResp);
}
