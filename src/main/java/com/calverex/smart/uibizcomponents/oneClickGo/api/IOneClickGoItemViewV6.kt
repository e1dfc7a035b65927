package com.calverex.smart.uibizcomponents.oneClickGo.api

import android.view.View
import androidx.annotation.StringRes

/**
 * The one-click item of the V6 style: a coloured icon, a card background, a right run icon, and a
 * linkage checkbox shown in place of the right icon by the item type. The older item's right-top
 * icon is absent, so its setters do nothing by default.
 */
interface IOneClickGoItemViewV6 : IOneClickGoItemView {

    fun setTitle(@StringRes titleRes: Int) {
        obtainSdvIcon()?.let { setTitle(it.context.getString(titleRes)) }
    }

    override fun setSdvIcon(s: String?) {
        obtainSdvIcon()?.setImageURI(s)
    }

    fun setSdvIcon(s: String?, i: Int) {
        setSdvIcon(i, s)
    }

    fun setSdvIcon(bgColor: Int, imageUrl: String?)

    fun setCardBackground(bgColor: Int)

    fun setCbLinkageStatus(checked: Boolean)

    fun setItemType(value: Int)

    fun setRightIcon(bgColor: Int, foregroundColor: Int)

    fun setRightTopIcon() {
    }

    fun setRightTopIcon(visible: Boolean) {
    }

    override fun setRightTopIcon(s: String?) {
    }

    override fun setRightTopIconOnClickListener(onClickListener: View.OnClickListener?)
}
