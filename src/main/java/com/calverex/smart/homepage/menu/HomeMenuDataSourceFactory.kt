/*
 * Hands out menu data sources by key from a map built lazily by SourcesInitializer, and binds this
 * factory's lifecycle owner onto energy and gateway sources as they are returned.
 */
package com.calverex.smart.homepage.menu

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.IMenuDataSourceFactory
import com.calverex.smart.homepage.menu.item.EnergyDataSource
import com.calverex.smart.homepage.menu.item.GatewayDataSource

class HomeMenuDataSourceFactory(private val lifecycleOwner: LifecycleOwner) :
    IMenuDataSourceFactory {

    /**
     * Passing the initializer object to lazy builds the map on the first lookup, and each factory
     * instance gets its own map and sources.
     */
    private val sources by lazy(SourcesInitializer)

    override fun getDataSource(name: String): IMenuDataSource? {
        // An unknown key returns null. The owner is assigned again on every lookup of an energy or
        // gateway source.
        return sources[name]?.also {
            // the entrances whose services check a home through an api made for the home page
            (it as? EnergyDataSource)?.owner = lifecycleOwner
            (it as? GatewayDataSource)?.owner = lifecycleOwner
        }
    }

}
