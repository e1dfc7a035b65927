/*
 * Keeps the Flutter debug switches in the private "flutter_debug_switches" preferences, shared
 * through one lazily created instance.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.calverex.smart.api.MicroContext

/**
 * The Flutter debug screen's switches, kept in the app's preferences so that they hold after the
 * screen restarts the process.
 */
class FlutterDebugSwitches private constructor() {

    /**
     * The preferences are looked up on each access, so every read sees the latest saved value.
     */
    private val prefs: SharedPreferences
        get() = MicroContext.getApplication().getSharedPreferences("flutter_debug_switches", Context.MODE_PRIVATE)

    /**
     * Writes use apply, which saves in the background without waiting.
     */
    var isPageBuilderDowngraded: Boolean
        get() = prefs.getBoolean("page_builder_downgraded", false)
        set(value) = prefs.edit().putBoolean("page_builder_downgraded", value).apply()

    var isPasswordVerifySkipped: Boolean
        get() = prefs.getBoolean("password_verify_skipped", false)
        set(value) = prefs.edit().putBoolean("password_verify_skipped", value).apply()

    /**
     * Reads 0 until a state has been saved.
     */
    var flutterEnableState: Int
        get() = prefs.getInt("flutter_enable_state", 0)
        set(value) = prefs.edit().putInt("flutter_enable_state", value).apply()

    companion object {
        val instance: FlutterDebugSwitches by lazy { FlutterDebugSwitches() }
    }
}
