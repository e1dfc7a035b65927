/*
 * Drives a card view from a layout resource. createAndAddChild inflates and stores the view, and
 * in normal mode it registers this controller as the click listener. bindView records the position
 * and data, then calls reset, bindData or bindDataWithPayload. onClick needs bindView to have run
 * first, and it checks edit mode and card validity before handing the tap on.
 */
package com.calverex.smart.home.adv.api.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

abstract class BaseViewController(private val type: Int,
                                  private val layout: Int,
                                  @get:JvmName("controllerProperty") val controller: ICardActionController,
                                  @get:JvmName("editModeProperty") val editMode: Boolean
) : ViewController, OnLongClickListener,
    OnClickListener {

    /**
     * Only bindView sets this. Reading it earlier, through onClick, currentData or getCurrentData,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cardData: HomeCardData
    private var mPosition = 0

    /**
     * The JVM accessor names are changed so they do not clash with the explicit getView and
     * setView below.
     */
    @get:JvmName("viewProperty") @set:JvmName("viewProperty")
    var view: View? = null

    val currentData: HomeCardData
        /**
         * Renamed for the same reason, since getCurrentData is declared explicitly below.
         */
        @JvmName("currentDataProperty") get() = cardData

    val currentPosition: Int
        @JvmName("currentPositionProperty") get() = mPosition

    open fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {

    }

    open fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
    }


    /**
     * Final so position and data are always recorded; subclasses bind content through bindData or
     * bindDataWithPayload instead. A card with no content data is reset; payloads give a partial bind.
     */
    final override fun bindView(
        position: Int,
        view: View,
        data: HomeCardData,
        payloads: List<Any>?
    ) {
        mPosition = position
        this.cardData = data
        // Prefers the view inflated by createAndAddChild and falls back to the passed view only
        // when none is stored.
        val child = this.view ?: view
        val content = data.data
        when {
            content == null -> reset(child)
            payloads.isNullOrEmpty() -> bindData(child, content, data.isCardValid())
            else -> bindDataWithPayload(child, content, payloads, data.isCardValid())
        }
    }

    open fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        return false
    }

    final override fun onClick(v: View) {
        // In edit mode a tap does nothing, and createAndAddChild does not register this listener
        // then.
        if (!editMode) {
            val cardData = this.cardData
            // An invalid card never reaches onCardClicked or controller.onClicked, because the
            // controller's dialog handles it instead.
            if (!cardData.isCardValid()) {
                controller.invaildCardDialog(v, cardData)
                return
            }
            // A subclass returns true to consume the tap, and false falls through to the
            // controller.
            if (!onCardClicked(v, cardData)) {
                controller.onClicked(cardData)
            }
        }
    }

    override fun canDelete(): Boolean {
        return true
    }

    override fun canReduce(): Boolean {
        return false
    }

    override fun canEnlarge(): Boolean {
        return false
    }

    override fun provideThemeTag(): String? {
        return null
    }

    override fun getCardRadius(): Float {
        return 0.0f
    }

    override fun provideThemeView(view: View): View? {
        return null
    }

    override fun provideContainerLayout(
        context: Context,
        cardType: Int,
        viewType: Int
    ): ViewGroup {
        return FrameLayout(context)
    }

    final override fun createAndAddChild(
        container: ViewGroup,
        layoutParams: ViewGroup.LayoutParams
    ): View {
        // Inflating with attachToRoot false and then calling addView makes the caller's
        // layoutParams replace those of the layout root.
        val child = LayoutInflater.from(container.context).inflate(layout, container, false)
        container.addView(child, layoutParams)
        this.view = child
        if (!editMode) {
            child.setOnClickListener(this)
        }
        // Runs after the view is stored, so getView already returns it here.
        onViewCreated(child)
        return child
    }

    override fun onLongClick(v: View): Boolean {
        // Forwards the press to the stored view and reports it as consumed even when no view is
        // stored.
        this.view?.apply {
            performLongClick()
        }
        return true
    }

    final override fun getSupportedOptions(data: HomeCardData): ArrayList<Option> {
        // Always returns a new empty list, and being final, subclasses cannot change this.
        return ArrayList()
    }

    /**
     * 不需要调用sdk的返回{op}的copy就可以，比如弹窗的删除弹窗
     */
    open fun ownSupportedOptions(data: HomeCardData, op: ArrayList<Option>): ArrayList<Option> {
        // Returns a new list, so adding or removing entries leaves op unchanged.
        return ArrayList(op)
    }

    override fun onItemViewVisible(visible: Boolean) {

    }

    final fun getView(): View? {
        return view
    }

    final fun setView(view: View?) {
        this.view = view
    }

    final fun getLayout() = layout

    final fun getCurrentPosition() = mPosition

    final fun getCurrentData(): HomeCardData {
        return cardData
    }

    final fun getController() = controller

    final fun getEditMode() = editMode

    final fun getType() = type

    open fun getCoverViewBackground(): Int {
        return 0
    }

    final fun getAppString(res: Int): String {
        return getResString(res)
    }

    open fun onViewCreated(view: View) {

    }


    open fun reset(view: View) {

    }
}
