/*
 * Hosts a mini-app's tab pages: it reads tab page ids, paths, deltas and the selected index from
 * the launching intent, then builds a ViewPager2 with one GZLInnerFragment per tab and a
 * BottomNavigationView whose menu items switch the pager. initData must run before initViewPager,
 * because tabCount and the per-tab lists it fills decide the adapter size and how many menu items
 * are kept; initTheme runs last, and only when a tab bar config exists. The tab bar API methods
 * (badges, dots, titles, icons, colours, show and hide) each post their work to the UI thread and
 * address menu items by position. The activity registers itself with MiniAppSession when it reads
 * its data and unregisters in onDestroy.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.tuya.smart.gzlminiapp.core.config.MiniAppTabBarItem
import com.tuya.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.tuya.smart.gzlminiapp.core.event.ThemeChangeModel
import kotlin.math.max
import unnamed.AnimResources
import unnamed.ActivityHelper
import unnamed.BaseMiniAppActivity
import com.calverex.smart.utils.ThingColorUtils
import unnamed.FragmentArgs
import unnamed.MiniAppLauncher
import unnamed.MiniAppSession
import unnamed.R
import unnamed.TabIconHelper

/**
 * Implements ITabSpec so the mini-app can drive the bottom bar, and IThemeChangeEvent so the bar
 * style is applied again when the theme changes.
 */
internal class GZLTabActivity : BaseMiniAppActivity(), ITabSpec, IThemeChangeEvent {

    companion object{

        /**
         * Menu ids in position order: a tab's index is its position in this list, which the click
         * handler relies on to map an itemId back to a pager page. With tabCount 3, menu_3 and
         * menu_4 are removed; tabCount may not exceed the five entries, or the subList call in
         * initViewPager throws.
         */
        val menuIds: List<Int> = listOf(
                R.id.menu_0,
                R.id.menu_1,
                R.id.menu_2,
                R.id.menu_3,
                R.id.menu_4)

    }

    /**
     * Paths, deltas and page ids are parallel lists indexed by tab, filled from intent extras;
     * only pageIds decides tabCount.
     */
    private var pagePaths: ArrayList<String>? = null
    private var deltas: ArrayList<Int>? = null
    private var tabSelectedIndex: Int = 0
    private var customPagePath: String? = null
    private var tabCount: Int = 0
    private var pageIds:java.util.ArrayList<Int>? = null
    private var tag: String = "GZLTabActivity"

