/*
 * Dialog fragment for choosing an APN type; it nests an empty click listener interface for that
 * choice.
 */
package com.tuya.smart.activator.ui.kit.dialog

import androidx.fragment.app.DialogFragment

class ApnChooseTypeDialog : DialogFragment() {

    /**
     * <p>ClassName: ApnChooseClickListener</p>
     * <p>目的: APN选择点击监听</p>
     */
    interface ApnChooseClickListener {
    }

}
