/*
 * Binds a small card that shows one icon and one name, either in full or only for the fields named
 * in a payload's change tags. Views are looked up once in onViewCreated and cleared by reset. When
 * the card becomes visible and passes the type and entrance checks in onItemViewVisible, its
 * content id is passed to the mini-app preload service.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.widget.ThingImageView

internal class SimpleCardController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) :
    BaseViewController(type, R.layout.home_adv_card_normal_small, controller, editMode) {

    /**
     * Resolved on first use; when no service is registered it stays null and the call in
     * onItemViewVisible does nothing.
     */
    private val miniAppPreService: AbsMiniAppPreService? by lazy {
        serviceOf<AbsMiniAppPreService>()
    }

    private var iconView: ImageView? = null
    private var textView: TextView? = null

    override fun onViewCreated(view: View) {
        iconView = view.findViewById(R.id.icon)
        textView = view.findViewById(R.id.text)
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        bindAll(view, data as SimpleCardBean)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Only the first payload is read, and it must be a list of tag strings; unknown tags are
        // ignored, and nothing is bound when data is not a SimpleCardBean.
        val tags = payloads[0] as List<String>
        if (data is SimpleCardBean) {
            tags.forEach {
                when (it) {
                    "icon_changed" -> bindIcon(view, data.icon)
                    "name_changed" -> bindName(view, data.name)
                    "icon_res_changed" -> bindIconRes(view, data.iconRes)
                }
            }
        }
    }

    private fun bindAll(view: View, data: SimpleCardBean) {
        // A remote icon wins over the resource id, so iconRes is used only when icon is null; the
        // name is bound in both cases.
        if (data.icon != null) {
            bindIcon(view, data.icon)
        } else {
            bindIconRes(view, data.iconRes)
        }
        bindName(view, data.name)
    }

    private fun bindIcon(view: View, icon: String) {
        icon?.let {
            view.findViewById<ThingImageView>(R.id.icon)?.load(it)
        }
    }

    private fun bindIconRes(view: View, icon: Int) {
        // Zero means no resource, so the previous image is kept rather than cleared.
        if (icon != 0) {
            view.findViewById<ThingImageView>(R.id.icon)?.setImageResource(icon)
        }
    }

    private fun bindName(view: View, name: String?) {
        textView?.text = name
    }

    override fun provideThemeTag(): String = "simple"

    override fun provideThemeView(view: View): View = view

    /**
     * Clears both cached views so the next bind starts from a blank icon and text.
     */
    override fun reset(view: View) {
        iconView?.setImageDrawable(null)
        textView?.text = null
    }

    override fun onItemViewVisible(visible: Boolean) {
        // Only type 5 cards with entranceType 0 act; a missing cardInfo gives -1 and a missing
        // content id returns early.
        if (getType() == 5 && visible) {
            val entranceType = getCurrentData().cardInfo?.entranceType ?: -1
            if (entranceType == 0) {
                val miniAppId = getCurrentData().cardContentId ?: return
                logHome("HomeSimpleSmallCard preDownloadMiniApp miniAppId: $miniAppId")
                miniAppPreService?.removePreloadApps(
                    listOf(
                        miniAppId
                    )
                )
            }
        }

    }


}
