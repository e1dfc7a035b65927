package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact

/**
 * FunctionApp 资源集合
 *
 * 封装一个 `Map<String, FunctionAppResourcesArtifact?>`，key 为 FunctionApp 名称
 *
 * @property functionAppResourceMap FunctionApp 名称与其资源产物的映射
 */
class FunctionAppResources(val functionAppResourceMap: Map<String, FunctionAppResourcesArtifact?>)
