package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

/**
 * 功能小应用资源产物
 *
 * 描述功能小应用所需的全部产物，包括信息、国际化资源与安装包。
 */
class FunctionAppResourcesArtifact(
    val info: FunctionAppInfoArtifact,
    val i18n: FunctionAppI18nArtifact?,
    val pkg: FunctionAppPackageArtifact?
) : Artifact
