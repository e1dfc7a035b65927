package com.calverex.smart.activator.ui.kit.activity

import android.os.Bundle
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Template base of the pairing screens: onCreate hands the screen's arguments (the intent's extras,
 * or the saved state when there are none) to the read hooks, sets the layout, then calls the
 * toolbar, view and data hooks in that order. Subclasses override only the hooks they need.
 */
abstract class DefaultBaseActivityImpl : BaseActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = intent?.extras ?: savedInstanceState
        readExtras(arguments)
        restoreState(arguments)
        parseArguments(arguments)
        setContentView(getLayoutId())
        initToolbar()
        initView()
        initViews()
        initData()
    }

    open fun readExtras(savedInstanceState: Bundle?) {
    }

    open fun restoreState(savedInstanceState: Bundle?) {
    }

    open fun parseArguments(bundle: Bundle?) {
    }

    /** With a toolbar in the layout and [hasBackArrow], its left icon is a back arrow that closes the screen. */
    public override fun initToolbar() {
        super.initToolbar()
        if (toolBar != null && hasBackArrow()) {
            setDisplayLeftFirstIcon(ToolbarIcon.BACK) { onBackPressed() }
        }
    }

    open fun initView() {
    }

    open fun initViews() {
    }

    open fun initData() {
    }

    open fun hasBackArrow(): Boolean = false

    /** The back key closes the screen only while this answers true. */
    open fun isBackEnabled(): Boolean = true

    override fun onBackPressed() {
        if (isBackEnabled()) {
            super.onBackPressed()
        }
    }

    override fun getPageName(): String = javaClass.simpleName
}
