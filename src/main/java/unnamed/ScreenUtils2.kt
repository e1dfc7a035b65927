package unnamed

import android.content.res.Resources

/** The screen's size and dp in pixels, from the system's display metrics. */
object ScreenUtils2 {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2Int(dp: Float): Int = dpToPx(dp)
}
