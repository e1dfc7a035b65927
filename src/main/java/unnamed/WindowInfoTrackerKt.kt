/*
 * Top-level shortcut that passes the context to WindowInfoTracker.getOrCreate and returns its
 * tracker.
 */
package unnamed

import android.content.Context

import androidx.window.layout.WindowInfoTracker

fun getOrCreate(context: Context): WindowInfoTracker {
    return WindowInfoTracker.getOrCreate(context)
}