    /**
     * Removes the badge of the item at the given position; an out-of-range position throws inside
     * the try and is only printed.
     */
    override fun setTabBarText(index: Int?, text: String?) {
        runOnUiThread {
            index?.run {
                try {
                    val menuItem = findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(this)
                    findViewById<BottomNavigationView>(R.id.bottom_nav).removeBadge(menuItem.itemId)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }


    private fun initViewPager() {

        L.i(tag, "initViewPager")

        findViewById<ViewPager2>(R.id.viewPager).apply {

            // Keeps every other tab alive, e.g. 4 tabs gives a limit of 3; the floor of 1 is
            // needed because ViewPager2 rejects a limit of 0, which 0 or 1 tabs would otherwise
            // produce.
            offscreenPageLimit = max(1, tabCount - 1)

            adapter = object : FragmentStateAdapter(this@GZLTabActivity) {

                override fun createFragment(i: Int): Fragment {

                    val fragment = GZLInnerFragment()

                    // Null when the tab bar config is missing or has no entry at i; an empty
                    // string when the entry or its text is null.
                    val rTabText = getMiniApp()?.appConfig
                            ?.getTabBarConfig()
                            ?.list?.takeIf { it.size > i }?.run {
                        this[i]?.text ?: ""
                    }


                    // A missing page id or delta falls back to 0, while a missing path is passed
                    // on as null.
                    fragment.arguments = FragmentArgs.buildArguments(getMiniAppId(), getMiniAppVersion(), pageIds?.getOrNull(i)
                            ?: 0
                            , pagePaths?.getOrNull(i), deltas?.getOrNull(i) ?: 0, rTabText)

                    return fragment
                }

                override fun getItemCount(): Int = tabCount

            }

            // Swiping is off, so the pager only changes page through the bottom menu clicks.
            isUserInputEnabled = false

        }

        // A single tab (or none) needs no bar, so it is hidden.
        findViewById<FrameLayout>(R.id.bottom_nav).visibility = if (tabCount <= 1) View.GONE else View.VISIBLE

        menuIds.subList(tabCount, menuIds.size).forEach {
            findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(it)
        }

        (0 until tabCount).forEach { index ->
            getMiniApp()
                    ?.appConfig
                    ?.getTabBarConfig()
                    ?.list
                    ?.takeIf {
                        // Once the list is non-empty, get(index) is called for every index below
                        // tabCount, so the config list must hold at least tabCount entries.
                        it.isNotEmpty()
                    }?.run {
                        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(index).apply {
                            title = getMiniApp()?.appConfig?.getTabBarConfig()?.list?.get(index)?.text
                            val iconPath = getMiniApp()?.appConfig?.getTabBarConfig()?.list?.get(index)?.iconPath
                            val selectedIconPath = getMiniApp()?.appConfig?.getTabBarConfig()?.list?.get(index)?.selectedIconPath
                            TabIconHelper.getSelectorIcon(this@GZLTabActivity, iconPath, selectedIconPath, getMiniAppId(),
                                    getMiniApp()?.getLocalPath())?.run {
                                icon = this
                            }
                            // Moves the pager without animation and records the chosen index in
                            // the tab bar config; returning false leaves the click unconsumed so
                            // the menu still does its normal selection of the item.
                            setOnMenuItemClickListener {
                                val tabIndex = menuIds.indexOf(it.itemId)
                                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tabIndex, false)
                                getMiniApp()?.appConfig?.getTabBarConfig()?.index = tabIndex
                                false
                            }
                        }
                    }
        }

        // Posted so the initial check runs after the menu changes above have been processed by the
        // view.
        findViewById<BottomNavigationView>(R.id.bottom_nav).post {
            findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(tabSelectedIndex).apply { isChecked = true }
        }


    }

    /**
     * Removing first and then creating yields a new badge with no number, even if a numbered badge
     * was shown before.
     */
    override fun showTabBarRedDot(index: Int?) {
        runOnUiThread {

            index?.run {

                val menuItem = findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(this)
                // a freshly created badge without a number shows as a dot
                findViewById<BottomNavigationView>(R.id.bottom_nav).removeBadge(menuItem.itemId)
                findViewById<BottomNavigationView>(R.id.bottom_nav).getOrCreateBadge(menuItem.itemId)

            }

        }
    }

    /**
     * The badge is created even when text is null; text that does not parse as an integer leaves a
     * badge without a number, and the error is only printed.
     */
    override fun setTabBarBadge(index: Int?, text: String?) {
        runOnUiThread {

            index?.run {
                val menuItem = findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(index)
                val badgeDrawable = findViewById<BottomNavigationView>(R.id.bottom_nav).getOrCreateBadge(menuItem.itemId)
                text?.run {
                    try {
                        badgeDrawable.number = Integer.parseInt(text)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun hideTabBarRedDot(index: Int?) {
        runOnUiThread {

            index?.run {

                try {
                    val menuItem = findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(index)
                    findViewById<BottomNavigationView>(R.id.bottom_nav).removeBadge(menuItem.itemId)
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * With animation the bar is made visible and brought to front only when the slide-in ends;
     * without it this happens at once.
     */
    override fun showTabBar(animation: Boolean?) {

        runOnUiThread {

            if (animation == true) {

                AnimationUtils.loadAnimation(this, AnimResources.gzl_miniapp_translate_bottom_in).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {

                        }

                        override fun onAnimationEnd(animation: Animation) {
                            findViewById<FrameLayout>(R.id.bottom_nav).run {
                                visibility = View.VISIBLE
                                bringToFront()
                            }

                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }
                    })
                    findViewById<BottomNavigationView>(R.id.bottom_nav).startAnimation(this)
                }

            } else {

                findViewById<FrameLayout>(R.id.bottom_nav).run {
                    visibility = View.VISIBLE
                    bringToFront()
                }

            }

        }

    }

    /**
     * Applies the config to the bar through MiniAppLauncher, then recolours its icons from the
     * same config's colours.
     */
    private fun initTheme() {
        L.i(tag, "initTheme")

        val config = getMiniApp()?.appConfig?.getTabBarConfig()
        MiniAppLauncher.applyTabBarConfig(config, findViewById(R.id.bottom_nav))
        setTabBarStyle(config?.color, config?.selectedColor, config?.backgroundColor, config?.borderStyle)

    }

    override fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        runOnUiThread {

            if (index != null) {

                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(index)?.run {


                    // The icon is replaced only when both paths are non-empty, while the title is
                    // set every time, even to null.
                    if (!TextUtils.isEmpty(iconPath) && !TextUtils.isEmpty(selectedIconPath)) {
                        setIcon(TabIconHelper.getSelectorIcon(this@GZLTabActivity, iconPath, selectedIconPath, getMiniAppId(),
                                getMiniApp()?.getLocalPath()))
                    }
                    setTitle(text)

                }

            }

        }

    }

    /**
     * Forwards the id to every GZLInnerFragment currently held by the fragment manager; other
     * fragments are skipped.
     */
    override fun dispatchMiniAppId(miniAppId: String?) {
        
        supportFragmentManager.fragments.forEach { fragment ->
            
            if (fragment is GZLInnerFragment){
                fragment.dispatchMiniAppId(miniAppId)
            }

        }

    }

    override fun initView() {}

    override fun getPageName(): String {
        return "GZLTabActivity"
    }

    /**
     * An absent extra leaves the field's earlier value, so on a reused activity old lists can
     * survive a new intent that omits them.
     */
    private fun initData(intent: Intent) {
                L.i(tag, "initData")
        if (intent.hasExtra("pageIds")) {

            pageIds = intent.getIntegerArrayListExtra("pageIds")
            
        }

        if (intent.hasExtra("pagePaths")) {
            pagePaths = intent.getStringArrayListExtra("pagePaths")
        }
        if (intent.hasExtra("deltas")) {
            deltas = intent.getIntegerArrayListExtra("deltas")
        }

        if (intent.hasExtra("tabSelectedIndex")) {
            tabSelectedIndex = intent.getIntExtra("tabSelectedIndex", 0)
        }

        // Uses the list's string form, e.g. id "a" with paths ["p1", "p2"] gives "a/home_tab/[p1,
        // p2]".
        customPagePath = if (pagePaths != null) {
            getMiniAppId() + "/home_tab/" + pagePaths
        } else {
            getMiniAppId() + "/home_tab/null"

        }
        tabCount = pageIds?.size ?: 0

        // Registers this activity in the session under customPagePath; onDestroy removes it again.
        MiniAppSession.getInstance(getMiniAppId(), getMiniAppVersion()).addPage(customPagePath, this)

        L.i(tag, "customPagePath=$customPagePath")

    }


    /**
     * Forces a layout pass on the container 500 ms later.
     */
    private fun refreshLayout(){
        findViewById<LinearLayout>(R.id.layout_conatiner).postDelayed({
            findViewById<LinearLayout>(R.id.layout_conatiner).requestLayout()
        }, 500L)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        L.i(tag, "onCreate")
        // The translucent status bar is applied before super.onCreate and before the content view
        // is set.
        ActivityHelper.setTranslucentStatus(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_miniapp)

        initData(intent)

        initViewPager()

        if (getMiniApp()?.appConfig?.getTabBarConfig() != null) {

            initTheme()

        }


        // The extra is cleared so a later read of the same intent does not close pages again; this
        // activity's hashCode is passed along with the app id and version.
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            intent.putExtra("closeOthers", "")
            MiniAppSession.getInstance(getMiniAppId(), getMiniAppVersion()).closeOtherPages(getMiniAppId(), getMiniAppVersion(), hashCode())
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        MiniAppSession.getInstance(getMiniAppId(), getMiniAppVersion()).removePage(this)
    }

    override fun onEvent(model: ThemeChangeModel) {
        initTheme()
    }
    
    /**
     * A switchTab intent only checks the menu item whose path matches and returns; a path that is
     * not found, or whose index is at or beyond tabCount, changes nothing. Any other intent
     * reloads the data and rebuilds the pager and theme.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        L.i(tag, "==onNewIntent==$intent")
        if (intent.hasExtra("switchTab")) {
            val switchTabPath = intent.getStringExtra("pagePath")
            val currentIndex: Int = pagePaths?.indexOf(switchTabPath) ?: -1
            if (currentIndex > -1 && currentIndex < tabCount) {
                findViewById<BottomNavigationView>(R.id.bottom_nav).run {
                    menu.getItem(currentIndex).run {
                        isChecked = true
                    }
                }
            }
            return
        }

        initData(intent)
        initViewPager()
        if (getMiniApp()?.appConfig?.getTabBarConfig() != null) {

            initTheme()

        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets the background colour, then rebuilds each menu item's icon as a selector tinted with
     * the normal and selected colours; the config list must have an entry for every remaining menu
     * item, because get(i) is called for each one.
     */
    override fun setTabBarStyle(color: String?, selectedColor: String?,
                                backgroundColor: String?, borderStyle: String?) {

        runOnUiThread {

            val nColor = ThingColorUtils.parseColor(color)
            val nSelectedColor = ThingColorUtils.parseColor(selectedColor)
            val nBackgroundColor = ThingColorUtils.parseColor(backgroundColor)

            findViewById<BottomNavigationView>(R.id.bottom_nav).setBackgroundColor(nBackgroundColor)

            for (i in 0 until findViewById<BottomNavigationView>(R.id.bottom_nav).menu.size()) {
                val disableDrawable = findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(i)
                val disableIconResMap: MiniAppTabBarItem? = getMiniApp()?.appConfig?.getTabBarConfig()?.list?.get(i)

                val normalIcon = TabIconHelper.getIcon(this, disableIconResMap?.iconPath, getMiniAppId(), getMiniApp()?.getLocalPath())
                val selectedIcon = TabIconHelper.getIcon(this, disableIconResMap?.selectedIconPath, getMiniAppId(), getMiniApp()?.getLocalPath())
                val drawable = TabIconHelper.getTintedSelectorIcon(nColor, nSelectedColor, normalIcon, selectedIcon)
                disableDrawable.setIcon(drawable)
            }
        }

    }

    /**
     * The bar is hidden at once, and the slide-out animation, if requested, is started afterwards
     * on that view.
     */
    override fun hideTabBar(animation: Boolean?) {
        runOnUiThread {

            findViewById<FrameLayout>(R.id.bottom_nav).run {
                visibility = View.GONE
            }

            if (animation == true) {

                AnimationUtils.loadAnimation(this, AnimResources.gzl_miniapp_translate_bottom_out).apply {
                    findViewById<BottomNavigationView>(R.id.bottom_nav).startAnimation(this)
                }

            }

        }
    }
    
}
