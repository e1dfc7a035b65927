/*
 * Screen that shows one service message in full. onCreate inflates the layout, sets up the toolbar
 * and the scroll listener, subscribes to the view model, and only then asks it to load the bean
 * passed in the intent. Each detailData emission clears item_container and appends the sections
 * again in a fixed order: title, property rows, dispatch note and footer, divider, images, and
 * receiver note and footer. As the content scrolls, the toolbar background, title and back icon
 * blend from the accent colors to the page colors. backIcon is shared state: initViews sets it and
 * applyToolbarFraction tints it.
 */
package com.tuya.security.vas.message.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.maintenance.view.KVLayout
import com.calverex.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.security.vas.ui.R
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorEvaluator
import unnamed.GridSpacingDecoration
import unnamed.LightStatusBarUtil
import unnamed.MessageImageAdapter
import unnamed.MessageKind
import unnamed.MessageKindResources
import com.calverex.security.vas.message.ui.ServiceMessageDetail
import com.calverex.security.vas.message.viewmodel.ServiceMessageDetailViewModel
import unnamed.StatusBarUtil
import unnamed.TradeMode
import unnamed.TradeModeStrings

class ServiceMessageDetailActivity : BaseActivity() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel by viewModels<ServiceMessageDetailViewModel>()
    /**
     * Blends two colors by a fraction between 0 and 1; used for the toolbar background, the title
     * and the back icon.
     */
    private val barEvaluator = ColorEvaluator()
    /**
     * Set only in initViews; while null, applyToolbarFraction skips tinting the icon.
     */
    private var backIcon: Drawable? = null

    override fun getPageName(): String =
        ServiceMessageDetailActivity::class.java.name

    /**
     * Uses the accent color so the status bar matches the toolbar at scroll fraction 0.
     */
    override fun initSystemBarColor() {
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.theme_color_accent),
            true,
            true
        )
    }

    /**
     * Looks up views by id, so it must run after setContentView.
     */
    protected fun initViews() {
        findViewById<ActivityToolBar>(R.id.tool_bar).let { toolBar ->
            toolBar.setCenterTitle(getString(R.string.hs_service_message_detail))
            toolBar.setCenterTitleColor(ContextCompat.getColor(this, R.color.theme_toolbar_title))
            (ResourcesCompat.getDrawable(
                toolBar.resources,
                R.drawable.vas_ic_back,
                null
            ) ?: throw Resources.NotFoundException()).let {
                // Mutating the wrapped drawable gives it its own state, so tinting it does not
                // change other users of the same resource.
                DrawableCompat.wrap(it).mutate().apply {
                    toolBar.findViewById<ImageView>(R.id.toolbar_left_iv).setImageDrawable(this)
                    // Kept so that every later scroll can re-tint the same icon instance.
                    backIcon = this
                }
            }
            toolBar.setLeftImageOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                finish()
            }
            toolBar.setRightText("")
            findViewById<ActivityToolBar>(R.id.tool_bar)
                .setBackgroundResource(R.color.theme_color_accent)
            // Starts fully at the accent colors, which matches the top of the scroll.
            applyToolbarFraction(0f)
        }
        // The fraction is scrollY divided by the title container height, capped at 1; with a
        // height of 200, scrollY 50 gives 0.25 and scrollY 400 gives 1.
        findViewById<NestedScrollView>(R.id.load_state_content)
            .setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                applyToolbarFraction(
                    (scrollY.toFloat() / findViewById<LinearLayout>(R.id.title_container).height).coerceAtMost(
                        1.0f
                    )
                )
            }
    }

    /**
     * Observers are registered before loadDetail, so the view model's first emission is delivered
     * to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vas_service_message_activity_message_detail)
        initViews()
        observeViewModel()
        viewModel.loadDetail(getMessageDetail())
    }

    /**
     * Returns null when the extra is missing or is not a ServiceMessageBean, and the view model
     * then receives null.
     */
    private fun getMessageDetail(): ServiceMessageBean? {
        return intent?.getSerializableExtra("messageDetail") as? ServiceMessageBean
    }

    private fun observeViewModel() {
        // Every emission rebuilds the whole detail through bindDetail.
        viewModel.detailData.observe(this, {
            bindDetail(it)
        })
        // Each route event navigates with this activity as its context.
        viewModel.getRouteEvents().observe(this, { event ->
            event.navigate(this)
        })
    }

    @SuppressLint("StringFormatInvalid")
    private fun bindDetail(detail: ServiceMessageDetail?) {
        // Clearing first stops repeated emissions from stacking sections; a null detail leaves the
        // container empty.
        findViewById<LinearLayout>(R.id.item_container).removeAllViews()
        if (detail == null) {
            return
        }
        // The header icon and title are set only when messageType is non-null, and both always use
        // MessageKind.DEFAULT.
        detail.messageType()?.let { type ->
            findViewById<ImageView>(R.id.message_header_icon).apply {
                val kind = MessageKind.DEFAULT
                setImageResource(MessageKindResources.iconOf(kind, type))
            }
            findViewById<TextView>(R.id.message_header).apply {
                val kind = MessageKind.DEFAULT
                text = MessageKindResources.titleOf(kind, type)
            }
        }
        detail.title().let { title ->
            if (!title.isNullOrBlank()) {
                addTitle(title)
            }
        }
        // Each Triple holds a label string id, the value text and a multiline flag. The trade,
        // floor and area rows are always added, with an empty value when unknown. Address and
        // contacts rows are added only when present.
        mutableListOf<Triple<Int, String, Boolean>>().apply {
            add(
                Triple(
                    R.string.hs_location_trade,
                    getString(TradeModeStrings.stringIdOf(TradeMode.DEFAULT, detail.tradeMode())),
                    false
                )
            )
            // -99 and -1 mark an unknown floor and area
            add(
                Triple(
                    R.string.hs_message_floor,
                    if (detail.floor() != -99) getString(R.string.hs_message_floor_unit, detail.floor()) else "",
                    false
                )
            )
            // For example, an area of 120 is formatted through hs_message_area_unit, and -1 shows
            // an empty value.
            add(
                Triple(
                    R.string.hs_message_area,
                    if (detail.area() != -1) getString(R.string.hs_message_area_unit, detail.area()) else "",
                    false
                )
            )
            detail.address().let { address ->
                if (!address.isNullOrBlank()) {
                    add(Triple(R.string.hs_message_address, address, false))
                }
            }
            detail.contacts().let { contacts ->
                if (!contacts.isNullOrEmpty()) {
                    // Contacts are joined one per line and flagged multiline, so they get wider
                    // line spacing.
                    add(Triple(R.string.hs_message_contacts, contacts.joinToString("\n"), true))
                }
            }
        }.let { properties ->
            if (properties.isNotEmpty()) {
                addProperties(properties)
            }
        }
        // The dispatcher's remark goes above its footer. In the footer, a missing name becomes
        // "-", and "kk" prints the hour as 1 to 24.
        detail.dispatchRemark().let {
            if (!it.isNullOrBlank()) {
                addQuote(it)
            }
        }
        addFooter(
            getString(
                R.string.hs_message_dispatcher_info,
                detail.dispatcherName() ?: "-",
                DateFormat.format("yyyy.MM.dd kk:mm:ss", detail.dispatchTime())
            )
        )
        // Separates the dispatch section above from the receiver section below.
        addDivider()
        // Images, the receiver's remark and the receiver footer follow in the same pattern as the
        // dispatch section.
        detail.images().let { images ->
            if (!images.isNullOrEmpty()) {
                addImages(images)
            }
        }
        detail.receiverRemark().let {
            if (!it.isNullOrBlank()) {
                addQuote(it)
            }
        }
        addFooter(
            getString(
                R.string.hs_message_receiver_info,
                detail.receiverName() ?: "-",
                DateFormat.format("yyyy.MM.dd kk:mm:ss", detail.completeTime())
            )
        )
    }

    /**
     * Inflated with attachToRoot false so it gets the container's layout params, then added by
     * hand.
     */
    private fun addTitle(title: String) {
        findViewById<LinearLayout>(R.id.item_container).let { container ->
            layoutInflater.inflate(
                R.layout.vas_service_message_view_detail_title,
                container,
                false
            ).let { view ->
                container.addView(view)
                view.findViewById<TextView>(R.id.message_detail_title).text = title
            }
        }
    }

    /**
     * Puts all rows in one KVLayout. Each row's key and value TextViews are inflated with the
     * KVLayout as parent for their layout params, then paired through addKeyValue.
     */
    protected fun addProperties(properties: List<Triple<Int, String, Boolean>>) {
        findViewById<LinearLayout>(R.id.item_container).let { container ->
            layoutInflater.inflate(R.layout.vas_service_message_view_detail_props, container, false)
                .let { view ->
                    (view as KVLayout).apply {
                        container.addView(this)
                        properties.forEach { (label, value, multilines) ->
                            layoutInflater.inflate(
                                R.layout.vas_service_message_view_detail_prop_key,
                                this,
                                false
                            ).let {
                                (it as TextView).also {
                                    it.setText(label)
                                }
                            }.let { keyView ->
                                layoutInflater.inflate(
                                    R.layout.vas_service_message_view_detail_prop_value,
                                    this,
                                    false
                                ).let { view ->
                                    (view as TextView).also { valueView ->
                                        valueView.text = value
                                        // A multiplier of 1.5 spaces out multiline values; 1.0 is
                                        // set explicitly for the other rows.
                                        if (multilines) {
                                            valueView.setLineSpacing(
                                                0f, 1.5f
                                            )
                                        } else {
                                            valueView.setLineSpacing(
                                                0f, 1.0f
                                            )
                                        }
                                    }
                                }.let { valueView ->
                                    addKeyValue(keyView, valueView)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Adds a quoted remark block; the caller skips blank text.
     */
    private fun addQuote(quote: String) {
        findViewById<LinearLayout>(R.id.item_container).let { container ->
            layoutInflater.inflate(
                R.layout.vas_service_message_view_detail_quote,
                container,
                false
            ).let { view ->
                container.addView(view)
                view.findViewById<TextView>(R.id.message_detail_quote).text = quote
            }
        }
    }

    /**
     * Adds a footer line holding preformatted person and time text.
     */
    protected fun addFooter(footer: String) {
        findViewById<LinearLayout>(R.id.item_container).let { container ->
            layoutInflater.inflate(
                R.layout.vas_service_message_view_detail_footer,
                container,
                false
            ).let { view ->
                container.addView(view)
                view.findViewById<TextView>(R.id.message_detail_footer).text = footer
            }
        }
    }

    /**
     * Passing only a root attaches the inflated divider directly to the container, because
     * attachToRoot defaults to true.
     */
    private fun addDivider() {
        findViewById<LinearLayout>(R.id.item_container).let { container ->
            layoutInflater.inflate(R.layout.vas_service_message_view_detail_divider, container)
        }
    }

    /**
     * Shows at most the first nine images in a three-column grid; with 12 images, only indices 0
     * to 8 are shown. Item clicks pass the image and its index to the view model.
     */
    protected fun addImages(images: List<String>) {
        findViewById<LinearLayout>(R.id.item_container).let { container ->
            layoutInflater.inflate(
                R.layout.vas_service_message_view_detail_images,
                container,
                false
            ).let { view ->
                container.addView(view)
                view.findViewById<RecyclerView>(R.id.message_detail_images).let { recyclerView ->
                    recyclerView.layoutManager =
                        GridLayoutManager(this, 3)
                    recyclerView.adapter =
                        MessageImageAdapter(
                            images.subList(
                                0,
                                images.size.coerceAtMost(9)
                            )
                        )
                        .apply {
                            setOnItemClick { image, index ->
                                viewModel.onImageClick(image, index)
                            }
                        }
                    // A fresh RecyclerView is inflated on each bind, so this decoration is added
                    // only once per list.
                    recyclerView.addItemDecoration(
                        GridSpacingDecoration(
                            3,
                            resources.getDimensionPixelOffset(R.dimen.dp_10)
                        )
                    )
                }
            }
        }
    }

    /**
     * A fraction of 0 gives the accent colors and 1 gives the page colors, with values in between
     * blended. The status bar call receives true only above 0.8, so 0.85 gives true and 0.8 gives
     * false.
     */
    private fun applyToolbarFraction(fraction: Float) {
        findViewById<ActivityToolBar>(R.id.tool_bar).setBackgroundColor(
            barEvaluator.evaluate(
                fraction,
                ContextCompat.getColor(this, R.color.theme_color_accent),
                ContextCompat.getColor(this, R.color.theme_page_background)
            )
        )
        findViewById<ActivityToolBar>(R.id.tool_bar).setCenterTitleColor(
            barEvaluator.evaluate(
                fraction,
                ContextCompat.getColor(this, R.color.theme_color_accent_txt),
                ContextCompat.getColor(this, R.color.theme_page_title)
            )
        )
        backIcon?.let { icon ->
            DrawableCompat.setTint(
                icon,
                barEvaluator.evaluate(
                    fraction,
                    ContextCompat.getColor(this, R.color.theme_color_btn),
                    ContextCompat.getColor(this, R.color.theme_page_btn)
                )
            )
            // Redraws the icon so the new tint shows at once.
            icon.invalidateSelf()
        }
        LightStatusBarUtil.setLight(window, fraction > 0.8f)
    }

    companion object
}
