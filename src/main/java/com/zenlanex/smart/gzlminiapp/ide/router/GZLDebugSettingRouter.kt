package com.zenlanex.smart.gzlminiapp.ide.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.dtools.MiniAppDToolsActivity

/**
 * The debug settings route (DToolsDebugRouter hands it on through the container's router listener,
 * which loads this class by name): in a debuggable build it opens the developer tools screen
 * (MiniAppDToolsActivity) with the route's parameters; in a release build it does nothing.
 */
class GZLDebugSettingRouter {

    fun route(context: Context?, uri: String?, params: Bundle?, code: Int?) {
        if (!GZLMiniAppUtil.isDebugMode()) {
            return
        }
        val from = context ?: GZLMiniAppUtil.getApplication() ?: return
        val intent = Intent(from, MiniAppDToolsActivity::class.java)
        if (params != null) {
            intent.putExtras(params)
        }
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }
}
