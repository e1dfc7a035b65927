package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.router.UrlRouter

/** Opens a help page in the app's web page (route thingweb, its address as Uri, its title as Title). */
object WebNavigator {

    /** No address opens nothing. */
    @JvmStatic
    fun open(context: Context?, url: String?, title: String?) {
        if (context == null || TextUtils.isEmpty(url)) return
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", Bundle().apply {
            putString("Uri", url)
            putString("Title", title)
        }))
    }

    @JvmStatic
    fun openUrl(context: Context?, url: String?, title: String?) = open(context, url, title)
}
