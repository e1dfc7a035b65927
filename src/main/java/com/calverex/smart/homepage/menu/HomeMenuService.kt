/*
 * Keeps a name-keyed registry of menu items, builds toolbar views from it, and answers
 * AI-assistant and speech menu questions from pack config flags and two services looked up at
 * construction. Items enter through addMenuItem, which attaches a data source only if a factory
 * was set first. bindMenu ties the registry to a lifecycle: each safe-size screen change runs a
 * save-state pass over all items, and destroy clears both the registry and the factory.
 * attachToToolbar filters the registered items, creates and observes their views, queues guide pop
 * views, sorts the views by index and only then adds them. speechDisplayType is shared state,
 * refreshed by a listener registered in init.
 */
package com.calverex.smart.homepage.menu

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.home.GuidePopView
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.homeBlockLog
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.api.IMenuDataSourceFactory
import com.calverex.smart.homepage.menu.api.IMenuItem
import com.calverex.smart.homepage.menu.api.IToolbarVisibleMenuItem
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

@ThingService
class HomeMenuService : AbsHomeMenuService() {

    /**
     * Keyed by IMenuItem.name(), so a second item with the same name replaces the first; emptied
     * when the bound lifecycle is destroyed.
     */
    private val menus: ArrayMap<String, IMenuItem> by lazy { ArrayMap() }
    /**
     * Read once at construction; an empty router turns off the nav entry and the add menu, and
     * skips the mini-app path in openAiAssistant.
     */
    private val aiAssistantRouter = PackConfig.getString("aiAssistant_router", "")
    private val aiAssistantShowInNav = PackConfig.getBoolean("is_aiAssistant_show_in_nav", false)
    private val aiAssistantShowInDeepPull = PackConfig.getBoolean("is_aiAssistant_show_in_deeppull", false)
    /**
     * Stays None if the speech service is absent; read by isMenuSupported and isChatMenuVisible
     * and pushed back by refreshMenu.
     */
    private var speechDisplayType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone

    /**
     * Used only inside addMenuItem, so it must be set before items are registered for them to get
     * data sources.
     */
    private var menuDataSourceFactory: IMenuDataSourceFactory? = null

    /**
     * Builds the per-view observer that attachToToolbar registers for an item's later visibility
     * changes.
     */
    private fun createEntryObserver(
        view: View,
        item: IVisibleMenuItem,
        lifecycleOwner: LifecycleOwner
    ) = EntryObserve(view, item, lifecycleOwner)

    /**
     * Runs on each speech display type change, so only these two items rerun their restore-state
     * pass.
     */
    private fun updateSpeechMenuVisibility() {
        checkMenuVisibility(arrayOf("home_menu_speech", "home_menu_ai_chat"))
    }

    private val menu: ArrayMap<String, IMenuItem>
        get() = menus

    /**
     * Unknown names are ignored and the observer is never registered.
     */
    override fun observeVisibility(name: String, observer: Observer<Boolean>) {
        val menu: IMenuItem? = menu[name]
        if (menu != null) {
            menu.observeState(observer)
        }
    }

    override fun observeVisibilityWithOwner(
        name: String,
        lifecycleOwner: LifecycleOwner?, observer: Observer<Boolean>
    ) {
        val menu: IMenuItem? = menu[name]
        if (menu != null) {
            menu.observeVisibilityChange(lifecycleOwner, observer)
        }
    }

    /**
     * If "home_menu_all" appears anywhere in the array, every registered item is selected and
     * other names are ignored; otherwise each name is looked up and unknown names are skipped.
     * Disabled items are skipped in both cases, and bundle is passed through as given, null
     * included.
     */
    override fun checkMenuVisibility(menuNames: Array<String>, bundle: Bundle?) {
        if (menuNames.contains("home_menu_all")) {
            for ((_, menuItem) in menu) {
                if (menuItem.isEnabled()) {
                    menuItem.onRestoreState(bundle)
                }
            }
        } else {
            for (menuName in menuNames) {
                val menuItem: IMenuItem? = menu[menuName]
                if (menuItem != null) {
                    if (menuItem.isEnabled()) {
                        menuItem.onRestoreState(bundle)
                    }
                }
            }
        }
    }

