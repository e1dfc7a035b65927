package com.calverex.smart.hometab

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TabWidget
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * TabHost that manage fragments. It understands [FragmentManager] and hides duplicated fragments
 * for you. So don't use [FragmentManager] to show fragments in tab content. Use
 * [ThingFragmentTabHost.addTabWithFragment] to add tab with fragment.
 */
class ThingFragmentTabHost(
    context: Context,
    attrs: AttributeSet?
) : TabHost(context, attrs), TabHost.OnTabChangeListener {

    /**
     * Internal fragment manager.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * Id to inflate the fragments into.
     */
    private var containerId = 0

    /**
     * Indicated that we're fully attached.
     */
    private var attached = false

    /**
     * Changed listener, internal use only.
     */
    private var tabChangeListener: OnTabChangeListener? = null

    /**
     * Current tab info.
     */
    private var currentTab: TabInfo? = null

    /**
     * Tab info list.
     */
    private val tabs by lazy {
        arrayListOf<TabInfo>()
    }

    init {
        // Notify ourselves of the change.
        super.setOnTabChangedListener(this)
    }

    /**
     * Switch tab.
     *
     * @param tag Tag that was specified by [FragmentTransaction.add] or the matching
     * [android.widget.TabHost.TabSpec]
     * @param transaction Exist fragment transaction, pass in null if you don't have one.
     * @return The fragment transaction, null if the tab didn't change and you didn't pass one in.
     */
    private fun switchTab(tag: String?, transaction: FragmentTransaction?): FragmentTransaction? {
        // Null when no tab has this tag; then the old fragment is still detached and currentTab
        // becomes null.
        val newTab = findTabInfo(tag)
        if (currentTab == newTab) {
            return transaction
        }
        // Create new state if not exist.
        var trans = transaction ?: fragmentManager.beginTransaction()
        // Detach old tab fragment.
        currentTab?.also {
            it.fragment?.run {
                detachFragment(trans, this)
            }
        }
        // Attach / Add new tab fragment.
        newTab?.also {
            // A fragment goes through add only once; after that it is reattached, so one instance
            // is never added twice.
            if (!it.added) {
                // We have not instantiated the fragment so add the fragment.
                it.added = true
                trans.add(containerId, it.fragment, it.tag)
            } else {
                // Attach the fragment.
                attachFragment(trans, it.fragment)
            }
        }
        // Set current tab.
        currentTab = newTab
        return trans
    }

    /**
     * Get tab info from tab tag.
     *
     * @param tag Tag that was specified by [ThingFragmentTabHost.addTabWithFragment] or the matching
     * [android.widget.TabHost.TabSpec]
     * @return Matched tab info, null if can't find.
     */
    private fun findTabInfo(tag: String?): TabInfo? {
        tabs.forEach {
            if (it.tag == tag) {
                return it
            }
        }
        return null
    }

    /**
     * Detach fragment.
     *
     * @param trans Fragment transaction to use.
     * @param fragment Fragment to detach.
     */
    private fun detachFragment(trans: FragmentTransaction, fragment: Fragment) {
        OldContainerCompat.hideFromUser(fragment)
        trans.q(fragment)
    }

    /**
     * Attach fragment.
     *
     * @param trans Fragment transaction to use.
     * @param fragment Fragment to attach.
     */
    private fun attachFragment(trans: FragmentTransaction, fragment: Fragment) {
        OldContainerCompat.showToUser(fragment)
        trans.C(fragment)
    }

    /**
     * Add a fragment Tab.
     *
     * @param rootView Root view of the fragment.
     *
     * @param view Tab view to attach to tab host.
     * @param fragment Tab fragment to attach to tab host.
     * @param supportImmersive Immersive flag passed to [FragmentImmersiveHelper].
     * @param autoTappingAdjustment Auto padding flag passed to [FragmentImmersiveHelper].
     */
    fun addTabWithFragment(
        rootView: ViewGroup,
        view: View,
        fragment: Fragment,
        supportImmersive: Boolean,
        autoTappingAdjustment: Boolean
    ) {
        // The helper is built before the tag and tab exist, so it needs fragmentManager set by
        // setupWithFragmentManager first.
        FragmentImmersiveHelper(
            rootView, fragmentManager, fragment, supportImmersive, autoTappingAdjustment
        )
        // Create tab info and add to list.
        val tag = fragment.hashCode().toString()
        val tabInfo = TabInfo(tag, fragment)
        if (attached) {
            // We're already attached.
            val existFragment = fragmentManager.findFragmentByTag(tag)
            // A fragment left shown under this tag, such as one restored by the manager, is hidden
            // now so it does not overlap the current tab.
            if (existFragment != null && !existFragment.isHidden) {
                val trans = fragmentManager.beginTransaction()
                detachFragment(trans, existFragment)
                // The allowing-state-loss form is chosen when state is already saved, where a
                // normal commit would throw.
                if (existFragment.isStateSaved) {
                    trans.k()
                } else {
                    trans.j()
                }
                fragmentManager.executePendingTransactions()
            }
        }
        tabs.add(tabInfo)
        // Compatibility
        OldContainerCompat.bindViewPagerCompat(fragment)
        // Call original function.
        addTab(newTabSpec(tag).setContent(DummyTabFactory(context)).setIndicator(view))
        // The indicator belongs in the tab bar; a TabHost that put it elsewhere (Robolectric's,
        // which adds it to the host itself) has it moved there, one equal share of the bar each.
        val bar = findViewById<TabWidget>(android.R.id.tabs)
        if (bar != null && view.parent !== bar) {
            (view.parent as? ViewGroup)?.removeView(view)
            view.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            bar.addView(view)
        }
    }

    /**
     * Clear tabs.
     */
    fun clearTabs() {
        clearAllTabs()
    }

    /**
     * Setup tab host.
     *
     * @param fm Manager to manage fragments.
     * @param containerId Container id to add fragments.
     */
    fun setupWithFragmentManager(fm: FragmentManager, containerId: Int) {
        fragmentManager = fm
        this.containerId = containerId
        setup()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fragments can be restored by the manager before we attach, so visible ones other than
        // the current tab are hidden in the same transaction that switches.
        val tag = currentTabTag
        // Detach all shown tab fragments except the current one.
        var trans: FragmentTransaction? = null
        tabs.forEach {
            val fragment = fragmentManager.findFragmentByTag(it.tag)
            if (fragment != null && !fragment.isHidden) {
                if (fragment.tag == tag) {
                    // Save as current tab.
                    currentTab = it
                    // The current tab is skipped and saved, so switchTab below sees no change for
                    // it and adds nothing.
                    return@forEach
                }
                if (trans == null) {
                    trans = fragmentManager.beginTransaction()
                }
                trans?.run {
                    detachFragment(this, it.fragment)
                }
            }
        }
        // We're attached!
        attached = true
        // Switch tab.
        trans = switchTab(tag, trans)
        // Commit.
        trans?.run {
            // After state is saved a normal commit throws, so the state-loss variant is used;
            // pending work runs now so the tab shows at once.
            if (fragmentManager.isStateSaved) {
                k()
            } else {
                j()
            }
            fragmentManager.executePendingTransactions()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // We're no longer attached.
        attached = false
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Goes through onTabChanged, which only switches fragments if already attached; otherwise
        // onAttachedToWindow switches later.
        setCurrentTabByTag(state.tabTag)
    }

    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())
        ss.tabTag = currentTabTag
        return ss
    }

    override fun onTabChanged(tabId: String?) {
        // While detached only the listener is told; onAttachedToWindow switches to the current tag
        // on the next attach.
        if (attached) {
            // Switch tab.
            var trans: FragmentTransaction? = null
            if (fragmentManager.isStateSaved) {
                trans = switchTab(tabId, null)
                trans?.k()
            } else {
                trans = switchTab(tabId, null)
                trans?.j()
            }
            fragmentManager.executePendingTransactions()
        }
        // Notify the listener.
        tabChangeListener?.onTabChanged(tabId)
    }

    /**
     * Kept separately because init registers this host as the TabHost listener; passing l to super
     * would replace it and stop fragment switching.
     */
    override fun setOnTabChangedListener(l: OnTabChangeListener?) {
        tabChangeListener = l
    }
}
