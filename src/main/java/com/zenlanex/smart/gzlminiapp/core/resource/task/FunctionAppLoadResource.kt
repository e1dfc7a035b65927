package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 功能App加载资源
 *
 * @property functionConfig 功能页面配置
 * @property functionAppInfo 功能App信息
 * @property functionAppI18n 功能App国际化数据
 */
class FunctionAppLoadResource(
    val functionConfig: FunctionalPageConfigBean,
    val functionAppInfo: MiniAppInfo,
    val functionAppI18n: String
) : Artifact
