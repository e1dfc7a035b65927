/*
 * Opens the language plugin page on the current activity through the AbsThingLangPluginService
 * obtained from MicroContext. It keeps the floating debug view and LangDebugTool's shown flag in
 * step with that page. Opening the page hides the float view and sets the flag true. Closing it
 * shows the float view again and sets the flag false. If the service is not registered, the call
 * does nothing.
 */
package com.calverex.smart.language.debug.tool.service

import com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.string.api.AbsMiniAppDebugToolService
import com.calverex.smart.language.debug.tool.LangDebugTool
import com.calverex.smart.language.debug.tool.manager.ActivityLifeManager
import com.calverex.smart.language.debug.tool.manager.FloatWindowManager
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class AbsMiniAppDebugToolImpl : AbsMiniAppDebugToolService() {
    override fun openGuidePage() {
        (MicroContext.getService(AbsThingLangPluginService::class.java.name) as AbsThingLangPluginService?)?.loadLanguage(
            ActivityLifeManager.getInstance().getCurrentActivity(),
            object : IThingLangPluginCallback {
                override fun onPageClosed() {
                    FloatWindowManager.getInstance().showFloatView()
                    LangDebugTool.setDebugWindowShown(false)
                }

                override fun onPageOpened() {
                    FloatWindowManager.getInstance().hideFloatView()
                    LangDebugTool.setDebugWindowShown(true)
                }

                // On error, the float view and the flag keep whatever state they had before.
                override fun onError(e: Exception?) {
                    //DoNothing
                }
            })
    }
}
