/*
 * Shows a short Android toast using the application context, switching to the main thread through
 * a coroutine in MainScope when needed.
 */
package com.calverex.smart.call.module.api.util

import android.app.Application
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun showToast(@StringRes message: Int) {
    val application = MicroContext.getApplication()
    // On the main thread the toast is shown at once; any other thread posts it through MainScope
    // instead.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
    } else {
        MainScope().launch {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
        }
    }
}

internal fun showToast(application: Application, message: String) {
    MainScope().launch {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
    }
}
