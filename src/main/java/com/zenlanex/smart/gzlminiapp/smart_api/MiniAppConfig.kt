/*
 * Collects fourteen platform adapters, covering environment, user, device, networking, storage,
 * routing, theming and more, into one immutable MiniAppConfig, and keeps a process-wide current
 * instance in the companion. A Builder receives each adapter through chained with* calls. build()
 * passes the builder to the constructor, which copies every adapter and fails if any was never
 * set. The companion fills config once, when the class is first initialized, from the inject
 * service found through MicroServiceManager. setConfig can later swap in another instance, and the
 * get*Adapter shortcuts read whichever instance is current at call time.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.calverex.smart.api.service.MicroServiceManager

/**
 * 支持配置基础功能厂家自定义实现
 *《 业务场景 》
 * 1、如当前项目涉及到（如环境设置、域名设置等）功能，就需要将原有的实现委托给基础功能的实现类。
 *     配置将要委托的类，可以使用以下构建方案：
 *     MiniAppConfig.Builder()
 *      .withEnvSettingAdapter(IEnvSettingAdapter)
 *      .build()
 */
class MiniAppConfig(builder: Builder) {

    /**
     * 环境设置接口
     */
    val envSettingAdapter: IEnvSettingAdapter
    /**
     * 用户服务接口
     */
    val userAdapter: IUserAdapter
    /**
     * 设备中心接口
     */
    val deviceCoreAdapter: IDeviceCoreAdapter
    /**
     * 日志事件上报
     */
    val eventLogReportAdapter: IEventLogReportAdapter
    /**
     * 皮肤主题相关接口
     */
    val themeAdapter: IThemeAdapter

    /**
     * 营销展位接口
     */
    val marketingBoothAdapter: IMarketingBoothAdapter

    /**
     * 域名相关接口：mobile api
     */
    val domainServiceAdapter : IDomainServiceAdapter

    /**
     * 统一网络库接口
     */
    val networkAdapter: INetworkAdapter

    /**
     * 统一网络高速通道接口
     */
    val networkHighWayAdapter: INetworkHighWayAdapter

    /**
     * 统一数据存储
     */
    val mmkvAdapter: IMMKVAdapter

    /**
     * 路由模块
     */
    val routerAdapter : IRouterAdapter

    /**
     * 统一工具接口
     */
    val toolsAdapter: IToolsAdapter

    /**
     * 统一云配置接口
     */
    val configCenterAdapter: IConfigCenterAdapter

    /**
     * 支持离线缓存的功能
     */
    val requestCacheAdapter: IRequestCacheAdapter

    companion object{

        /**
         * 静态变量配置MiniAppConfig。
         * 基础功能的MiniAppConfig接口是以 [MicroServiceManager] 方式传入到基础功能中。
         * 当前功能模块开发者想改变实现基础默认功能，可调用 **setConfig** 方法传入自定义的 **MiniAppConfig** 就可以实现功能的定制
         */
        @JvmField
        var config:MiniAppConfig

        /**
         * Runs once when the class is initialized, so config holds a value before any getter or
         * setConfig call. The inject service is looked up by the fully qualified name of
         * AbsMiniAppConfigInjectService. If no service comes back, or it returns a null config,
         * the !! throws and class initialization fails, and later uses of MiniAppConfig in the
         * process fail as well.
         */
        init {
            val injectService = MicroServiceManager.b()
                .a<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name)
            config = injectService?.getMiniAppConfig()!!
        }

        /**
         * The adapters of the current config, read at each call.
         */
        fun getUserAdapter(): IUserAdapter = config.userAdapter

        /**
         * Like the other shortcuts, this returns the field of whatever instance config points to
         * now. An adapter reference kept from an earlier call is not replaced by a later
         * setConfig.
         */
        fun getThemeAdapter(): IThemeAdapter = config.themeAdapter

        fun getNetworkAdapter(): INetworkAdapter = config.networkAdapter

        fun getRouterAdapter(): IRouterAdapter = config.routerAdapter

        fun getToolsAdapter(): IToolsAdapter = config.toolsAdapter

        fun getRequestCacheAdapter(): IRequestCacheAdapter = config.requestCacheAdapter

