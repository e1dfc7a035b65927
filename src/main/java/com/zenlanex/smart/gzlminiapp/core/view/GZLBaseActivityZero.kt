package com.zenlanex.smart.gzlminiapp.core.view

import androidx.cardview.widget.CardView
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The first level of the container's screens (the loading screen and the page screens): the app's
 * base screen, named by its class. A mini app's API calls queued before a page was ready replay once
 * one of these is attached (MiniApp.attachActivity).
 */
open class GZLBaseActivityZero : BaseActivity() {
    override fun getPageName(): String = javaClass.name

    /** The card that holds the screen's content; the theme colours it. */
    private var uiContainer: CardView? = null

    fun initUIContainer(container: CardView?) {
        uiContainer = container
    }

    fun getUIContainer(): CardView? = uiContainer
}
