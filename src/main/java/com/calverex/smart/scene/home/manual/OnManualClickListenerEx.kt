package com.calverex.smart.scene.home.manual

import android.view.View

/**
 * Extended listener that receives the card view and adapter positions with a top-right icon click.
 */
interface OnManualClickListenerEx : OnManualClickListener {

    // Ex listeners receive right-top icon clicks through onRightTopIconClickWithView
    override fun onRightTopIconClick(sceneId: String) {
    }

    fun onRightTopIconClickWithView(sceneId: String, view: View, pos: Int, absPos: Int)

}
