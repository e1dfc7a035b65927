package com.zenlanex.smart.gzlminiapp.smart_api

import android.content.Context
import java.util.Locale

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
 * The one GZLWrapper: an object, so that Kotlin callers reach its members directly, Java callers
 * through INSTANCE, and both through instance.
 */
object GZLWrapper : DeviceCoreWrapper, DomainServiceWrapper, EnvSettingWrapper,
    EventLogReportWrapper, MarketingBoothWrapper, MMKVWrapper, NetworkHighWayWrapper, NetworkWrapper,
    RequestCacheWrapper, RouterWrapper, ThemeWrapper, ToolsWrapper, UserWrapper, ConfigCenterWrapper {

    @JvmField
    val instance: GZLWrapper = this

    /**
     * The key that the mini apps' strings are stored under for a locale: its language, with its
     * script where it names one ("en", "zh_hans").
     */
    fun getLanguage(locale: Locale): String {
        val script = locale.script
        return if (script.isNullOrEmpty()) locale.language else "${locale.language}_${script.lowercase(Locale.ROOT)}"
    }

    /** The key for the locale that the context shows its strings in. */
    fun getLanguage(context: Context): String =
        getLanguage(context.resources.configuration.locales.get(0) ?: Locale.getDefault())
}
