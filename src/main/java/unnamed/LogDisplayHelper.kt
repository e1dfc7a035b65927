package unnamed

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorInt
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil

/** The scene screens' status bar and short messages. */
object LogDisplayHelper {

    /** Colours the status bar, with dark icons on a light colour. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        CommonUtil.setStatusBarColor(activity, color, true, !ThingTheme.isDarkColor(color))
    }

    /** Shows [message] in a short toast. */
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        ToastUtil.shortToast(context, message)
    }

    /** The name of [showMessage] that the action datapoint screen calls. */
    @JvmStatic
    fun showToast(context: Context, message: String) = showMessage(context, message)
}
