package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import java.io.File

/** The images a mini app's menu and tab bar show: the app's own (from its package) or the container's. */
object DrawableUtil {

    /** One of the container's drawables. */
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /**
     * An image of the mini app's package: [path] relative to the package's folder (or a file path
     * of its own); null when no such image can be read.
     */
    @JvmStatic
    fun loadDrawable(context: Context, path: String?, miniApp: MiniApp?): Drawable? {
        if (path.isNullOrEmpty()) {
            return null
        }
        val own = File(path)
        val file = if (own.isAbsolute && own.isFile) {
            own
        } else {
            val dir = GZLMiniAppPackage.getMiniAppDir(miniApp?.miniAppInfo) ?: return null
            File(dir, path.trimStart('/'))
        }
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        return BitmapDrawable(context.resources, bitmap)
    }

    /** A tab's icon: [selectedIconPath]'s image while the tab is checked, [iconPath]'s otherwise. */
    @JvmStatic
    fun createTabIcon(context: Context, iconPath: String?, selectedIconPath: String?, miniApp: MiniApp?): Drawable {
        val icon = loadDrawable(context, iconPath, miniApp)
        val selected = loadDrawable(context, selectedIconPath, miniApp) ?: icon
        return StateListDrawable().apply {
            selected?.let { addState(intArrayOf(android.R.attr.state_checked), it) }
            icon?.let { addState(intArrayOf(), it) }
        }
    }
}
