package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ConfigCenterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DeviceCoreWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DomainServiceWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EnvSettingWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EventLogReportWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MMKVWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MarketingBoothWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkHighWayWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RequestCacheWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RouterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ThemeWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ToolsWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.UserWrapper

/**
 * The private constructor means the companion instance is the only GZLWrapper, so every caller
 * shares its state.
 */
class GZLWrapper private constructor(): DeviceCoreWrapper, DomainServiceWrapper, EnvSettingWrapper,
    EventLogReportWrapper, MarketingBoothWrapper, MMKVWrapper, NetworkHighWayWrapper, NetworkWrapper,
    RequestCacheWrapper, RouterWrapper, ThemeWrapper, ToolsWrapper, UserWrapper, ConfigCenterWrapper {

    companion object {
        /**
         * JvmField exposes instance to Java callers as a plain static field, GZLWrapper.instance,
         * with no getter. It is created eagerly when the companion loads, before anything has been
         * set on it, so fields such as routerListener may still be null when callers first read
         * them.
         */
        @JvmField
        val instance: GZLWrapper = GZLWrapper()
    }
}
