package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.api.router.UrlRouter
import com.tuya.smart.activator.ui.kit.fragment.ResetFragment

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

    /** A mode's reset guide as a web page in a screen of its own (its guide's address; none held gives an empty page). */
    @JvmStatic
    fun createResetFragment(mode: ConfigModeEnum?, title: String?): ResetFragment = ResetFragment().apply {
        arguments = Bundle().apply {
            putString("Uri", mode?.let { ActivatorModeFactory.getInstance().getConfigGuideUrl(it.type) })
            putString("Title", title)
        }
    }
}
