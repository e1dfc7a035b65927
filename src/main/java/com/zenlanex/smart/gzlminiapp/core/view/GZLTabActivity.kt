/*
 * Hosts a tabbed mini-app page. A ViewPager2 shows one GZLInnerFragment per tab, and a
 * BottomNavigationView acts as the tab bar. TabViewModel holds the selection, style, badges, red
 * dots and visibility as LiveData. onCreate reads the launch intent, registers the activity on the
 * mini-app stack, builds the pager and then wires the observers in observeViewModel, which copy
 * view-model changes onto the navigation view. ITabSpec calls only write to the view model.
 * onNewIntent either switches tab by page path or rebuilds the pager, and getH5Bundle writes the
 * current tab and view-model state back into the intent.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.Color
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.TabViewModel
import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager
import com.zenlanex.smart.gzlminiapp.databinding.ActivityTabPage2Binding
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.addon.AddOnEnv

/**
 * Combines the tab-bar callbacks, the cache-bundle source, the safe-size screen listener and the
 * logging contract in one open activity.
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLTabActivity : GZLBaseActivity(), ITabSpec, ICacheActivityBundle,
    ISafeSizeScreenOnChangeListener, Loggable {

    /**
     * Assigned in onCreate; calling getCurrentTabIndex, getInnerFragment or getH5Bundle before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTabPage2Binding
    /**
     * Set from the size of pageIds in initFromIntent. It drives the adapter item count, the
     * offscreen limit, the number of menu items and the loop bounds of the badge and red-dot
     * observers.
     */
    private var tabCount = 0
    /**
     * Launch page path from the intent. It may carry more than the bare tab path, and
     * createFragment uses it to replace the selected tab's path.
     */
    private var pagePath: String? = null
    private lateinit var tabViewModel: TabViewModel

    private val logTag = Tag("GZLTabActivity")



    /**
     * Every Loggable member delegates to logTag, so all output carries the "GZLTabActivity" tag.
     */
    override val tag2: String get() = logTag.tag2
    override fun debug(message: String) = logTag.debug(message)

    override fun verbose(message: String) = logTag.verbose(message)

    override fun info(message: String) = logTag.info(message)

    override fun warn(message: String) = logTag.warn(message)

    override fun errorMessage(message: String) = logTag.errorMessage(message)

    override fun errorWithException(ex: Exception, message: String) =
        logTag.errorWithException(ex, message)
    override fun isLoggable(level: LogType): Boolean = logTag.isLoggable(level)

    /**
     * Resolved once on first access. The nullable cast keeps a null lookup null, but a non-null
     * object of another type would throw ClassCastException.
     */
    private val panelCommonServiceLazy: Lazy<PanelCommonService?> = lazy {
        MicroServiceManager.b()
            .a(PanelCommonService::class.java.name) as PanelCommonService?
    }

    /**
     * Page ids from the intent; index i belongs to tab i, matching pagePaths.
     */
    private var pageIds: ArrayList<String> = ArrayList()

    /**
     * Filled from the tab bar config list in initFromIntent, in config order, so its index lines
     * up with the tab index.
     */
    private var pagePaths: ArrayList<String> = ArrayList()

    /**
     * Eight fixed slots that createFragment fills by position; a position of 8 or more would throw
     * ArrayIndexOutOfBoundsException there.
     */
    private var fragments: Array<GZLInnerFragment?> = arrayOfNulls(8)

    fun getCurrentTabIndex(): Int {
        return binding.viewPager.currentItem
    }

    fun getPageIdList(): ArrayList<String> {
        return pageIds
    }

    fun getPagePathList(): ArrayList<String> {
        return pagePaths
    }

    /**
     * Returns the fragment recorded for the pager's current position. It returns null when that
     * slot is still empty, when the index is past the array, or when any exception is thrown, for
     * example because binding is not yet set.
     */
    override fun getInnerFragment(): GZLInnerFragment? {
        return try {
            val currentItem = binding.viewPager.currentItem
            if (currentItem < fragments.size) {
                fragments[currentItem]
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds one PageBean per fragment attached to the fragment manager. The unchecked cast means
     * any attached fragment that is not an ICacheFragmentBundle throws ClassCastException.
     */
    override fun getPages(): List<PageBean> {
        val fragments = supportFragmentManager.fragments
        val pageBeans: MutableList<PageBean> = ArrayList()
        for (fragment in fragments) {
            val cacheFragmentBundle = fragment as ICacheFragmentBundle
            pageBeans.add(
                PageBean(
                    cacheFragmentBundle.getCacheKey(),
                    cacheFragmentBundle.getBundle(),
                    cacheFragmentBundle.getWebViewPage(), cacheFragmentBundle.getFragmentView()
                )
            )
        }
        return pageBeans
    }

    /**
     * Pushes the new id into every attached GZLInnerFragment; other fragment types are skipped.
     */
    fun updateMiniAppId(miniAppId: String?) {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is GZLInnerFragment) {
                fragment.updateMiniAppId(miniAppId)
            }
        }
    }

    /**
     * Forwards the style strings unchanged to the view model; nothing is parsed here.
     */
    override fun setTabBarStyle(
        color: String?,
        selectedColor: String?,
        backgroundColor: String?,
        borderStyle: String?,
    ) {
        tabViewModel.setTabBarStyle(color, selectedColor, backgroundColor, borderStyle)
    }

    /**
     * Forwards the item change to the view model by index; null arguments are passed through as
     * they are.
     */
    override fun setTabBarItem(
        index: Int?,
        text: String?,
        iconPath: String?,
        selectedIconPath: String?,
    ) {
        tabViewModel.setTabBarItem(index, text, iconPath, selectedIconPath)
    }

    /**
     * A text badge and a red dot do not coexist on one tab: the dot is cleared before the badge is
     * set.
     */
    override fun setTabBarItemText(index: Int?, text: String?) {
        tabViewModel.removeRedDot(index)
        tabViewModel.setBadge(index, text)
    }

    /**
     * Showing the dot clears any badge first, which mirrors setTabBarItemText.
     */
    override fun showTabBarRedDot(index: Int?) {
        tabViewModel.removeBadge(index)
        tabViewModel.setRedDot(index)
    }

    override fun hideTabBarRedDot(index: Int?) {
        tabViewModel.removeRedDot(index)
    }

    /**
     * Clears any badge at the given index through the view model.
     */
    override fun setTabBarBadge(index: Int?, text: String?) {
        tabViewModel.removeBadge(index)
    }

    /**
     * A null animation flag is treated as false.
     */
    override fun showTabBar(animation: Boolean?) {
        tabViewModel.setTabBarVisible(false, animation ?: false)
    }

    override fun hideTabBar(animation: Boolean?) {
        tabViewModel.setTabBarVisible(true, animation ?: false)
    }

    /**
     * Order matters here. The view model must exist before initFromIntent, because
     * readIntentExtras writes the tab config into it. initFromIntent sets tabCount before
     * setupViewPager sizes the adapter and menu from it. observeViewModel runs after the menu
     * items are added, so its observers can index them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabPage2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initUIContainer(binding.cardView)
        tabViewModel = ViewModelProvider(this)[TabViewModel::class.java]
        // Theme change events re-apply the tab bar config, bound to this activity's lifecycle.
        val observeForever = ThingLiveBus.of(IThemeChangeEvent::class.java)
            .themeChange()
        observeForever.observe(this, this::applyThemeChange)

        intent?.let { initFromIntent(it) }

        // If the entry loading overlay is already showing, it is moved into this activity's
        // loading layout; otherwise the content container is made visible at once.
        if (GZLEntryLoadingManager.getInstance().isShowing()) {
            GZLEntryLoadingManager.getInstance()
                .show(binding.loadingLayout.root, getUIContainer(), getMiniAppId(), getExtraId())
        } else {
            getUIContainer()?.setVisibility(View.VISIBLE)
        }
        setupViewPager()

        observeViewModel()

        // The extra is blanked in the intent so the finish event fires only once, even when
        // getH5Bundle later hands out the intent extras. The event carries this activity's hash
        // code.
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            intent.putExtra("closeOthers", "")
            MiniAppStackUtil.getOrCreate(getMiniAppId(), getExtraId())
                .sendPageFinishEvent(this.hashCode())
        }
        //清除窗口状态
        GZLWindowLayoutManager.getInstance().clearState(getMiniAppId(), getExtraId())
        // Registered here and removed in onDestroy.
        LargeScreen.addScreenChangeListener(this)

        StatusBarUtil.setStatusBar(this, getUIContainer(), getMiniAppId())

        //绑定配件
        val miniAppId: String? = getMiniAppId()
        // Add-ons load only when both the id and the launch bundle exist. Their key is the
        // mini-app id concatenated with the extra id.
        val launchBundle: Bundle? = getMiniApp()?.getLaunchBundle()
        if (miniAppId != null && launchBundle != null) {
            val miniApp = AddOnEnv.MiniApp(miniAppId + getExtraId(), isDevicePanel())
            val service = getPanelCommonService()
            service?.getAddOns(this, miniApp, launchBundle, R.id.add_on_container)
        }
    }

    /**
     * The event payload is unused; the current config's tab bar is re-sent so colors and icons
     * resolve again.
     */
    private fun applyThemeChange(themeChangeModel: ThemeChangeModel) {
        getMiniApp()?.getConfig()?.getTabBar()?.let { tabBar -> tabViewModel.setTabBarConfig(tabBar) }
    }

    /**
     * Pops this activity from the mini-app stack and drops the screen listener registered in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        //出栈
        MiniAppStackUtil.getOrCreate(getMiniAppId(), getExtraId())
            .popPage(this)
        LargeScreen.removeScreenChangeListener(this)
        getPanelCommonService()?.attachHost(this)
    }

    /**
     * Without "switchTab", only pageIds and pagePath are re-read before the adapter is rebuilt;
     * pagePaths and tabCount keep their earlier values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!intent.hasExtra("switchTab")) {
            readIntentExtras(intent)
            setupViewPager()
            return
        }

        // The target is normalised with toPageKey before the lookup. For example, with pagePaths
        // [a, b, c] and a target of b, index 1 is below tabCount 3 and is selected; an unknown
        // path gives -1 and is ignored.
        val targetPagePath = GZLMiniAppUtil.toPageKey(intent.getStringExtra("pagePath"))
        val targetTabIndex = pagePaths.indexOf(targetPagePath)
        if (targetTabIndex > -1 && targetTabIndex < tabCount) {
            tabViewModel.setSelectedIndex(targetTabIndex)
        }
    }

    /**
     * The default index is the position of the tab whose path equals the extracted launch path. If
     * no tab matches, firstOrNull gives null and indexOf(null) gives -1. The ?: 0 applies only
     * when the config, tab bar or list is null. An explicit "tabSelectedIndex" extra overrides
     * both.
     */
    private fun initFromIntent(intent: Intent) {
        readIntentExtras(intent)
        val selectedTabConfig = getMiniApp()?.getConfig()?.getTabBar()?.getList()
            ?.firstOrNull { it.getPagePath() == NavigatorDelegate.extractPath(pagePath) }
        val defaultIndex = getMiniApp()?.getConfig()?.getTabBar()?.getList()?.indexOf(selectedTabConfig) ?: 0
        tabViewModel.setSelectedIndex(intent.getIntExtra("tabSelectedIndex", defaultIndex))

        // Appends rather than replaces, so the list only grows across calls.
        getMiniApp()?.getConfig()?.getTabBar()?.getList()?.forEach { tabBarItem ->
            this@GZLTabActivity.pagePaths.add(tabBarItem.getPagePath())
        }
        // The key embeds the list's toString form, for example "id/home_tab/[pages/a, pages/b]".
        val key = getMiniAppId() + "/home_tab/" + this@GZLTabActivity.pagePaths
        // The tab count comes from pageIds, not from the config list.
        tabCount = pageIds.size
        MiniAppStackUtil.getOrCreate(getMiniAppId(), getExtraId())
            .addPage(pageIds, key, this)

        // Restores view-model state cached from a bundle that getH5Bundle produced earlier, when
        // the cache has an entry for this id pair.
        MiniAppCacheUtil.cacheManager.findByIds(getMiniAppId(), getExtraId())
            ?.currentParams
            ?.let { params ->
                tabViewModel.restoreFromBundle(params)
            }
    }

    /**
     * While the page is still loading, only this activity finishes; otherwise the whole mini-app
     * is closed through the window layout manager.
     */
    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        if (getMiniApp()?.isPageLoading() == true) {
            finish()
        } else {
            GZLWindowLayoutManager.getInstance().closeMiniApp(getMiniAppId(), getExtraId())
        }
    }

    /**
     * A missing "pageIds" extra makes the cast throw; the exception is caught and yields an empty
     * list, which leaves tabCount at 0.
     */
    private fun readIntentExtras(intent: Intent) {
        pageIds = try {
            intent.getStringArrayListExtra("pageIds") as ArrayList<String>
        } catch (e: Exception) {
            ArrayList()
        }
        pagePath = intent.getStringExtra("pagePath")
        getMiniApp()?.getConfig()?.getTabBar()?.let { tabViewModel.setTabBarConfig(it) }
    }

    /**
     * Swiping is turned off, so tabs change only through the navigation view or the view model.
     */
    private fun setupViewPager() {
        binding.viewPager.isUserInputEnabled = false
        // Keeps every other tab alive; for example, 4 tabs give a limit of 3. A count of 0 or 1 is
        // raised to 1 because ViewPager2 rejects 0.
        binding.viewPager.offscreenPageLimit = (tabCount - 1).coerceAtLeast(1)
        binding.viewPager.adapter = object : FragmentStateAdapter(this@GZLTabActivity) {
            // For the selected tab only: if the launch path contains the tab's configured path
            // (for example "pages/a?x=1" contains "pages/a"), the full launch path is used so the
            // first page opens with its parameters.
            override fun createFragment(position: Int): Fragment {
                val pageId = pageIds.getOrNull(position)
                var pagePath: String? = pagePaths.getOrNull(position) ?: ""
                if (position == tabViewModel.getSelectedIndex() && !TextUtils.isEmpty(this@GZLTabActivity.pagePath)) {
                    if (pagePath?.let { this@GZLTabActivity.pagePath?.contains(it) } == true) {
                        pagePath = this@GZLTabActivity.pagePath
                    }
                }
                val bundle = NavigatorSpecImp
                    .createBundle(getMiniAppId(), getExtraId(), pageId, pagePath)
                return GZLInnerFragment().apply {
                    arguments = bundle
                    // Records the fragment so getInnerFragment can find it by position.
                    fragments[position] = this
                }
            }

            override fun getItemCount(): Int {
                return tabCount
            }
        }
        // Jumps without a page animation.
        binding.viewPager.setCurrentItem(tabViewModel.getSelectedIndex(), false)

        // The tab bar is shown only when there are at least two tabs.
        binding.bottomNavigation.visibility = if (tabCount > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        (1..tabCount).forEach { binding.bottomNavigation.menu.add("") }

        // A null tint lets each icon drawable keep its own selected and unselected colors.
        binding.bottomNavigation.itemIconTintList = null
        // The index is the item's position in the menu. A route-leave callback fires only when the
        // tab actually changes and the mini-app is not a sub-package. Returning false leaves the
        // checked state to the selected-index observer.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { menuItem: MenuItem ->
            val index = binding.bottomNavigation.menu.children.indexOf(menuItem)
            if (binding.viewPager.currentItem != index) {
                if (getMiniApp()?.getMiniAppInfo()?.isSubPackage() == false) {
                    getMiniApp()?.onRouteLeave(pageIds[index], pagePaths[index])
                }
            }
            tabViewModel.setSelectedIndex(index)

            binding.viewPager.setCurrentItem(index, false)
            false
        }
    }

    /**
     * devType defaults to 1; only the value 3 marks a device panel.
     */
    private fun isDevicePanel() =
        intent.getIntExtra("devType", 1) == 3

    @SuppressLint("RestrictedApi")
    private fun observeViewModel() {
        // Keys are tab indexes as strings. The dot view is recognised by its tag as the item's
        // last child: it is added once when the key appears and removed when the key is gone. The
        // try inside the loop keeps one failing tab from stopping the rest.
        tabViewModel.getRedDotMapData().observe(this) { data ->
            val menuView = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
            for (i in 0 until tabCount) {
                try {
                    // 拿出itemView
                    val itemView = menuView.getChildAt(i) as BottomNavigationItemView
                    val redDotMiniAppCustomView = itemView.getChildAt(itemView.childCount - 1)
                    if (data.containsKey(i.toString())) {
                        if ("MiniAppTabDotView" != redDotMiniAppCustomView.getTag()) {//不存在
                            val view = LayoutInflater.from(this)
                                .inflate(R.layout.mini_app_tab_dot_view, menuView, false)
                            view.tag = "MiniAppTabDotView"
                            itemView.addView(view) //并且设置上
                        }
                        //如果存在者什么都不做  也不会改变内容
                    } else {
                        if ("MiniAppTabDotView" == redDotMiniAppCustomView.getTag()) { //如果隐藏了
                            itemView.removeView(redDotMiniAppCustomView)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Same tag scheme as the red dots, but an existing badge view is reused and only its text
        // is updated.
        tabViewModel.getBadgeMapData().observe(this) { data ->
            val menuView = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
            for (i in 0 until tabCount) {
                try {
                    // 拿出itemView
                    val itemView = menuView.getChildAt(i) as BottomNavigationItemView
                    val redDotMiniAppCustomView = itemView.getChildAt(itemView.childCount - 1)
                    if (data.containsKey(i.toString())) {
                        val textView: TextView?
                        if ("MiniAppTabBadgeView" == redDotMiniAppCustomView.getTag()) {
                            textView = redDotMiniAppCustomView.findViewById(R.id.tv_badge)
                        } else {
                            val view = LayoutInflater.from(this)
                                .inflate(R.layout.mini_app_tab_badge_view, menuView, false)
                            view.tag = "MiniAppTabBadgeView"
                            itemView.addView(view) //并且设置上
                            textView = view.findViewById<TextView>(R.id.tv_badge)
                        }
                        val value = data[i.toString()]
                        // Text of four or more characters is shown as "...": "99" stays "99" and
                        // "1000" becomes "...". A null value makes !! throw, which the catch below
                        // absorbs.
                        if (value!!.length >= 4) {
                            textView?.text = "..."
                        } else {
                            textView?.text = value
                        }
                    } else {
                        if ("MiniAppTabBadgeView" == redDotMiniAppCustomView.getTag()) { //如果隐藏了
                            itemView.removeView(redDotMiniAppCustomView)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Colors are parsed per mini-app id. The background falls back to white when it cannot be
        // parsed, and text color switches between normal and selected through a state list.
        tabViewModel.getTabBarConfigData().observe(this) { tabBarConfig ->
            //tab对应的样式设置
            binding.bottomNavigation.setBackgroundColor(
                GZLColorUtil.toColorInt(
                    GZLColorUtil.parseColor(getMiniAppId(), tabBarConfig.getBackgroundColor(getMiniAppId())),
                    Color.WHITE
                )
            )
            val colorItem = GZLColorUtil.parseColor(
                getMiniAppId(),
                tabBarConfig.getColor(getMiniAppId())
            )
            val colorSelectItem = GZLColorUtil.parseColor(
                getMiniAppId(),
                tabBarConfig.getSelectedColor(getMiniAppId())
            )
            binding.bottomNavigation.setItemTextColor(
                GZLColorUtil.createColorStateList(
                    colorItem,
                    colorSelectItem
                )
            )

            val menu: Menu = binding.bottomNavigation.menu
            for (j in 0 until menu.size()) {
                val menuItem: MenuItem = menu.getItem(j)
                // MenuItem tint setters exist only from API 26, so older devices skip clearing
                // them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    menuItem.iconTintList = null
                    menuItem.iconTintMode = null
                }
                val item = tabBarConfig.getList()?.get(j)
                if (item != null) {
                    menuItem.icon = DrawableUtil.createTabIcon(
                        this,
                        item.getIconPath(),
                        item.getSelectedIconPath(),
                        getMiniApp()
                    )
                    menuItem.title = item.getText(getMiniApp())
                }
            }
            // The config's index selects both the menu item and the page; an out-of-range index is
            // caught and only printed.
            val index = tabBarConfig.getIndex()
            try {
                binding.bottomNavigation.menu.getItem(index).isChecked = true
                binding.viewPager.setCurrentItem(index, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // After switching the page, the orientation is taken from the page config found by the
        // current fragment's route key. Comparing it with the window-level orientation leaves the
        // page value unchanged either way, so the page value is what gets applied.
        tabViewModel.getSelectedIndexData().observe(this) { index ->
            try {
                binding.bottomNavigation.menu.getItem(index).isChecked = true
                binding.viewPager.setCurrentItem(index, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //获取p全局特定的配置
            val pageOrientation = getMiniApp()?.getConfig()?.getWindow()?.getPageOrientation()
            //获取当前页面模型
            val fragment = getInnerFragment()
            var targetPageOrientation = getMiniApp()?.getConfig()?.getPages()
                ?.get(GZLMiniAppUtil.toPageKey(fragment?.pageViewModel?.getPageRoute()))
                ?.getPageOrientation()
            if (!pageOrientation.isNullOrEmpty()) {
                if (pageOrientation == targetPageOrientation) {
                    targetPageOrientation = pageOrientation
                }
            }
            setOrientation(targetPageOrientation)
        }

        // When shown with animation, the view becomes visible only when the animation ends. When
        // hidden, it goes GONE at once even while the hide animation starts. bringToFront keeps
        // the bar above the pager.
        tabViewModel.showTabBarDistinct.observe(this) { show ->
            if (show) {
                if (tabViewModel.isTabBarAnimated()) {
                    val animation = AnimationUtils.loadAnimation(this, R.anim.tab_bar_show)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            binding.bottomNavigation.visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }
                    })
                    binding.bottomNavigation.startAnimation(animation)
                } else {
                    binding.bottomNavigation.visibility = View.VISIBLE
                }
                binding.bottomNavigation.bringToFront()
            } else {
                if (tabViewModel.isTabBarAnimated()) {
                    val animation = AnimationUtils.loadAnimation(this, R.anim.tab_bar_hide)
                    binding.bottomNavigation.startAnimation(animation)
                }
                binding.bottomNavigation.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the current tab and the view-model state into the activity's own intent and returns
     * its extras; initFromIntent and the cache restore read them back.
     */
    override fun getH5Bundle(): Bundle? {
        intent.putExtra("tabSelectedIndex", binding.viewPager.currentItem)
        intent.putExtras(tabViewModel.saveToBundle())
        return intent?.extras
    }

    private fun getPanelCommonService(): PanelCommonService? {
        return panelCommonServiceLazy.value
    }

    private fun requestBindingLayout() {
        binding.cardView.requestLayout()
    }

    /**
     * Requests a new layout of the card view 500 ms later instead of immediately.
     */
    fun scheduleLayoutRefresh() {
        binding.cardView.postDelayed({ requestBindingLayout() }, 500)
    }
}
