/*
 * Builds the map from menu key to data source that HomeMenuDataSourceFactory reads. Being a
 * function object, it can be passed straight to lazy, and each invoke returns a fresh map with new
 * source instances. Its energy, security, ipc, gateway and speech keys match the keys that
 * HomeContainerLifecycleObserver re-checks.
 */
package com.calverex.smart.homepage.menu

import androidx.collection.ArrayMap
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.item.AiAssistantDataSource
import com.calverex.smart.homepage.menu.item.EnergyDataSource
import com.calverex.smart.homepage.menu.item.GatewayDataSource
import com.calverex.smart.homepage.menu.item.HealthDataSource
import com.calverex.smart.homepage.menu.item.IPCDataSource
import com.calverex.smart.homepage.menu.item.SecurityDataSource
import com.calverex.smart.homepage.menu.item.SpeechDataSource

internal object SourcesInitializer : () -> ArrayMap<String, IMenuDataSource> {

    override fun invoke(): ArrayMap<String, IMenuDataSource> {
        // ArrayMap suits this small fixed set of eight keys.
        return ArrayMap<String, IMenuDataSource>().apply {
            put("home_menu_energy", EnergyDataSource())
            put("home_menu_security", SecurityDataSource())
            put("home_menu_ipc", IPCDataSource())
            put("home_menu_gateway", GatewayDataSource())
            put("home_menu_health", HealthDataSource())
            // Speech and AI chat share one source class, told apart by the constructor flag, and
            // each key holds its own instance.
            put("home_menu_speech", SpeechDataSource(false))
            put("home_menu_ai_chat", SpeechDataSource(true))
            put("home_menu_ai_assistant", AiAssistantDataSource())
        }
    }

}
