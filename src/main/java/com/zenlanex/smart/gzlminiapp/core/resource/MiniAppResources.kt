package com.zenlanex.smart.gzlminiapp.core.resource

import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResources

/**
 * 小程序资源
 *
 * @param miniAppInfo 小程序信息
 * @param miniAppI18n 国际化获取
 * @param miniAppPackage 小程序包信息
 * @param miniAppConfig 小程序配置
 * @param functionAppResources 小程序功能资源
 */
class MiniAppResources(
    private val miniAppInfo: MiniAppInfo,
    private val miniAppI18n: I18nResource, // 国际化资源
    private val miniAppPackage: MiniAppPackage,
    private val miniAppConfig: GZLMiniAppConfig, // 小程序配置信息
    private val functionAppResources: FunctionAppResources
) {
}
