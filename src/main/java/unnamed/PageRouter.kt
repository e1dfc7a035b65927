package unnamed

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

/**
 * The home security screens' way to open a route: build names the page (with its extras), open
 * hands it to the app's router.
 */
object PageRouter {

    @JvmStatic
    @JvmOverloads
    fun build(context: Context, route: String, bundle: Bundle? = null): UrlBuilder =
        if (bundle == null) UrlRouter.makeBuilder(context, route) else UrlRouter.makeBuilder(context, route, bundle)

    @JvmStatic
    fun open(builder: UrlBuilder) {
        UrlRouter.execute(builder)
    }
}
