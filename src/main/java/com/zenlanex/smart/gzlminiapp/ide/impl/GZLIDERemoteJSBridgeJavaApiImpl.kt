/*
 * Adds a remote-IDE relaunch to the IDE JS bridge. A hot relaunch flags the restart, writes
 * routeName "ideRemote2" into the launch bundle, and then restarts the mini app.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import androidx.annotation.Keep

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

@Keep
class GZLIDERemoteJSBridgeJavaApiImpl(miniApp: MiniApp?, jsHelper: JSHelper<Any?, Any>) : GZLIDEJSBridgeJavaApiImpl(miniApp, jsHelper) {

    override fun ideHotReLaunch() {
        // The relaunch runs only while an activity exists and is not finishing; otherwise the call
        // does nothing.
        if (miniApp?.activity!=null && !miniApp.activity.isFinishing) {
            isRestarting = true
            // The route name is written before restartMiniApp is called.
            miniApp!!.launchBundle.putString("routeName", "ideRemote2")
            GZLMiniAppUtil.restartMiniApp(miniApp)
        }
    }
}
