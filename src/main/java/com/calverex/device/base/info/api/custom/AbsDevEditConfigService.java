/*
 * Service contract whose implementations return the edit page's configuration items as a JSON
 * string.
 */
package com.calverex.device.base.info.api.custom;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevEditConfigService extends MicroService {

    /**
     * 获取编辑页配置项
     * @return 配置项的json
     */
    public abstract String getEditConfigValue();

}
