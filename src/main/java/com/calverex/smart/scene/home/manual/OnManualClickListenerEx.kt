package com.calverex.smart.scene.home.manual

import android.view.View

/**
 * Extended listener that receives the card view and adapter positions with a top-right icon click.
 */
interface OnManualClickListenerEx : OnManualClickListener {

    // Ex listeners receive right-top icon clicks through onRightTopIconClickWithView
    override fun onRightTopIconClick(sceneId: String) {
    }

    // The newest lists name it onRightTopIconClick with the view; each name hands on to the other.
    fun onRightTopIconClickWithView(sceneId: String, view: View, pos: Int, absPos: Int): Unit =
        onRightTopIconClick(sceneId, view, pos, absPos)

    fun onRightTopIconClick(sceneId: String, view: View, pos: Int, absPos: Int): Unit =
        onRightTopIconClickWithView(sceneId, view, pos, absPos)

}
