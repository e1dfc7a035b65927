package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/** Density-independent pixels to pixels, on the screen's density. */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dp: Int
    get() = dp()

val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The same conversion called as a function, on a whole or fractional number of dp. */
fun dp(value: Number): Int = value.toFloat().dp

/** The app's resources, read through the running application. */
fun getResString(resId: Int): String = MicroContext.getApplication().getString(resId)

fun getResDimen(resId: Int): Float = MicroContext.getApplication().resources.getDimension(resId)

fun getResColor(resId: Int): Int = ContextCompat.getColor(MicroContext.getApplication(), resId)

fun getResBool(resId: Int): Boolean = MicroContext.getApplication().resources.getBoolean(resId)

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs block on the main thread: at once when called there, else posted to it. */
fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        mainHandler.post(block)
    }
}

/** Runs block on the background pool. */
fun runOnWorkerThread(block: () -> Unit) {
    ThreadEnv.background().execute(block)
}

/** The activity behind this context, or null when it is not one's. */
fun Context.resolveActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        current = current.baseContext
    }
    return null
}

/** Runs block once, when this owner is destroyed. */
fun LifecycleOwner.simpleDestroy(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            block()
        }
    })
}

/**
 * Runs create when owner is created (at once when it already is), resume each time it is resumed,
 * and destroy once, when it is destroyed.
 */
fun simple(owner: LifecycleOwner, create: () -> Unit, destroy: () -> Unit, resume: () -> Unit) {
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = create()

        override fun onResume(owner: LifecycleOwner) = resume()

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            destroy()
        }
    })
}

/** Runs block each time this owner is resumed. */
fun LifecycleOwner.simpleResume(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            block()
        }
    })
}

/** Colours this activity's status bar. */
fun Activity.setStatusBarColor(color: Int) {
    com.calverex.smart.base.utils.ThingBarUtils.setStatusBarColor(this, color)
}
