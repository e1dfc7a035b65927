/*
 * Builds page keys as a class name plus "@" and a hash code, and reduces tags and keys back to
 * short names.
 */
package com.calverex.smart.apm.util

import android.app.Activity
import androidx.fragment.app.Fragment

fun Activity.getActivityKey(): String {
    return "${this.componentName.className}@${this.hashCode()}"
}

fun Fragment.getFragmentKey(): String {
    return "${this::class.java.name}@${this.hashCode()}"
}

fun Fragment.getFragmentTag(): String? {
    return tag?.let {
        // A tag such as "android:switcher:1:2" yields its last part, "2".
        if (it.startsWith("android:switcher:") && it.split(":").size == 4) {
            it.split(":")[3]
        } else {
            it
        }
    }
}

fun String.simplifyPageName(): String {
    val name = if (this.contains("@")) this.split("@")[0] else this
    // For example, "com.a.MainActivity@42" becomes "MainActivity".
    return if (name.contains(".")) name.split(".").last() else name
}
