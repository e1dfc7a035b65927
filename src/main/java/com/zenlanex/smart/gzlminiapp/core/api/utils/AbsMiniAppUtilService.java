package com.zenlanex.smart.gzlminiapp.core.api.utils;

import com.calverex.smart.api.service.MicroService;

/**
 * 工具类路径解析
 */
public abstract class AbsMiniAppUtilService extends MicroService {

    /**
     * 解析utils文件相对路径
     *
     * @param utilFilePath
     */
    public abstract String resolveUtilPath(String utilFilePath);
}