    /**
     * Same selection rules as checkMenuVisibility, but it calls onSaveState; bindMenu runs it for
     * all items on each safe-size screen change.
     */
    override fun checkMenuVisibilityV2(menuNames: Array<String>, bundle: Bundle?) {
        if (menuNames.contains("home_menu_all")) {
            for ((_, menuItem) in menu) {
                if (menuItem.isEnabled()) {
                    menuItem.onSaveState(bundle)
                }
            }
        } else {
            for (menuName in menuNames) {
                val menuItem: IMenuItem? = menu[menuName]
                if (menuItem != null) {
                    if (menuItem.isEnabled()) {
                        menuItem.onSaveState(bundle)
                    }
                }
            }
        }
    }

    override fun addMenuItem(item: IMenuItem) {
        // The factory is consulted only here, so an item added before setDataSourceFactory, or one
        // whose data source is null, keeps its current data source.
        this.menuDataSourceFactory?.let { factory ->
            val dataSource = factory.getDataSource(item.name())
            if (dataSource != null) {
                item.setDataSource(dataSource)
            }
        }
        // Re-registering a name overwrites the old entry, so the logged total does not grow.
        menu[item.name()] = item
        L.i(TAG, "Registered menu item: ${item.name()}, total items: ${menu.size}")
    }

    /**
     * Only visible items that are not always visible get onDetach; plain IMenuItem entries are
     * untouched.
     */
    override fun refreshMenus() {
        for ((_, it) in menu) {
            if (it is IVisibleMenuItem) {
                if (!it.isAlwaysVisible()) {
                    it.onDetach()
                }
            }
        }
    }

    override fun setDataSourceFactory(factory: IMenuDataSourceFactory) {
        this.menuDataSourceFactory = factory
    }

