/*
 * Holds one toolbar action: a text label or an icon resource id, its text style, its action type
 * and its click listener. Each constructor sets the action type, the listener and either the text
 * or the resource id. The other content field stays null. When no style is passed, textType stays
 * Normal.
 */
package com.calverex.smart.widget.common.toolbar.bean

import android.view.View

class ToolbarBean {

    var resId: Int? = null

    var text: String? = null

    var textType: TextType = TextType.Normal

    /**
     * Declared non-null with no initializer, so every constructor must assign it, and each of the
     * four does.
     */
    var clickListener: View.OnClickListener

    var actionType: ToolbarActionType = ToolbarActionType.Icon

    constructor(actionType: ToolbarActionType, text: String, textType: TextType, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.text = text
        this.textType = textType
        this.clickListener = clickListener
    }

    constructor(actionType: ToolbarActionType, text: String, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.text = text
        this.clickListener = clickListener
    }

    constructor(actionType: ToolbarActionType, resId: Int, textType: TextType, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.resId = resId
        this.textType = textType
        this.clickListener = clickListener
    }

    constructor(actionType: ToolbarActionType, iconRes: Int, clickAction: View.OnClickListener) {
        this.actionType = actionType
        this.resId = iconRes
        this.clickListener = clickAction
    }
}
