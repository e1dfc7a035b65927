package com.calverex.smart.family.roomwithtag.iview

import android.view.View

class TagManagerHubItem {
    /**
     * Settable only inside this class; reading it before assignment throws.
     */
    lateinit var onClickListener: View.OnClickListener
        private set
}
