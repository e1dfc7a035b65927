/*
 * Base for home-page card controllers: it inflates a card layout into a container, binds a
 * HomeCardData to it, and routes taps, long presses and option menus to an ICardActionController.
 * createAndAddChild must run before bindView, because it sets the card view and creates a cover
 * view beside it. bindView must run before any click, since the click handlers read the stored
 * card data. Binding casts the card's payload to T and hands it to the overridable bindData
 * overloads, then dims the card or shows the cover when the card is invalid. The edit option
 * records where the card sits in the surrounding RecyclerView, discounting special positions that
 * come before it.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleStaggeredLayoutManager
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.HomeAdvAdapter
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.vibrate
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.HomeExtKt
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * T is the type that HomeCardData.data is cast to during binding; the cast is unchecked, so T must
 * match what the card data actually holds.
 */
internal abstract class BaseViewController<T>(val type: Int,@LayoutRes private val layout: Int,
                                              val controller: ICardActionController,
                                              val editMode: Boolean) : ViewController, View.OnLongClickListener,
    View.OnClickListener {
    /**
     * Set once in onViewInflated; reading it before createAndAddChild throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var view: View
    private val service: AbsHomeAdvCardService? by lazy { serviceOf(AbsHomeAdvCardService::class) }

    //data
    private lateinit var cardData: HomeCardData
    /**
     * Overlay created beside the card view; it is shown instead of dimming when an invalid card is
     * bound in dark mode.
     */
    private lateinit var coverView: View


    /**
     * bind data
     *
     */
    open fun bindData(view: View, data: T, cardValid: Boolean) {
        // DO NOTHING
    }

    /**
     * Bind the data along with the payload.
     */
    open fun bindDataWithPayload(view: View, data: T, changed: List<String>, cardValid: Boolean) {
        // DO NOTHING
    }

    /**
     * Stores the data before binding, so onClick and onLongClick see the latest card.
     */
    final override fun bindView(data: HomeCardData, payloads: List<Any>?) {
        cardData = data
        bindStep2(data, payloads, data.isCardValid)
    }

    /**
     * Null payload data resets the view. Otherwise a full bind runs when there are no payloads,
     * and a partial bind runs with only the first payload, which is expected to be a list of
     * changed keys.
     */
    open fun bindData(view: View, data: T?, payloads: List<Any>?, cardValid: Boolean) {
        if (data == null) {
            reset(view)
        } else {
            if (payloads.isNullOrEmpty()) {
                bindData(view, data, cardValid)
            } else {
                @Suppress("Unchecked_CAST")
                bindDataWithPayload(view, data, payloads[0] as List<String>, cardValid)
            }

        }
    }

    open fun reset(view: View) {

    }

    /**
     * Invalid cards are dimmed to 20% opacity in light mode, or covered by coverView in dark mode;
     * a valid card restores full opacity and hides the cover.
     */
    private fun bindStep2(data: HomeCardData, payloads: List<Any>?, cardValid: Boolean) {
        bindData(view, data.data as T, payloads, cardValid)
        if (!cardValid) {
            if(!isDarkMode()) {
                view.alpha = 0.2f
            }else{
                coverView.visibility = View.VISIBLE
                coverView.bringToFront()
            }
        } else {
            view.alpha = 1.0f
            coverView.visibility = View.GONE
        }
    }

    /**
     * Read once, when the cover is created at inflation; later changes to this value do not affect
     * an existing cover.
     */
    open val coverViewBackground: Int
        get() = R.drawable.home_adv_card_disable_cover

    /**
     * Default card corner radius.
     */
    override val cardRadius: Float
        get() = HomeExtKt.d(com.calverex.smart.theme.R.dimen.c)

    override fun canDelete(): Boolean {
        return true
    }

    /**
     * create and add child view to container
     */
    final override fun createAndAddChild(
        container: ViewGroup,
        layoutParams: ViewGroup.LayoutParams
    ): View {
        // Inflated without attaching, so it can be added with the caller-supplied layoutParams.
        val inflate = LayoutInflater.from(container.context).inflate(layout, container, false)
        container.addView(inflate, layoutParams)
        onViewInflated(inflate)
        return inflate
    }

    private fun onViewInflated(view: View) {
        this.view = view
        // Outside edit mode, taps and long presses go to this controller; in edit mode the long
        // press only vibrates and is consumed.
        if (!editMode) {
            this.view.setOnLongClickListener(this)
            this.view.setOnClickListener(this)
        } else {
            view.setOnLongClickListener {
                val context = it.context
                vibrate(context)
                true
            }
        }
        this.onViewCreated(this.view)

        // The cover is added to the card's parent after the card, with the same layout params, so
        // it overlaps the card; this relies on the card already sitting in a ViewGroup.
        coverView = View(view.context)
        coverView.id = R.id.shell_item_cover
        coverView.visibility = View.GONE
        coverView.setBackgroundResource(this.coverViewBackground)
        (view.parent as ViewGroup).addView(coverView, view.layoutParams)
    }

    override fun getSupportedOptions(data: HomeCardData): List<Option>? {
        // Only server-type cards get the edit and remove menu; null means no options.
        if (data.isServerType) {
            return getDefaultOptions(data)
        } else {
            return null
        }
    }

    /**
     * Template built on first use from the inflated view's context, so the view must exist by
     * then; getDefaultOptions builds per-call options from it.
     */
    private val removeOption by lazy {
        val context = view.context
        Option(
            HomeExtKt.f(R.string.home_adv_remove_widget),
            ContextCompat.c(
                context ?: MicroContext.b(),
                com.calverex.smart.theme.R.color.b
            ),
            -1,
            null,
            null
        )
    }

    private val editOption by lazy {
        // Clicking passes the Location stored by getDefaultOptions to editHome; if it is absent,
        // both index and distance fall back to NO_POSITION.
        Option(
            HomeExtKt.f(R.string.home_adv_edit_home),
            ContextCompat.c(
                view.context ?: MicroContext.b(),
                com.calverex.smart.uispecs.R.color.u
            ),
            -1,
            null,
            { _, o ->
                val data = o.data as Location?
                controller.editHome(data?.index ?: RecyclerView.NO_POSITION,
                    data?.distance ?: RecyclerView.NO_POSITION)
            }
        )
    }

    /**
     * Climbs to the ancestor that is a direct RecyclerView child; if there is none, both fields
     * are NO_POSITION. Otherwise the adapter position goes through the layout manager's B to give
     * `to`, and z(to) gives a view whose decorated top becomes the distance once special positions
     * before `to` are discounted. If that view is null, the distance is 0.
     */
    private fun getCurrentLocation(): Location {
        val recyclerViewDirectChild = getRecyclerViewDirectChild(view)
        return if (recyclerViewDirectChild != null) {
            val recyclerView = recyclerViewDirectChild.parent as RecyclerView
            val layoutManager = recyclerView.layoutManager as SimpleStaggeredLayoutManager

            val position = recyclerView.getChildAdapterPosition(recyclerViewDirectChild)
            val to = layoutManager.B(position)
            val firstChildView = layoutManager.z(to)
            if (firstChildView != null) {
                val specialPositions = findSpecialPositionsBeforeTarget(
                    recyclerView,
                    to
                )

                val realLocation = getRealLocation(
                    to, layoutManager.getDecoratedTop(
                        firstChildView
                    ), specialPositions
                )
                realLocation
            } else {
                Location(to, 0)
            }
        } else {
            Location(RecyclerView.NO_POSITION, RecyclerView.NO_POSITION)
        }
    }


    /**
     * Collects two kinds of entries before target. The first loop scans only attached children and
     * takes those tagged edit_mode_ignore_this, using their decorated height as the distance. The
     * second loop walks every adapter index below target and adds card type 101 items with
     * distance 0.
     */
    private fun findSpecialPositionsBeforeTarget(
        recyclerView: RecyclerView,
        target: Int
    ): List<Location> {
        val result = ArrayList<Location>()
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val layoutManager = recyclerView.layoutManager as SimpleStaggeredLayoutManager
            val absolutePosition = recyclerView.getChildAdapterPosition(child)
            if (absolutePosition < target) {
                if (child.getTag(R.id.edit_mode_ignore_this) != null) {
                    result.add(
                        Location(
                            absolutePosition, (layoutManager.getDecoratedBottom(child) - layoutManager.getDecoratedTop(
                                child
                            ))
                        )
                    )
                }
            }
        }

        val adapter = recyclerView.adapter as HomeAdvAdapter
        for (i in 0 until target) {
            val item = adapter.getItem(i)
            // cards of type 101 always count as special positions
            if (item?.cardType == 101) {
                // Skips indices already taken from the tagged children, so each position is
                // subtracted only once.
                if (!result.any { it.index == i }) {
                    result.add(Location(i, 0))
                }
            }
        }
        return result
    }

    /**
     * Each special position moves the index back by one and subtracts its distance. Example: to 5,
     * top 300, and specials (1, 120) and (3, 0) give Location(3, 180).
     */
    private fun getRealLocation(
        to: Int,
        top: Int,
        specialPositions: List<Location>
    ): Location {
        if (specialPositions.isEmpty()) {
            return Location(to, top)
        } else {
            var servicePosition = to
            var finalDistance = top
            specialPositions.forEach {
                servicePosition -= 1
                finalDistance -= it.distance
            }
            return Location(servicePosition, finalDistance)
        }
    }

    /**
     * Walks up parents recursively and returns null if the chain ends without reaching a
     * RecyclerView.
     */
    private fun getRecyclerViewDirectChild(view: View): View? {
        val parent = view.parent as View?
        if (parent is RecyclerView) {
            return view
        } else {
            if (parent != null) return getRecyclerViewDirectChild(parent) else {
                return null
            }
        }
    }

    final override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        // An invalid card offers only deletion in a dialog; confirming deletes the stored card,
        // and the normal click path is skipped.
        if (!cardData.isCardValid) {
            FamilyDialogUtils.n(
                v.context,
                HomeExtKt.f(R.string.home_adv_card_invaild_tips),
                "",
                HomeExtKt.f(R.string.home_adv_card_delete),
                "",
                object : BooleanConfirmAndCancelListener() {
                    override fun onCancel(obj: Any?): Boolean {
                        return true
                    }

                    override fun onConfirm(obj: Any?): Boolean {
                        controller.deleteCard(cardData)
                        return true
                    }
                })
            return
        }
        // Subclasses claim the tap by returning true from onCardClicked; otherwise the controller
        // handles it.
        val onCardClicked = onCardClicked(v, cardData)
        if (!onCardClicked) {
            controller.onClicked(cardData)
        }
    }

    open fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        return false
    }

    val currentData: HomeCardData
        get() = cardData

    /**
     * Returning true consumes the event, so no click fires after the long press.
     */
    override fun onLongClick(v: View): Boolean {
        val context = v.context
        vibrate(context)
        controller.onLongPressed(v, this, cardData)
        ViewTrackerAgent.onLongClick(v)
        return true
    }

    open fun onViewCreated(view: View) {

    }

    /**
     * Builds new Option instances from the lazy templates and attaches per-call data. The edit
     * option carries the location computed now, and the remove option carries this card and
     * deletes it when chosen.
     */
    fun getDefaultOptions(cardData: HomeCardData): ArrayList<Option> {
        val editOption = Option(editOption).apply {
            data = getCurrentLocation()
        }

        val removeOption = Option(removeOption).apply {
            data = cardData
            clickListener = BiConsumer { _, o ->
                controller.deleteCard(o.data as HomeCardData)
            }
        }
        return arrayListOf(editOption, removeOption)
    }

    /**
     * default is nothing
     */
    override fun provideThemeTag(): String? {
        return null
    }

    /**
     * default is nothing
     */
    override fun provideThemeView(view: View): View? {
        return null
    }

    /**
     * Every card gets a plain FrameLayout container unless a subclass overrides this.
     */
    override fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup {
        return FrameLayout(context)
    }
}
