package com.calverex.smart.family.roomwithtag.iview

import android.view.View

class TagManagerHubItem {
    /**
     * Set by the maker of the item; reading it before assignment throws.
     */
    lateinit var onClickListener: View.OnClickListener
}