    override fun bindMenu(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        val lifecycle = lifecycleOwner.lifecycle
        // The same object is both lifecycle observer and screen-size listener, so the instance
        // added in onCreate is the one removed in onDestroy.
        lifecycle.addObserver(object : SimpleLifecycleWrapper(),
                ISafeSizeScreenOnChangeListener {

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                LargeScreen.addSafeSizeScreenListener(this)
            }

            override fun onSafeSizeScreenChange(mainSize: IntArray, minorSize: IntArray) {
                checkMenuVisibilityV2(arrayOf("home_menu_all"),null)
            }

            // After this the registry is empty and the factory is null, so items must be
            // re-registered and the factory set again.
            override fun onDestroy(owner: LifecycleOwner) {
                menuDataSourceFactory = null
                menus.clear()
                LargeScreen.removeSafeSizeScreenListener(this)
                serviceOf<AbsPopViewService>()?.onDestroy()
            }
        })
        // Registers the init block and fires its event at once; nothing happens if the common
        // logic service is absent.
        serviceOf<AbsHomeCommonLogicService>()?.let {service ->
            service.registerLogicBlock(HomeMenuInitialBlock(lifecycleOwner))
            service.sendBlockEvent("homepage_menu_init", lifecycleOwner)
        }
    }

    override fun attachToToolbar(context: Context, lifecycleOwner: LifecycleOwner, toolbar: Toolbar) {
        val items = mutableListOf<View>()
        
        // Views are collected first so they can be sorted before any of them reaches the toolbar.
        menu.values.forEach { item ->
            val tag = toolbar.tag as? String ?: ""
            // Items not bound to a specific toolbar are shown in every toolbar
            val isVisibleInToolbar = if (item is IToolbarVisibleMenuItem) item.getToolbarName() == tag else true
            // All four checks must pass, and the is-check also smart-casts item for the calls
            // below; a rejected item only logs a warning.
            if (item.isEnabled() && item is IVisibleMenuItem && item.shouldShow() && isVisibleInToolbar) {
                val view = item.createView(context, lifecycleOwner, toolbar)
                // The sort below reads the item back from this tag to get its index.
                view.setTag(R.id.a, item)
                view.visibility = item.getVisibility()
                item.observeVisibilityChange(
                    lifecycleOwner,
                    createEntryObserver(view, item, lifecycleOwner)
                )
                // Guide pop views are queued only for items whose initial visibility is VISIBLE.
                if (view.visibility == View.VISIBLE) {

                    val wholeHouseService = serviceOf<AbsWholeHouseService>()
                    val isWholeHouseShow = wholeHouseService?.isSupportWholeHouse() ?: false

                    // The AI assistant item gets its guide whatever the whole-house support, while
                    // any other item gets one only when whole-house is unsupported or its service
                    // is missing.
                    if (item.name() == "home_menu_ai_assistant") {
                        item.createGuideParam(view)?.let {
                            serviceOf<AbsPopViewService>()?.addPopView(GuidePopView(it))
                        }
                    }

                    if (!isWholeHouseShow && item.name() != "home_menu_ai_assistant") {
                        item.createGuideParam(view)?.let {
                            serviceOf<AbsPopViewService>()?.addPopView(GuidePopView(it))
                        }
                    }

                }
                items.add(view)
            } else {
                L.w(TAG,"Menu item ${item.name()} is not enabled or visible in toolbar $tag")
            }
        }
        
        // sortBy is stable, so views with equal index keep their collected order; indices 3, 1, 2
        // are added as 1, 2, 3.
        if (items.size > 1) {
            items.sortBy { item ->
                (item.getTag(R.id.a) as IVisibleMenuItem).index()
            }
        }
        items.forEach { toolbar.addView(it) }
    }

    /**
     * False both for unknown names and for items not shown.
     */
    override fun isMenuVisible(name: String): Boolean {
        val menu: IMenuItem? = menu[name]
        val check = menu?.isShown() == true
        return check
    }

    /**
     * Unknown names are ignored.
     */
    override fun openMenuItem(context: Context, name: String) {
        val menu: IMenuItem? = menu[name]
        if (menu != null) {
            menu.onAttach(context)
        }
    }

    /**
     * The new assistant being available wins first, then an already enabled assistant; only when
     * neither holds does the deep-pull flag decide.
     */
    override fun isAssistantVisible(): Boolean {
        if (isNewAiAssistantEnabled) {
            return false
        }

        if (isAiAssistantOpened) {
            return false
        }
        return aiAssistantShowInDeepPull
    }

    override fun isToolbarVisible(): Boolean = aiAssistantShowInNav

    /**
     * With the new assistant available it returns a fixed drawable. Otherwise it looks up a
     * drawable named ai_assistant_icon in the app package at runtime; getIdentifier returns 0 when
     * none exists, and then a bundled drawable is used.
     */
    override fun getIconResId(): Int {
        if (isNewAiAssistantEnabled) {
            homeBlockLog("HomeMenuService", "getAiAssistantImg: ic_new_ai_menu")
            return R.drawable.i
        }
        val identifier = MicroContext.getApplication().getResources().getIdentifier(
            "ai_assistant_icon",
            "drawable",
            MicroContext.getApplication().getPackageName()
        )
        homeBlockLog("HomeMenuService", "getAiAssistantImg:$identifier")
        return if (identifier == 0) R.drawable.a else identifier
    }

    /**
     * Always true with the new assistant available; otherwise both the nav flag and a non-empty
     * router are needed.
     */
    override fun isHomeMenuEnabled(): Boolean {
        if (isNewAiAssistantEnabled) {
            homeBlockLog("HomeMenuService", "isAiAssistantEnabled: true, NewAIAssistantEnable")
            return true
        }
        val enable = aiAssistantShowInNav && !TextUtils.isEmpty(aiAssistantRouter)
        homeBlockLog("HomeMenuService", "isAiAssistantEnabled: $enable")
        return enable
    }

    /**
     * Only the old speech display type supports the menu, and never while the new assistant is
     * available.
     */
    override fun isMenuSupported(): Boolean {
        if (isNewAiAssistantEnabled) {
            return false
        }
        return speechDisplayType == SpeechDisplayType.SpeechDisplayTypeOld
    }

    /**
     * Pushes the cached display type back to the speech service.
     */
    override fun refreshMenu() {
        serviceOf<AbsSpeechProtocolService>()?.setDisplayType(speechDisplayType)
    }

    /**
     * Set once in init; while it is null both flags below read false.
     */
    private var aiAssistantEnableService: AIAssistantEnableService? = null

    /**
     * Backed by isAssistantEnabled, while the flag below is backed by isAssistantAvailable.
     */
    private val isAiAssistantOpened: Boolean
        get() = aiAssistantEnableService?.isAssistantEnabled() ?: false

    private val isNewAiAssistantEnabled: Boolean
        get() = aiAssistantEnableService?.isAssistantAvailable() ?: false

    /**
     * An enabled assistant hides it; otherwise it needs the deep-pull flag and a non-empty router.
     */
    override fun isAddMenuVisible(): Boolean {
        if (isAiAssistantOpened) {
            return false
        }
        return aiAssistantShowInDeepPull && !TextUtils.isEmpty(aiAssistantRouter)
    }

    /**
     * An enabled assistant forces it visible; otherwise only the GPT display type shows it.
     */
    override fun isChatMenuVisible(): Boolean {
        if (isAiAssistantOpened) {
            return true
        }
        return speechDisplayType == SpeechDisplayType.SpeechDisplayTypeGPT
    }

    /**
     * New-assistant path: notify the enable source if the assistant is already on, else start it.
     * Otherwise, with a non-empty router and a context that resolves to an activity, the router is
     * opened as a mini app with animation type 1 and an android.resource URI for a bundled
     * drawable.
     */
    override fun openAiAssistant(context: Context) {
        if (isNewAiAssistantEnabled) {
            if (isAiAssistantOpened) {
                aiAssistantEnableService?.notifyEnableSource(0)
            } else {
                aiAssistantEnableService?.startAssistant(context)
            }
        } else {
            val service: MicroService = MicroContext.getServiceManager()
                .findService(AbsMiniAppService::class.java.name)
            val miniAppService = service as AbsMiniAppService
            if (!TextUtils.isEmpty(aiAssistantRouter)) {
                context.resolveActivity()?.let {
                    miniAppService.openMiniAppWithAnimationType(
                        it, aiAssistantRouter, 1, Uri.parse(
                            "android.resource://"
                                    + MicroContext.getApplication().packageName
                                    + "/" + R.drawable.a
                        ).toString()
                    )
                }

            }
        }
    }


    /**
     * Starts listening with "from" set to "home"; nothing happens if the speech service is absent.
     */
    override fun openAiChat(context: Context) {
        serviceOf<AbsSpeechProtocolService>()?.apply {
            startListening(context, mapOf("from" to "home"))
        }
    }

    override fun openAddMenu(context: Context) {
        serviceOf<AbsSpeechProtocolService>()?.apply {
            stopListening(context, null)
        }
    }

    companion object {
        private const val TAG = "HomeMenuService"
    }

    /**
     * Takes the current display type and registers a listener that updates the cache and rechecks
     * the speech items on each change.
     */
    init {
        serviceOf<AbsSpeechProtocolService>()?.let {
            this.speechDisplayType = it.getDisplayType()
            it.registerDisplayTypeListener(object : ISpeechDisplayTypeListener {
                override fun onDisplayTypeChanged(type: SpeechDisplayType) {
                    speechDisplayType = type
                    updateSpeechMenuVisibility()
                }
            })
        }

        // Resolved by class name; a missing service leaves the field null.
        aiAssistantEnableService = MicroContext.getService(AIAssistantEnableService::class.java.name) as AIAssistantEnableService?
    }
}
