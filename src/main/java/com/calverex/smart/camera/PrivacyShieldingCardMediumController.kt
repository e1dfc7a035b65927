/*
 * Drives a home-screen card that switches home privacy shielding on or off through
 * PanelMoreBusiness. PrivacyShieldingMediumCard builds this controller, which registers itself
 * with the given lifecycle owner when constructed; the card's detachController removes it again.
 * onViewCreated finds the views, tints the title and both button backgrounds from ThingTheme, and
 * wires the handlers, while bindData later loads the icon from PrivacyShieldingCardData. Outside
 * edit mode, the open and close buttons each send the request, log one event and show a toast.
 * Long presses on either button are passed on to the card view.
 */
package com.calverex.smart.camera

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.tangram.utils.EventUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.loadImage
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isLightColor
import com.calverex.smart.uispecs.component.util.VibrateUtil
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.FamilyToastUtil
import com.calverex.smart.widget.ThingImageView

/**
 * PrivacyShieldingMediumCard passes the same 12 to BaseUiCard and SmallDeviceCardStyle, so the
 * three values should change together.
 */
class PrivacyShieldingCardMediumController(
    controller: ICardActionController, editMode: Boolean, private val lifecycleOwner: LifecycleOwner
) : BaseViewController(12, R.layout.u2, controller, editMode),
    DefaultLifecycleObserver {
    /**
     * The view fields stay null until onViewCreated, and every use goes through a safe call, so
     * earlier calls such as bindData simply do nothing.
     */
    private var iconView: ThingImageView? = null
    private var closeButton: View? = null
    private var titleView: TextView? = null
    private var openButton: View? = null

    private val business = PanelMoreBusiness()

    private val familyService = MicroContext.a<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * Both buttons send this same id, and only the isOpen value ("true" or "false") tells the two
     * events apart.
     */
    private val eventId = "thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr"

    init {
        // This registration is undone only by PrivacyShieldingMediumCard.detachController; until
        // then the lifecycle keeps a reference to this controller.
        lifecycleOwner.lifecycle.addObserver(this)
    }


    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        logd { "bindData: $data" }
        (data as? PrivacyShieldingCardData)?.run {
            iconView?.loadImage(this.icon)
        }
    }

    override fun bindDataWithPayload(
        view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean
    ) {
        logd { "bindDataWithPayload: $data" }
    }

    override fun canEnlarge(): Boolean = true

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        // Whatever familyService.r2() returns is converted to a string and added under homeId; the
        // method returns true in every case.
        UrlRouter.open(
            view.context, cardData.cardInfo?.link, Bundle().apply {
                putString("homeId", familyService.r2().toString())
            }
        )
        return true
    }

    override fun onViewCreated(view: View) {
        iconView = view.findViewById(R.id.T3)

        closeButton = view.findViewById(R.id.G7)
        titleView = view.findViewById(R.id.H7)
        // Picks the n1 colour of B3() when ThingTheme.b3 is light and that of B1() otherwise, so
        // the same check also decides the button tints below.
        titleView?.setTextColor(
            if (ThingTheme.b3.isLightColor())
                ThingTheme.B3().n1
            else
                ThingTheme.B1().n1
        )

        val closeBg = ContextCompat.getDrawable(view.context, R.drawable.b)
        closeBg?.let {
            // mutate() gives this view its own drawable state, so setColor does not tint other
            // views that load the same resource; a drawable that is not a GradientDrawable is used
            // untinted.
            if (it is GradientDrawable) {
                (it.mutate() as GradientDrawable).setColor(if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n7 else ThingTheme.b1)
            }
            closeButton?.background = it
        }
        // Taps go through ViewUtil.h with 2000 as an argument, and long presses are routed
        // separately to onCloseLongClicked.
        closeButton?.let { button -> ViewUtil.h(button, 2000) { onCloseClicked(view, it) } }
        closeButton?.setOnLongClickListener { onCloseLongClicked(it) }


        openButton = view.findViewById(R.id.I7)

        val openBg = ContextCompat.getDrawable(view.context, R.drawable.c)
        openBg?.let {
            if (it is GradientDrawable) {
                (it.mutate() as GradientDrawable).setColor(if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n7 else ThingTheme.b1)
            }
            openButton?.background = it
        }
        openButton?.let { button -> ViewUtil.h(button, 2000) { onOpenClicked(view, it) } }
        openButton?.setOnLongClickListener { onOpenLongClicked(it) }
    }


    /**
     * onLongClick 事件透传到 View
     *
     * @param view 目标事件View
     */
    private fun onOpenLongClicked(view: View?): Boolean {
        // This uses the controller's card view rather than the pressed button, so a long press on
        // a button acts like a long press on the card.
        this.view?.performLongClick()
        return true
    }

    private fun onOpenClicked(view: View, it: View) {
        // In edit mode a tap has no effect: no vibration, request, event or toast.
        if (!editMode) {
            VibrateUtil.vibrate()
            // The callback is null, so the toast below appears straight after the request is sent
            // and does not depend on its result.
            business.setHomePrivacyShielding(familyService.r2(), true, null)
            EventUtil.event(eventId, mutableMapOf<String, String>().apply { put("isOpen", "true") })
            FamilyToastUtil.showToast(
                view.context,
                view.context.getString(com.calverex.smart.ipc.camera.ui.R.string.Va)
            )
        }
    }

    /**
     * onLongClick 事件透传到 View
     *
     * @param view 目标事件View
     */
    private fun onCloseLongClicked(view: View?): Boolean {
        this.view?.performLongClick()
        return true
    }

    private fun onCloseClicked(view: View, it: View) {
        if (!editMode) {
            VibrateUtil.vibrate()
            // Mirrors onOpenClicked with false in place of true, and shows the same toast string
            // Va.
            business.setHomePrivacyShielding(familyService.r2(), false, null)
            EventUtil.event(eventId, mutableMapOf<String, String>().apply { put("isOpen", "false") })

            FamilyToastUtil.showToast(
                view.context,
                view.context.getString(com.calverex.smart.ipc.camera.ui.R.string.Va)
            )
        }
    }

    companion object
}
