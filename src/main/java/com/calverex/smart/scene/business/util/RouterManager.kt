package com.calverex.smart.scene.business.util

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/**
 * Opens the pages that the scene screens lead to through the app's router.
 */
object RouterManager {

    /** The avatar leads to the user's own profile page. */
    fun openPersonalPage(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "personal_info"))
    }

    /** Opens a link (a router url or a mini-app link). */
    fun openLink(context: Context, link: String?) {
        if (link.isNullOrEmpty()) return
        UrlRouter.execute(UrlRouter.makeBuilder(context, link))
    }

    fun routeToUrl(context: Context, url: String, bundle: Bundle?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, url, bundle))
    }

    fun openRouterPage(context: Context, url: String, bundle: Bundle?) {
        routeToUrl(context, url, bundle)
    }

    fun openUrl(context: Context, url: String, bundle: Bundle?) {
        routeToUrl(context, url, bundle)
    }

    /** After the console's scene setting page saved, the home page opens on its scene tab. */
    fun routeAfterSceneSetting(context: Context) {
        routeToUrl(context, "home", Bundle().apply { putString("tab", "thing_scene") })
    }
}
