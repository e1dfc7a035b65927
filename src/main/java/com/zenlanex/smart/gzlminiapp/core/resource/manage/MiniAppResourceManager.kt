/*
 * Serves as the process-wide entry point for fetching mini app, function app, panel and entry-code
 * resources. Each fetch method forwards its typed key, callback and policy to the inherited
 * startJob and returns the resulting ResourceJob, typed by key and artifact. The base class gets a
 * DefaultResourceJobFactory and one HandlerScheduler, whose ResourceJobScheduler thread starts
 * when this object is first used, so whatever is scheduled through it runs serially on that
 * thread.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

object MiniAppResourceManager :
    MiniAppResourceManagerInternal(
        DefaultResourceJobFactory(),
        HandlerScheduler("ResourceJobScheduler"),
        false,
    ), Loggable by Tag("MiniAppResourceManager") {

    /**
     * 拉取 FunctionApp 全量资源
     *
     * 汇总寻址、i18n 与包下载产物，提供统一的数据返回。
     */
    fun fetchFunctionAppResources(
        key: FunctionAppResourcesKey,
        callback: ResourceJob.Callback<FunctionAppResourcesArtifact>
    ): ResourceJob<FunctionAppResourcesKey, FunctionAppResourcesArtifact> {
        // Policy is fixed to AUTO here; callers cannot choose it.
        return startJob(key, callback, ResourcePolicy.AUTO)
    }

    /**
     * 拉取 MiniApp 国际化资源
     *
     * @param policy 资源策略，决定是否优先读取缓存或发起网络请求。
     */
    fun fetchMiniAppI18n(
        key: MiniAppI18nArtifactKey,
        callback: ResourceJob.Callback<MiniAppI18nArtifact>,
        policy: ResourcePolicy
    ): ResourceJob<MiniAppI18nArtifactKey, MiniAppI18nArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * 拉取 MiniApp 信息
     */
    fun fetchMiniAppInfo(
        key: MiniAppInfoKey,
        callback: ResourceJob.Callback<MiniAppInfoArtifact>,
        policy: ResourcePolicy
    ): ResourceJob<MiniAppInfoKey, MiniAppInfoArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * 拉取 MiniApp 包资源
     */
    fun fetchMiniAppPack(
        key: MiniAppPackKey,
        callback: ResourceJob.Callback<MiniAppPackArtifact>,
        policy: ResourcePolicy
    ): ResourceJob<MiniAppPackKey, MiniAppPackArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * 拉取面板资源的国际化内容
     */
    fun fetchPanelI18n(
        key: PanelI18nKey,
        callback: ResourceJob.Callback<PanelI18nArtifact>,
        policy: ResourcePolicy
    ): ResourceJob<PanelI18nKey, PanelI18nArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * 拉取小应用的入口码
     */
    internal fun fetchEntryCode(
        key: ResolveEntryCodeKey,
        callback: ResourceJob.Callback<EntryCodeArtifact>,
        policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST
    ): ResourceJob<ResolveEntryCodeKey, EntryCodeArtifact> {
        // Unlike the public fetchers, this is module-internal and defaults to
        // CACHE_FIRST_AND_REQUEST when no policy is passed.
        return startJob(key, callback, policy)
    }
}
