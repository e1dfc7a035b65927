/*
 * Keeps the tab bar colors in step with the current family's role type and dark mode, and passes
 * family switches to a listener. On construction it reads a bundled theme JSON and overlays
 * selected colors from the pack config's space panel theme, keeping the merged bean. As a
 * lifecycle observer, onCreate subscribes to family changes, and onDestroy unsubscribes, resets
 * the stored type to -1 and drops the theme. Each nonzero family switch notifies the listener and
 * records the role type in the activity's private preferences; refreshTheme applies colors for the
 * current family.
 */
package com.calverex.smart.hometab.theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.hometab.lifecycle.SimpleLifecycleWrapper
import com.calverex.smart.hometab.util.toJsonString
import com.calverex.smart.tab.ThingTabConfig
import com.calverex.smart.theme.config.bean.ThemeConfigBean
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.thingpackconfig.PackConfig
import java.lang.ref.WeakReference
import java.nio.charset.Charset

class ThemeChange(
    activity: Activity,
    private val listener: OnFamilyChangeListener
) : SimpleLifecycleWrapper() {

    /**
     * Held weakly so this observer does not keep the activity alive; every use goes through
     * getActivity and skips the work once the activity is gone.
     */
    private val activityRef: WeakReference<Activity>

    private val familyService: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    private var spacePanelUiTheme: String? = ""

    /**
     * Stays null when either JSON fails to parse or the space config is absent; in that case role
     * type 1 falls back to the fixed color.
     */
    private var themeConfig: ThemeConfigBean? = null

    init {
        activityRef = WeakReference(activity)
        getActivity()?.also {
            val uiTheme = readUiThemeConfig(it)
            L.i(TAG, "uiTheme is empty:${uiTheme.isEmpty()}")
            mergeSpacePanelTheme(uiTheme)
        }
    }

    private fun getActivity() = activityRef.get()

    /**
     * @param activity the component with style
     */
    private fun applyTheme(activity: Activity, homeType: Int?) {
        val color0 =
            ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.tab_normal)
        // Only role type 1 takes its selected color from the merged theme, using m5 of the dark or
        // light set. A null theme or missing m5 falls back to #FF5A28, and every other type,
        // including null, uses the tab_selected resource.
        val color1 = when (homeType) {
            1 -> {
                val m5 = if (isDarkMode()) {
                    themeConfig?.blackTheme?.colors?.m5
                } else {
                    themeConfig?.colors?.m5
                }
                ColorUtil.parseColor(m5 ?: "#FF5A28")
            }
            else -> ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.tab_selected)
        }
        ThingTabConfig.getInstance().apply {
            setColors(color0, color1)
            setIconSize(color0, color1)
        }
    }

    private val familyChangeObserver by lazy {
        OnFamilyChangeObserver { familyId, familyName ->
            L.i(TAG, "OnFamilyChangeObserver>>>onFamilyShift>>>familyId:$familyId>>>familyName:$familyName")
            // A family id of 0 is ignored, and nothing happens when the role type is null, so the
            // listener and the stored type only see resolved families.
            if (familyId != 0L) {
                L.i(
                    TAG, "OnFamilyChangeObserver>>> get success" +
                            " familyId:$familyId>>>familyName:$familyName"
                )
                getHomeType(familyId)?.also {
                    L.i(TAG, "OnFamilyChangeObserver>>> getCurrentHomeType:$it")
                    listener.onFamilyChanged(familyId, it)
                    recordCurrentHomeType(it)
                }
            }
        }
    }

    private fun readUiThemeConfig(context: Context): String {
        return try {
            // use closes the asset stream; any read failure is printed and yields an empty string.
            context.assets.open("thingTheme/ui_theme_config.json").use { it.readBytes() }
                .toString(Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun getPreferences(): SharedPreferences? {
        return getActivity()?.getPreferences(Context.MODE_PRIVATE)
    }

    fun refreshTheme() {
        getActivity()?.also { activity ->
            applyTheme(activity, getHomeType())
        }
    }

    fun getCurrentFamilyId(): Long {
        return familyService?.getCurrentHomeId() ?: 0L
    }

    fun getHomeType(familyId: Long? = null): Int? {
        // Without an argument the current home id is used, which is 0 when the family service is
        // missing.
        val actualFamilyId = familyId ?: getCurrentFamilyId()
        return familyService?.getRoleType(actualFamilyId)
    }

    private fun mergeSpacePanelTheme(baseUiTheme: String) {
        val baseColorConfig =
            try {
                JSON.parseObject(baseUiTheme, ThemeConfigBean::class.java)
            } catch (e: Exception) {
                null
            }
        val spaceColorConfigStr = PackConfig.getString(
            "space_panel_ui_theme",
            ""
        )
        val spaceColorConfig = spaceColorConfigStr?.let {
            try {
                JSON.parseObject(it, ThemeConfigBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        // Merging needs both configs; otherwise themeConfig and spacePanelUiTheme keep their
        // earlier values.
        if (null == baseColorConfig || null == spaceColorConfig) {
            return
        }

        // For the light set only m1 and m5 come from the space theme, while the dark set also
        // takes b1 to b5; all other fields keep the bundled values.
        baseColorConfig.colors.m1 = spaceColorConfig.colors.m1
        baseColorConfig.colors.m5 = spaceColorConfig.colors.m5
        baseColorConfig.blackTheme.colors.also { blackColor ->
            blackColor.m1 = spaceColorConfig.blackTheme.colors.m1
            blackColor.m5 = spaceColorConfig.blackTheme.colors.m5
            blackColor.b1 = spaceColorConfig.blackTheme.colors.b1
            blackColor.b2 = spaceColorConfig.blackTheme.colors.b2
            blackColor.b3 = spaceColorConfig.blackTheme.colors.b3
            blackColor.b4 = spaceColorConfig.blackTheme.colors.b4
            blackColor.b5 = spaceColorConfig.blackTheme.colors.b5
        }
        themeConfig = baseColorConfig
        spacePanelUiTheme = baseColorConfig.toJsonString()
        L.i(TAG, "spacePanelUiTheme is empty:${spacePanelUiTheme?.isEmpty()}")
    }

    fun readCurrentHomeType(): Int {
        // A result of -1 means unknown: there is no activity, or no value has been recorded yet.
        val preferences = getPreferences() ?: return -1
        val currentFamilyType = preferences.getInt(CURRENT_FAMILY_TYPE_KEY, -1)
        L.i(TAG, "readCurrentHomeType currentFamilyType:$currentFamilyType")
        return currentFamilyType
    }

    fun recordCurrentHomeType(familyType: Int) {
        val preferences = getPreferences() ?: return
        val edit = preferences.edit()
        L.i(TAG, "recordCurrentHomeType familyType:$familyType")
        edit.putInt(CURRENT_FAMILY_TYPE_KEY, familyType)
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so an
        // immediate read already sees the new value.
        edit.apply()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 创建的时候初始化家庭相关
        familyService?.registerFamilyChangeObserver(familyChangeObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Resets the stored type so a later read before any family event returns -1.
        recordCurrentHomeType(-1)
        spacePanelUiTheme = null
        themeConfig = null
        familyService?.unregisterFamilyChangeObserver(familyChangeObserver)
    }

    companion object {
        private const val CURRENT_FAMILY_TYPE_KEY = "sp_current_family_type"

        private const val TAG = "ThemeChange"
    }
}
