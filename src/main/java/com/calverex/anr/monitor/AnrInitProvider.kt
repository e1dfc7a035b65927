/*
 * Starts the ANR sentinel at app start, but only on certain device models and API levels, and only
 * on the first launch after the app's version name changes. onCreate asks checkVersionUpdated,
 * which first applies the device filter. It then compares the installed version name with the one
 * saved in default shared preferences and saves the new one. On a true result, the sentinel starts
 * with a default SentinelConfig, and activity lifecycle callbacks forward foreground and
 * background changes to it. The provider's data methods do nothing.
 */
package com.calverex.anr.monitor

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.annotation.RequiresApi
import android.app.Application
import com.calverex.anr.monitor.sentinel.AnrSentinel
import com.calverex.anr.monitor.sentinel.AppLifecycleDispatcher
import com.calverex.anr.monitor.sentinel.SentinelConfig
import java.util.Locale

class AnrInitProvider : ContentProvider() {
    private val versionKey = "version"

    /**
     * Matched by substring of the lowercased model, so "SM-A515F" becomes "sm-a515f" and matches
     * "a51".
     */
    private val blockedModels = setOf("a50", "a51", "dandelion", "a10", "lavender","crownlte", "c2s", "a30s", "a32", "a12")

    // Only API 28..33 (excluding 31) on the listed device models are monitored
    private fun isBlockedDevice(): Boolean {
        // For example, SDK 30 goes on to the model check, while 31 and 34 both return false.
        if (Build.VERSION.SDK_INT in 28..33 && Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
            val model = Build.MODEL.lowercase(Locale.ROOT)
            return blockedModels.any { model.contains(it) }
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(): Boolean {
        // A later launch with the same version name returns false here, so the sentinel is not
        // started then.
        if (checkVersionUpdated()) {
            // The sentinel is the block monitor's newest form: it samples the main thread, and
            // its watchdog and the system's ANR signals confirm a block.
            val app = context!!.applicationContext as Application
            val sentinel = AnrSentinel.getInstance()
            sentinel.start(app, SentinelConfig())
            app.registerActivityLifecycleCallbacks(AppLifecycleDispatcher({ sentinel.onForeground() }, { sentinel.onBackground() }))
        }
        // Returns true whether or not monitoring was started.
        return true
    }


    @RequiresApi(Build.VERSION_CODES.O)
    fun checkVersionUpdated(): Boolean {
        if (!isBlockedDevice()) return false

        // With no context attached, nothing is stored and monitoring stays off.
        val context = context ?: return false
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        val versionName = sp.getString(versionKey, "")

        // The new name is stored before returning true, which makes this true only once per
        // version.
        if (packageInfo.versionName != versionName) {
            editor.putString(versionKey, packageInfo.versionName)
            editor.apply()
            return true
        }
        return false
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
