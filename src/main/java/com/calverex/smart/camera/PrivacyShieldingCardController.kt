/*
 * Drives the privacy shielding card view: on view creation it themes the title, tints the open and
 * close rows, and wires their clicks and long presses. A tap on the open or close row calls
 * business.setHomePrivacyShielding with true or false, logs an event, and shows the same toast. A
 * card tap opens the card's link with the r2() value as "homeId". Each instance registers itself
 * on the owner's lifecycle at construction, and PrivacyShieldingCard is responsible for removing
 * it.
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

class PrivacyShieldingCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner,
) : BaseViewController(
    12,
    R.layout.t2,
    controller,
    editMode, ), DefaultLifecycleObserver {

    companion object {
        private const val KEY_IS_OPEN = "isOpen"
    }

    private var titleView: TextView? = null
    private var privacyShieldingIv: ThingImageView? = null

    private var openRow: View? = null
    private var closeRow: View? = null

    /**
     * Each controller instance creates its own PanelMoreBusiness.
     */
    private val business = PanelMoreBusiness()

    private val familyService =
        MicroContext.a<AbsFamilyService>(AbsFamilyService::class.java.name)
    private val eventId: String = "thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr"

    /**
     * Registration happens at construction, not in onViewCreated. The instance stays attached
     * until PrivacyShieldingCard removes it in createController or release.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }



    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun canReduce(): Boolean {
        return true
    }

    override fun onViewCreated(view: View) {
        titleView = view.findViewById(R.id.H7)
        privacyShieldingIv = view.findViewById(R.id.T3)
        // The close row is set up before the open row is looked up, and both rows then get the
        // same background, click and long-click treatment.
        closeRow = view.findViewById(R.id.G7)

        // Update title color based on theme
        val color = if (ThingTheme.b3.isLightColor()) {
            ThingTheme.B3()
        } else {
            ThingTheme.B1()
        }
        titleView?.setTextColor(color.n1)

        // Close privacy row background, tinted by theme
        val closePrivacyDrawable = ContextCompat.getDrawable(view.context, R.drawable.b)
        // If the drawable cannot be loaded, the row keeps its layout background.
        if (closePrivacyDrawable != null) {
            val bgColor = if (ThingTheme.b3.isLightColor()) {
                ThingTheme.B3().n7
            } else {
                ThingTheme.b1
            }
            // A drawable that is not a GradientDrawable is still applied, just without the theme
            // tint.
            if (closePrivacyDrawable is GradientDrawable) {
                // mutate() gives this drawable its own state, so setColor does not change other
                // drawables loaded from the same resource.
                val mutable = closePrivacyDrawable.mutate() as GradientDrawable
                mutable.setColor(bgColor)
            }
            closeRow?.background = closePrivacyDrawable
        }
        // The handler gets the root view, not the row, so the toast uses the root view's context.
        closeRow?.let { ViewUtil.h(it, 2000) {
            onCloseClick(view)
        } }
        // The listener returns true on its own, so the helper's return value is ignored.
        closeRow?.setOnLongClickListener {
            onCloseLongClick(it)
            true
        }

        openRow = view.findViewById(R.id.I7)

        // Open privacy row background, tinted by theme
        val openPrivacyDrawable = ContextCompat.getDrawable(view.context, R.drawable.c)
        if (openPrivacyDrawable != null) {
            val bgColor = if (ThingTheme.b3.isLightColor()) {
                ThingTheme.B3().n7
            } else {
                ThingTheme.b1
            }
            if (openPrivacyDrawable is GradientDrawable) {
                val mutable = openPrivacyDrawable.mutate() as GradientDrawable
                mutable.setColor(bgColor)
            }
            openRow?.background = openPrivacyDrawable
        }
        openRow?.let { ViewUtil.h(it, 2000) {
            onOpenClick(view)
        } }
        openRow?.setOnLongClickListener {
            onOpenLongClick(it)
            true
        }

    }

    private fun onOpenLongClick(it: View): Boolean {
        // Forwards a long press on a row to the inherited view, so a press on either row goes
        // through the same long-press handling as that view.
        view?.performLongClick()
        return true
    }

    private fun onOpenClick(it: View) {
        // In edit mode a tap does nothing: no vibration, request, event or toast.
        if (editMode) return
        VibrateUtil.vibrate()
        // The toast below follows immediately, and no result of this call is checked.
        business.setHomePrivacyShielding(familyService.r2(), true, null)
        // The map sends the state as the string "true", and onCloseClick sends "false" under the
        // same key.
        EventUtil.event(eventId, mutableMapOf(
            KEY_IS_OPEN to "true")
        )
        FamilyToastUtil.showToast(it.context, it.context.getString(R.string.Va))
    }

    private fun onCloseLongClick(it: View): Boolean {
        view?.performLongClick()
        return true
    }

    /**
     * Mirrors onOpenClick with false, and both show the same R.string.Va toast.
     */
    private fun onCloseClick(it: View) {
        if (editMode) return
        VibrateUtil.vibrate()
        business.setHomePrivacyShielding(familyService.r2(), false, null)
        EventUtil.event(eventId, mutableMapOf(
            KEY_IS_OPEN to "false")
        )
        FamilyToastUtil.showToast(it.context, it.context.getString(R.string.Va))
    }

    override fun reset(view: View) {

    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        val data = Bundle()
        // The r2() value is turned into a string, so the target always receives "homeId" as a
        // String extra.
        data.putString("homeId", "${familyService.r2()}")
        UrlRouter.open(view.context, cardData.cardInfo?.link, data)
        // Returning true reports the click as handled whatever the router does with the link.
        return true
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // Only PrivacyShieldingCardData is bound. Null or any other diff type leaves the current
        // image unchanged.
        if (data is PrivacyShieldingCardData) {
            privacyShieldingIv?.loadImage(data.icon)
        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
    }

}