        /**
         *  set sConfig 方便依据基础组件全局配置。
         */
        fun setConfig(sConfig:MiniAppConfig?){
            // A null argument is ignored and the previous config stays in place. For example,
            // setConfig(null) after setConfig(a) leaves a as the current config.
            if (sConfig!=null) {
                config = sConfig
            }
        }
    }

    /**
     * Copies each adapter out of the builder in the order below. Reading a lateinit property that
     * was never assigned throws UninitializedPropertyAccessException before the !! is reached, so
     * all fourteen with* calls are required. If both the user and theme adapters are missing, the
     * error names userAdapter, since it is the first one read. The new instance holds references
     * to the builder's adapter objects, not copies.
     */
    init {
        this.userAdapter = builder.userAdapter!!
        this.deviceCoreAdapter = builder.deviceCoreAdapter!!
        this.envSettingAdapter = builder.envSettingAdapter!!
        this.eventLogReportAdapter = builder.eventLogReportAdapter!!
        this.themeAdapter = builder.themeAdapter!!
        this.marketingBoothAdapter = builder.marketingBoothAdapter!!
        this.domainServiceAdapter = builder.domainServiceAdapter!!
        this.networkAdapter = builder.networkAdapter!!
        this.networkHighWayAdapter = builder.networkHighWayAdapter!!
        this.mmkvAdapter = builder.mmkvAdapter!!
        this.routerAdapter = builder.routerAdapter!!
        this.toolsAdapter = builder.toolsAdapter!!
        this.configCenterAdapter = builder.configCenterAdapter!!
        this.requestCacheAdapter = builder.requestCacheAdapter!!
    }

    /**
     * Mutable staging area for the adapters. The fields are public, so callers may assign them
     * directly instead of through the with* methods, with the same effect.
     */
    class Builder {

        lateinit var envSettingAdapter: IEnvSettingAdapter
        lateinit public var userAdapter: IUserAdapter
        lateinit var deviceCoreAdapter: IDeviceCoreAdapter
        lateinit var eventLogReportAdapter: IEventLogReportAdapter
        lateinit var themeAdapter: IThemeAdapter
        lateinit var marketingBoothAdapter: IMarketingBoothAdapter
        lateinit var domainServiceAdapter: IDomainServiceAdapter
        lateinit var networkAdapter: INetworkAdapter
        lateinit var networkHighWayAdapter: INetworkHighWayAdapter
        lateinit var mmkvAdapter: IMMKVAdapter
        lateinit var routerAdapter: IRouterAdapter
        lateinit var toolsAdapter: IToolsAdapter
        lateinit var configCenterAdapter: IConfigCenterAdapter
        lateinit var requestCacheAdapter: IRequestCacheAdapter

        /**
         * Each with* method stores its argument, overwriting any earlier value, and returns this
         * builder so calls can be chained as in the class comment.
         */
        public fun withEnvSettingAdapter(envAdapter: IEnvSettingAdapter) : Builder {
            this.envSettingAdapter = envAdapter
            return this
        }

        public fun withUserAdapter(userAdapter: IUserAdapter): Builder {
            this.userAdapter = userAdapter
            return this
        }

        public fun withDeviceCoreAdapter(deviceCoreAdapter: IDeviceCoreAdapter): Builder {
            this.deviceCoreAdapter = deviceCoreAdapter
            return this
        }

        public fun withEventLogReportAdapter(eventLogReportAdapter: IEventLogReportAdapter): Builder {
            this.eventLogReportAdapter = eventLogReportAdapter
            return this
        }

        public fun withThemeAdapter(themeAdapter: IThemeAdapter): Builder {
            this.themeAdapter = themeAdapter
            return this
        }

        public fun withMarketingBoothAdapter(marketingBoothAdapter: IMarketingBoothAdapter): Builder {
            this.marketingBoothAdapter = marketingBoothAdapter
            return this
        }

        public fun withDomainServiceAdapter(domainServiceAdapter: IDomainServiceAdapter): Builder {
            this.domainServiceAdapter = domainServiceAdapter
            return this
        }

        public fun withNetworkAdapter(networkAAdapter: INetworkAdapter): Builder {
            this.networkAdapter = networkAAdapter
            return this
        }

        public fun withNetworkHighWayAdapter(networkHighWayAdapter: INetworkHighWayAdapter): Builder {
            this.networkHighWayAdapter = networkHighWayAdapter
            return this
        }

        public fun withMmkvAdapter(mmkvAdapter: IMMKVAdapter): Builder {
            this.mmkvAdapter = mmkvAdapter
            return this
        }

        public fun withRouterAdapter(routerAdapter : IRouterAdapter): Builder {
            this.routerAdapter = routerAdapter
            return this
        }

        public fun withToolsAdapter(toolsAdapter: IToolsAdapter): Builder {
            this.toolsAdapter = toolsAdapter
            return this
        }

        public fun withConfigCenterAdapter(configCenterAdapter: IConfigCenterAdapter): Builder {
            this.configCenterAdapter = configCenterAdapter
            return this
        }

        public fun withRequestCacheAdapter(requestCacheAdapter: IRequestCacheAdapter): Builder {
            this.requestCacheAdapter = requestCacheAdapter
            return this
        }

        /**
         * Can be called more than once. Each call creates a new MiniAppConfig from the builder's
         * current fields, so an instance built before a later with* call keeps the old adapter.
         * The result is not installed anywhere; pass it to setConfig to make it current.
         */
        public fun build(): MiniAppConfig {
            return MiniAppConfig(this)
        }
    }

}
