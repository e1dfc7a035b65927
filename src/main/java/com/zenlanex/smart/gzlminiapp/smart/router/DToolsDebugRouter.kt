/*
 * Hands each route request to the onDebugSettingRoute callback of GZLWrapper's routerListener,
 * passing context, target, bundle and request code through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class DToolsDebugRouter : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // When routerListener is null, the request is silently dropped.
        GZLWrapper.instance.routerListener?.onDebugSettingRoute(context, target, bundle, requestCode)
    }
}
