/*
 * Exposes hex colour parsing as a utility service: resolveUtilPath hands its argument to
 * GZLColorUtil.parseColor and returns that result unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * 工具服务实现类
 *
 */
@ThingService
public class MiniAppUtilServiceImpl extends AbsMiniAppUtilService {

    /**
     * 解析 hex 颜色
     *
     * @param hexColor hex 颜色
     * @return 解析后的颜色
     */
    @Override
    public String resolveUtilPath(String hexColor) {
        return GZLColorUtil.parseColor("", hexColor);
    }

}
