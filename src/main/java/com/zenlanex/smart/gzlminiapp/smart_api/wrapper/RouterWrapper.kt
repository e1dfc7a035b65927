package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

/**
 * Unlike the other wrappers, every call here catches Exception. A failing router adapter is
 * printed to the stack trace and never reaches the caller.
 */
interface RouterWrapper : IRouterAdapter {

    /**
     * Retrieves the current [OnRouterListener] instance.
     *
     * @return The [OnRouterListener] instance or null if an error occurs.
     */
    override val routerListener: OnRouterListener?
        get() {
            WrapperLog.log("getRouterListener")
            // Any exception, including one from looking up the adapter, makes this return null
            // instead of throwing.
            try {
                return MiniAppConfig.getRouterAdapter().routerListener
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Navigates to the given URL.
     *
     * @param context The context from which the navigation is initiated.
     * @param url The destination URL for the navigation.
     */
    override fun openUrl(context: Context, url: String) {
        WrapperLog.log("route,url=$url")
        // A failed navigation is swallowed, so callers cannot tell whether the URL was opened.
        try {
            MiniAppConfig.getRouterAdapter().openUrl(context, url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Navigates to the given target, passing a bundle.
     *
     * @param context The context from which the navigation is initiated.
     * @param target The destination of the navigation.
     * @param bundle Extra data to be passed to the destination.
     */
    override fun openRoute(context: Context, target: String, bundle: Bundle?) {
        WrapperLog.log("route,target=$target")
        // Only the target is logged, not the bundle. A null bundle is passed through unchanged.
        try {
            MiniAppConfig.getRouterAdapter().openRoute(context, target, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
