/*
 * Builds a new job for each supported key type, picking the job class from the key's runtime type;
 * any other key type throws IllegalArgumentException.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

internal class DefaultResourceJobFactory : ResourceJobFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <K : ResourceJob.Key, T> create(key: K): ResourceJob<K, T> {
        // The cast is unchecked: T comes from the caller and is not checked against the job's
        // result type, so a mismatch shows up only as a ClassCastException where a result is used.
        return when (key) {
            is ResolveEntryCodeKey -> ResolveEntryCodeJob(key)
            is MiniAppI18nArtifactKey -> FetchMiniAppI18nJob(key)
            is MiniAppInfoKey -> FetchMiniAppInfoJob(key)
            is MiniAppPackKey -> FetchMiniAppPackageJob(key)
            is SinglePackageKey -> FetchSinglePackageJob(key)
            is SplitPackageKey -> FetchSplitPackageJob(key)
            is PanelI18nKey -> FetchPanel18nJob(key)
            is FunctionAppInfoKey -> FetchFunctionAppInfoJob(key)
            is FunctionAppI18nKey -> FetchFunctionAppI18nJob(key)
            is FunctionAppPackageKey -> FetchFunctionAppPackageJob(key)
            is FunctionAppResourcesKey -> FetchFunctionAppResourcesJob(key)
            else -> throw IllegalArgumentException("Unsupported job key type: ${key::class.java.name}")
        } as ResourceJob<K, T>
    }
}
