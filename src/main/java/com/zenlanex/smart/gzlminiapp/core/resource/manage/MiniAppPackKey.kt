package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * MiniApp 包执行参数
 *
 * 提供具体更新任务所需的目标 MiniApp 信息，例如版本或资源路径。
 */
data class MiniAppPackKey(
    val miniAppInfo: MiniAppInfo,
    val isPreview: Boolean,
    val pagePath: String,
    val channelId: String?,
) : ResourceJob.Key
