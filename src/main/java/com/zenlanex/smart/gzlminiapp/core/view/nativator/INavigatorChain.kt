/*
 * Base for a navigation chain: subclasses supply the navigator info and the proceed step, while
 * miniApp is looked up once, on first access, by that info's ids.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

abstract class INavigatorChain {
    abstract val navigatorInfo: NavigatorInfo

    val miniApp: MiniApp? by lazy {
        GZLMiniAppManager.getInstance().findMiniApp(
            navigatorInfo.miniAppId,
            navigatorInfo.extraId
        )
    }

    abstract fun proceed(info: NavigatorInfo)
}
