/*
 * Renders a large home card for one space from a SpaceLargeCardData: a header line of environment
 * values, an IPC list, a horizontal scene list, a horizontal list of standard device items and an
 * empty-state block. onViewCreated must run before any bind. Through initViews it fills the
 * dimension fields, finds the child views and wires each RecyclerView with its item view
 * controllers, adapter, layout manager and spacing. bindData then takes the first UI model of each
 * kind from the card data, shows or hides each section to match, binds its click handling and
 * submits the models to the adapters; reset hides every section again. Taps navigate through
 * UrlRouter, long presses are forwarded to onLongClick, and in edit mode the taps, list scrolling
 * and show-more buttons are left off. As a lifecycle observer it is registered with the SDK event
 * bus from onCreate to onDestroy and asks the card action controller to refresh when a
 * RoomDeviceRefreshEvent arrives.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.adapter.SpaceLayoutAdapter
import com.calverex.smart.space.container.common.BaselineSpan
import com.calverex.smart.space.container.common.HorizontalPaddingSpan
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.controller.NoneItemViewController
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.view.LoadMoreRecyclerView
import com.calverex.smart.theme.ThingTheme
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * Acts both as the card's view controller and as a lifecycle observer. The lifecycleOwner supplies
 * the lifecycle it joins in onViewCreated and is handed to every adapter and item view controller
 * built here.
 */
class SpaceLargeCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(
    6,
    R.layout.footerLayout,
    controller,
    editMode
), DefaultLifecycleObserver {
    override fun onViewCreated(view: View) {
        SpaceLogUtil.log("SpaceLargeCardController>>>onViewCreated")
        // bindData reads the dimension fields that initViews sets, so this must run first. The
        // observer is added here, so event bus registration follows the owner's lifecycle rather
        // than the view's.
        initViews(view)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) {
        SpaceLogUtil.log("SpaceLargeCardController>>>bindData")
        // Null, or any other kind of card data, leaves the views exactly as the previous bind left
        // them.
        if (data !is SpaceLargeCardData) return

        with(view) {
            //端侧模块
            val envLayoutUIModel = data.getLayoutUIModels()
                .filterIsInstance<SpaceLargeCardEnvBasicSpaceLayoutUIModel>()
                .firstOrNull()
            // The header is rebound only when an env model exists; otherwise it keeps whatever the
            // last bind or reset left in it.
            if (envLayoutUIModel != null) {
                bindEnvData(
                    envLayoutUIModel = envLayoutUIModel,
                    isEditMode = editMode
                ) {
                    onLongClick(view)
                }
                submitEnvData(envLayoutUIModel)
            }
            // 4354 is the layout type of the ipc item
            val ipcLayoutUIModel =
                data.getLayoutUIModels().firstOrNull { it.getLayoutType() == 4354 }
            // The update functions take a "gone" flag, so a missing model hides the IPC list and a
            // present one shows it. The scene, standard and empty sections below use the same
            // inverted flag.
            updateIpcVisibility(ipcLayoutUIModel == null)
            if (ipcLayoutUIModel != null) {
                submitIpcData(ipcLayoutUIModel)
            }

            //场景模块
            val sceneLayoutUIModel = data.getLayoutUIModels()
                .filterIsInstance<SpaceLargeCardSceneSpaceLayoutUIModel>()
                .firstOrNull()
            updateSceneVisibility(sceneLayoutUIModel == null)
            if (sceneLayoutUIModel != null) {
                bindSceneData(
                    sceneLayoutUIModel = sceneLayoutUIModel,
                    isEditMode = editMode
                ) {
                    onLongClick(view)
                }
                submitSceneData(sceneLayoutUIModel)
            }

            //标准模块
            val standardLayoutUIModel = data.getLayoutUIModels()
                .filterIsInstance<SpaceLargeCardStandardSpaceLayoutUIModel>()
                .firstOrNull()
            updateStandardVisibility(standardLayoutUIModel == null)
            if (standardLayoutUIModel != null) {
                bindStandardData(
                    standardLayoutUIModel = standardLayoutUIModel,
                    isEditMode = editMode
                ) {
                    onLongClick(view)
                }
                submitStandardData(standardLayoutUIModel)
            }
            //默认
            val emptyLayoutUIModel = data.getLayoutUIModels()
                .filterIsInstance<SpaceLargeCardEmptySpaceLayoutUIModel>()
                .firstOrNull()
            // Each section is decided on its own, so the empty block can be visible at the same
            // time as any other section that has a model.
            updateEmptyVisibility(emptyLayoutUIModel == null)
            if (emptyLayoutUIModel != null) {
                // In edit mode bindEmptyClick returns before touching the view, so no tap or long
                // press is installed on the empty block.
                bindEmptyClick(isEditMode = editMode, vm = emptyLayoutUIModel) {
                    onLongClick(view)
                }
            }

        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Payload updates are only logged and change no views, so new content reaches the card
        // only through a full bindData.
        SpaceLogUtil.log("SpaceLargeCardController>>>bindDataWithPayload")
    }

    override fun onItemViewVisible(visible: Boolean) {
        SpaceLogUtil.log("SpaceLargeCardController>>>onItemViewVisible visible:$visible")
    }

    override fun reset(view: View) {
        with(view) {
            // Leaves every section hidden, so a following bindData reveals only what the new data
            // carries.
            resetHeaderViews()
            updateIpcVisibility(true)
            updateSceneVisibility(true)
            updateStandardVisibility(true)
            updateEmptyVisibility(true)
        }
    }

    /**
     * Fills the Delegates.notNull dimension fields and the nullable view fields. A view field
     * stays null when its id is absent from the inflated layout, which is why every later use goes
     * through ?.
     */
    private fun initViews(view: View) = with(view) {
        val iconColor = ThingTheme.getB3()
        iconPaddingRight = ThingTheme.getDimen(
            context,
            com.calverex.smart.base.R.dimen.iconPaddingRight
        ).toInt()
        // getDimensionPixelOffset truncates to whole pixels, as toInt() does for the ThingTheme
        // dimensions.
        iconFontSize = context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.iconFontSize)
        textFontSize = context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.textFontSize)
        dp30 = ThingTheme.getDimen(
            context,
            com.calverex.smart.base.R.dimen.dp30
        ).toInt()
        dp16 = ThingTheme.getDimen(
            context,
            com.calverex.smart.base.R.dimen.dp16
        ).toInt()

        //头
        titleLayout = findViewById(R.id.saveButton)
        titleText = findViewById(R.id.subtitleView)
        arrowIcon = findViewById(R.id.emptyText)
        valueText = findViewById(R.id.expandIcon)

        //ipc
        ipcRecycler = findViewById(R.id.errorView)
        // Called while ipcAdapter is still null. It registers the item view controllers even when
        // the recycler turns out to be null.
        initIpcRecycler(ipcRecycler, view)
        ipcLayout = findViewById(R.id.closeButton)

        //场景
        sceneLoadMore = findViewById(R.id.rightButton)
        sceneMoreLayout = findViewById(R.id.sceneList)
        sceneIconFirst = findViewById(R.id.scrollArea)
        sceneIconSecond = findViewById(R.id.actionBar)
        sceneIconFirst?.imageTintList =
            ColorStateList.valueOf(iconColor)
        sceneIconSecond?.imageTintList =
            ColorStateList.valueOf(iconColor)
        // The more layout is handed to the load-more wrapper, and the wrapper's own recycler
        // becomes sceneRecycler, so the scene list is reached through the wrapper and not by its
        // own id.
        sceneLoadMore?.alphaMoreView = sceneMoreLayout

        sceneRecycler = sceneLoadMore?.recycler
        initSceneRecycler(sceneRecycler, view)

        //标准
        standardLayout = findViewById(R.id.addButton)
        standardLoadMore = findViewById(R.id.titleBar)
        standardMoreLayout = findViewById(R.id.sliderView)
        standardIconFirst = findViewById(R.id.statusView)
        standardIconSecond = findViewById(R.id.hintView)
        standardIconFirst?.imageTintList =
            ColorStateList.valueOf(iconColor)
        standardIconSecond?.imageTintList =
            ColorStateList.valueOf(iconColor)
        standardLoadMore?.alphaMoreView = standardMoreLayout
        standardRecycler = standardLoadMore?.recycler
        initStandardRecycler(standardRecycler, view)

        //默认
        emptyHeaderLayout = findViewById(R.id.confirmButton)
        emptyLayout = findViewById(R.id.pageRoot)

        // Long presses on the root view reach onLongClick through this detector. It is installed
        // whether or not the card is in edit mode.
        val longPressGestureDetector = GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    SpaceLogUtil.log("SpaceLargeCardController gestureDetector setOnLongClickListener")
                    onLongClick(view)
                }
            }
        )
        view.setOnTouchListener { _, event ->
            longPressGestureDetector.onTouchEvent(event)
            // Returning false leaves the event to the root view's own onTouchEvent, so the
            // detector only observes and consumes nothing.
            false
        }
    }

    /**
     * A NoneItemViewController is registered under its own view type. If the space card service
     * exists and returns a controller for 4354, the same layout type bindData searches for, that
     * controller is registered under its viewType.
     */
    private fun initIpcRecycler(ipcRecycler: RecyclerView?, view: View) {
        with(_ipcItemViewControllerHandler) {
            val noneItemViewController = NoneItemViewController()
            addItemViewController(noneItemViewController.viewType, noneItemViewController)
            spaceCardService?.run {
                val ipcViewController = getItemViewController(4354)
                ipcViewController?.run {
                    addItemViewController(viewType, this)
                }
            }
        }
        // With no recycler only the handler is prepared; ipcAdapter stays null and submitIpcData
        // then does nothing.
        if (ipcRecycler == null) return

        // The list does not take part in nested scrolling with its parents, and with no item
        // animator each update rebinds without animation.
        ipcRecycler.isNestedScrollingEnabled = false
        ipcRecycler.itemAnimator = null
        ipcAdapter = SpaceLayoutAdapter(
            diffCallback = EnvBasicDiffCallback(),
            itemViewControllerHandler = _ipcItemViewControllerHandler,
            lifecycleOwner = lifecycleOwner,
            longClickListener = { onLongClick(view) },
            isEditMode = editMode
        )
        ipcRecycler.adapter = ipcAdapter
    }

    private fun initSceneRecycler(sceneRecycler: RecyclerView?, view: View) {
        if (sceneRecycler == null) return

        // Both scroll directions are refused while editMode is true.
        sceneRecycler.layoutManager =
            object : LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return !editMode
                }

                override fun canScrollVertically(): Boolean {
                    return !editMode
                }
            }
        sceneRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                val spacing = 0
                // Only the outer edges get dp16: the first item on its left and the last item on
                // its right. Every other item has 0 on its left and itemSpacing on its right, so
                // the gap between two items is exactly itemSpacing. A single item gets dp16 on
                // both sides.
                outRect.left = if (position == 0) {
                    ThingTheme.getDimen(
                        sceneRecycler.context,
                        com.calverex.smart.base.R.dimen.dp16
                    ).toInt()
                } else {
                    spacing
                }
                outRect.right = if (position == itemCount - 1) {
                    ThingTheme.getDimen(
                        sceneRecycler.context,
                        com.calverex.smart.base.R.dimen.dp16
                    ).toInt()
                } else {
                    ThingTheme.getDimen(
                        sceneRecycler.context,
                        com.calverex.smart.base.R.dimen.itemSpacing
                    ).toInt()
                }
            }
        })
        sceneRecycler.itemAnimator = null
        // SceneAdapter receives the long-click forwarder and the edit flag, but unlike the other
        // two lists it takes no item view controller handler.
        sceneAdapter = SceneAdapter(
            normalLongClickListener = { onLongClick(view) },
            isEditMode = editMode
        )
        sceneRecycler.adapter = sceneAdapter
    }

    private fun initStandardRecycler(standardRecycler: RecyclerView?, view: View) {
        // Registers four controllers, each keyed by its own viewType: the none controller plus the
        // boolean switch, enum list and door lock controllers in SMALL style, all sharing the
        // lifecycle owner.
        with(_standardItemViewControllerHandler) {
            val noneItemViewController = NoneItemViewController()
            addItemViewController(noneItemViewController.viewType, noneItemViewController)
            val booleanSwitchController = SpacePageBooleanSwitchItemViewController(
                lifecycleOwner,
                null,
                null,
                SpaceCardStyle.SMALL
            )
            addItemViewController(booleanSwitchController.viewType, booleanSwitchController)
            val enumListController = SpacePageEnumListItemViewController(
                lifecycleOwner,
                null,
                null,
                SpaceCardStyle.SMALL
            )
            addItemViewController(enumListController.viewType, enumListController)
            val doorLockController = SpacePageDoorLockItemViewController(
                lifecycleOwner,
                null,
                null,
                SpaceCardStyle.SMALL
            )
            addItemViewController(doorLockController.viewType, doorLockController)
        }
        // As with the IPC list, the handler is filled even when there is no recycler to attach it
        // to.
        if (standardRecycler == null) return

        standardRecycler.layoutManager =
            object : LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return !editMode
                }

                override fun canScrollVertically(): Boolean {
                    return !editMode
                }
            }
        standardRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // A view that is being removed can report NO_POSITION; such a view gets no
                // offsets.
                if (position == RecyclerView.NO_POSITION) return

                val itemCount = parent.adapter?.itemCount ?: 0
                val currentViewType = parent.adapter?.getItemViewType(position)
                val mixedItemSpacing =
                    ThingTheme.getDimen(
                        standardRecycler.context,
                        com.calverex.smart.base.R.dimen.mixedItemSpacing
                    ).toInt()
                val addItemSpacing =
                    ThingTheme.getDimen(
                        standardRecycler.context,
                        com.calverex.smart.base.R.dimen.addItemSpacing
                    ).toInt()
                val itemSpacing =
                    ThingTheme.getDimen(
                        standardRecycler.context,
                        com.calverex.smart.base.R.dimen.itemSpacing
                    ).toInt()

                val addItemEdgeSpacing =
                    ThingTheme.getDimen(
                        standardRecycler.context,
                        com.calverex.smart.base.R.dimen.addItemEdgeSpacing
                    ).toInt()
                val edgeSpacing =
                    ThingTheme.getDimen(
                        standardRecycler.context,
                        com.calverex.smart.base.R.dimen.dp16
                    ).toInt()

                // nextViewType stays null for the last item, whose right offset is settled before
                // nextViewType is ever compared.
                val nextViewType = if (position < itemCount - 1) {
                    parent.adapter?.getItemViewType(position + 1)
                } else {
                    null
                }

                // items of view type 4386 use their own spacing
                outRect.left = if (position == 0) {
                    // Only the first item gets a left offset: edgeSpacing, or addItemEdgeSpacing
                    // when it is of type 4386.
                    if (currentViewType != 4386) {
                        edgeSpacing
                    } else {
                        addItemEdgeSpacing
                    }
                } else {
                    0
                }
                // Example with the types [A, 4386, 4386]. Item 0 gets edgeSpacing on the left and
                // mixedItemSpacing on the right because the next item is 4386. Item 1 gets 0 and
                // addItemSpacing. Item 2 gets 0 and, as the last item, addItemEdgeSpacing. A 4386
                // followed by another type also gets mixedItemSpacing.
                outRect.right = if (position == itemCount - 1) {
                    if (currentViewType != 4386) {
                        edgeSpacing
                    } else {
                        addItemEdgeSpacing
                    }
                } else if (itemCount >= 2 && position <= itemCount - 2) {
                    if (currentViewType != 4386) {
                        if (nextViewType != 4386) {
                            itemSpacing
                        } else {
                            mixedItemSpacing
                        }
                    } else {
                        if (nextViewType != 4386) {
                            mixedItemSpacing
                        } else {
                            addItemSpacing
                        }
                    }
                } else {
                    0
                }
            }
        })
        standardRecycler.itemAnimator = null
        // Unlike the IPC adapter, this adapter is built without a diff callback.
        standardAdapter = SpaceLayoutAdapter(
            diffCallback = null,
            itemViewControllerHandler = _standardItemViewControllerHandler,
            lifecycleOwner = lifecycleOwner,
            longClickListener = { onLongClick(view) },
            isEditMode = editMode
        )
        standardRecycler.adapter = standardAdapter
    }

    private fun resetHeaderViews() {
        // Hides only the header row; bindEnvData makes its parts visible again.
        titleLayout?.visibility = View.GONE
        titleText?.visibility = View.GONE
        arrowIcon?.visibility = View.GONE
        valueText?.visibility = View.GONE
    }

    private fun updateIpcVisibility(gone: Boolean) {
        ipcRecycler?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    private fun updateSceneVisibility(gone: Boolean) {
        // Besides the scene views, this flag also toggles ipcLayout. updateIpcVisibility toggles
        // only ipcRecycler.
        ipcLayout?.visibility = if (gone) View.GONE else View.VISIBLE
        sceneLoadMore?.visibility = if (gone) View.GONE else View.VISIBLE
        sceneRecycler?.visibility = if (gone) View.GONE else View.VISIBLE
        sceneIconFirst?.visibility = if (gone) View.GONE else View.VISIBLE
        sceneIconSecond?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    private fun updateStandardVisibility(gone: Boolean) {
        standardLayout?.visibility = if (gone) View.GONE else View.VISIBLE
        standardLoadMore?.visibility = if (gone) View.GONE else View.VISIBLE
        standardRecycler?.visibility = if (gone) View.GONE else View.VISIBLE
        standardIconFirst?.visibility = if (gone) View.GONE else View.VISIBLE
        standardIconSecond?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    private fun updateEmptyVisibility(gone: Boolean) {
        emptyHeaderLayout?.visibility = if (gone) View.GONE else View.VISIBLE
        emptyLayout?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /**
     * Installs a tap that opens room_setting and a long press that calls the given listener and
     * always reports the press as handled. The route fires only when relation exists and its
     * checkRelation runs the block, the model has a roomId and the family service returns a
     * current home id. If any of these is null, the tap does nothing.
     */
    private fun bindEmptyClick(
        isEditMode: Boolean,
        vm: SpaceLargeCardEmptySpaceLayoutUIModel,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        if (isEditMode) return

        emptyLayout?.let { headerView ->
            with(headerView) {
                setOnClickListener {
                    relation?.checkRelation(context) {
                        vm.roomId?.run {
                            serviceOf<AbsFamilyService>()?.getCurrentHomeId()?.let {
                                val urlBuilder = UrlBuilder(context, "room_setting").apply {
                                    params = Bundle().apply {
                                        // roomId is converted with toLong(), and the home id is
                                        // passed as it is; both go in as Long extras of the
                                        // builder's params.
                                        putLong("roomId", this@run.toLong())
                                        putLong("homeId", it)
                                    }
                                }
                                UrlRouter.execute(urlBuilder)
                            }
                        }
                    }
                }
                setOnLongClickListener {
                    normalLongClickListener?.invoke(headerView)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    private fun submitEnvData(envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
        // Hands the env model's visible sub-models to envAdapter. The ?. makes this a no-op while
        // envAdapter is null.
        envAdapter?.submitList(envLayoutUIModel.showLayoutUIModels)
    }

    private fun submitIpcData(ipcLayoutUIModel: ISpaceLayoutUIModel<*>) {
        // The adapter takes lists, so the single IPC model is wrapped in a one-element list.
        ipcAdapter?.submitList(mutableListOf(ipcLayoutUIModel))
    }

    private fun submitSceneData(sceneLayoutUIModel: SpaceLargeCardSceneSpaceLayoutUIModel) {
        // At most the first 10 scenes are shown: 25 scenes submit 10, 4 submit 4. toMutableList
        // copies the subList view, so the submitted list is separate from the model's list.
        val list = sceneLayoutUIModel.scenes.subList(
            0,
            min(sceneLayoutUIModel.scenes.size, 10)
        ).toMutableList()
        sceneAdapter?.submitList(list)
    }

    private fun submitStandardData(standardLayoutUIModel: SpaceLargeCardStandardSpaceLayoutUIModel) {
        // Unlike the scenes, the standard list is submitted without a cap; only the show-more
        // button depends on the count of 10.
        standardAdapter?.submitList(standardLayoutUIModel.showLayoutUIModels)
    }

    /**
     * Fills the header: the title with the space name, the title layout's tap and long press, the
     * arrow, and one styled value line built from the env sub-models. Enum and value models each
     * add a glyph and a text; a sub-model of another type adds nothing but still gets a separator,
     * because separators depend only on the index.
     */
    private fun bindEnvData(
        envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        // The value line is shown only when there is at least one sub-model.
        val lastUiCount = envLayoutUIModel.showLayoutUIModels.size
        titleText?.run {
            visibility = View.VISIBLE
            minWidth = dp30
            text = envLayoutUIModel.spaceName
        }

        //空间点击详情
        titleLayout?.let {
            it.visibility = View.VISIBLE
            setClickEvent(it, isEditMode, envLayoutUIModel, normalLongClickListener)
        }

        //数值显示
        valueText?.let { valueText ->
            valueText.visibility = if (lastUiCount > 0) View.VISIBLE else View.GONE
            // Glyphs come from the icon font; when it can't be loaded, the text falls back to
            // Typeface.DEFAULT.
            valueText.typeface = IconFontManager.loadTypeface(valueText.context) ?: Typeface.DEFAULT
            // The width budget is the screen width minus five times dp16 and one dp30. With dp16 =
            // 48px and dp30 = 90px on a 1080px screen: 1080 - 192 - 48 - 90 = 750.
            val maxWidth = SizeUtil.getScreenWidth() - dp16 * 4 - dp16 - dp30
            valueText.maxWidth = maxWidth
            val spannableStringBuilder = SpannableStringBuilder()
            envLayoutUIModel.showLayoutUIModels.forEachIndexed { index, layoutUIModel ->
                when (layoutUIModel) {
                    is SpaceLargeCardEnumDisplaySpaceLayoutUIModel -> {
                        appendEnumDisplay(
                            valueText.context,
                            spannableStringBuilder,
                            layoutUIModel
                        )
                    }

                    is SpaceLargeCardValueDisplaySpaceLayoutUIModel -> {
                        appendValueDisplay(
                            valueText.context,
                            spannableStringBuilder,
                            layoutUIModel
                        )
                    }
                }
                // A space carrying HorizontalPaddingSpan(0, iconPaddingRight) goes between entries
                // but never after the last one, so three entries get two separators.
                if (index != envLayoutUIModel.showLayoutUIModels.size - 1) {
                    spannableStringBuilder.append(
                        " ",
                        HorizontalPaddingSpan(0, iconPaddingRight),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The whole view is moved along Y by the same offset that each text part receives
            // through BaselineSpan.
            valueText.translationY =
                computeBaselineOffset(iconFontSize, textFontSize).toFloat()
            valueText.text = spannableStringBuilder
        }
        // showMore is nullable; null hides the arrow just as false does.
        arrowIcon?.visibility = if (envLayoutUIModel.showMore == true) View.VISIBLE else View.GONE
    }

    /**
     * A single GestureDetector tells a tap from a long press. A single tap opens the room's device
     * list route with roomId, or -1 when roomId is null. A long press calls the listener with the
     * title layout. Nothing is installed in edit mode.
     */
    private fun setClickEvent(
        target: View,
        isEditMode: Boolean,
        envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        if (isEditMode) return

        val gestureDetector = GestureDetector(
            target.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    normalLongClickListener?.invoke(target)
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    val context = target.context
                    val intent = UrlRouter.createBuilder(
                        context,
                        "wholehouse_room_devicelist",
                        Bundle().apply {
                            putLong("roomId", envLayoutUIModel.roomId ?: -1)
                        }
                    )
                    UrlRouter.execute(intent)
                    return true
                }
            }
        )
        // Returning true consumes every touch, so the layout's own click handling never runs and
        // the detector alone decides the outcome.
        target.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    private fun bindSceneData(
        sceneLayoutUIModel: SpaceLargeCardSceneSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        sceneLoadMore?.let { loadMore ->
            loadMore.setShowMore(sceneLayoutUIModel.scenes.size >= 10 && !isEditMode)
            loadMore.setLoadMoreAction {
                val context = loadMore.context
                val intent = UrlRouter.createBuilder(
                    context,
                    "wholehouse_room_devicelist",
                    Bundle().apply {
                        putLong("roomId", sceneLayoutUIModel.roomId ?: -1)
                        putBoolean("scrollToScene", true)
                    }
                )
                UrlRouter.execute(intent)
            }
            // The gesture hookup is posted to the view's message queue, so it runs after the
            // current bind has returned.
            loadMore.post {
                bindSceneGesture(loadMore, isEditMode, normalLongClickListener)
            }
        }
    }

    /**
     * Works on the wrapper's recycler. Returning false passes each event on to the RecyclerView's
     * own onTouchEvent, so scrolling still works while the detector watches for long presses.
     */
    private fun bindSceneGesture(
        loadMore: LoadMoreRecyclerView,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        val target = loadMore.recycler
        if (isEditMode) return

        val gestureDetector = GestureDetector(
            target.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    normalLongClickListener?.invoke(target)
                }
            }
        )
        target.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
    }

    private fun bindStandardData(
        standardLayoutUIModel: SpaceLargeCardStandardSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        standardLoadMore?.let { loadMore ->
            loadMore.setShowMore(standardLayoutUIModel.showLayoutUIModels.size >= 10 && !isEditMode)
            loadMore.setLoadMoreAction {
                val context = loadMore.context
                val intent = UrlRouter.createBuilder(
                    context,
                    "wholehouse_room_devicelist",
                    Bundle().apply {
                        putLong("roomId", standardLayoutUIModel.roomId ?: -1)
                        putBoolean("scrollToStandard", true)
                    }
                )
                UrlRouter.execute(intent)
            }
            loadMore.post {
                bindStandardGesture(loadMore, isEditMode, normalLongClickListener)
            }
        }
    }

    /**
     * Same wiring as bindSceneGesture, applied to the standard list's recycler.
     */
    private fun bindStandardGesture(
        loadMore: LoadMoreRecyclerView,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        val target = loadMore.recycler
        if (isEditMode) return

        val gestureDetector = GestureDetector(
            target.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    normalLongClickListener?.invoke(target)
                }
            }
        )
        target.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
    }

    /**
     * Looks up the sub-entry whose key equals the ability value as a string, so value 2 matches
     * key "2" and a null value matches only a null key. That entry supplies the glyph, sized with
     * iconFontSize, and the label, which carries BaselineSpan. With no match both parts are empty
     * strings.
     */
    private fun appendEnumDisplay(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        envLayoutUIModel: SpaceLargeCardEnumDisplaySpaceLayoutUIModel
    ) {
        val value = envLayoutUIModel.ability.abilityValue
        val iconCode = envLayoutUIModel.ability.viewData?.subList?.firstOrNull { subList ->
            subList.key == value?.toString()
        }
        spannableStringBuilder.append(
            IconFontManager.getGlyphUnicode(context, iconCode?.icon) ?: "",
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(
            iconCode?.text ?: "",
            BaselineSpan(
                computeBaselineOffset(iconFontSize, textFontSize)
            ),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Same two-part layout as appendEnumDisplay: the glyph of the ability's own icon, then the
     * formatted value.
     */
    private fun appendValueDisplay(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        envLayoutUIModel: SpaceLargeCardValueDisplaySpaceLayoutUIModel
    ) {
        spannableStringBuilder.append(
            IconFontManager.getGlyphUnicode(
                context,
                envLayoutUIModel.ability.viewData?.icon ?: ""
            ) ?: "",
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(
            formatValueText(envLayoutUIModel),
            BaselineSpan(computeBaselineOffset(iconFontSize, textFontSize)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Only an Int value with a ValueDataTypeSpec is scaled: scale 2 turns 7 into "0.07", and scale
     * 0 leaves 42 as "42". toPlainString keeps the result out of exponent notation. Any other
     * value goes through the string template, so a null value prints "null".
     */
    private fun formatValueText(
        envLayoutUIModel: SpaceLargeCardValueDisplaySpaceLayoutUIModel
    ): String {
        val value = envLayoutUIModel.ability.abilityValue
        return if (envLayoutUIModel.ability.dataTypeSpec != null
            && envLayoutUIModel.ability.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec
            && value is Int
        ) {
            // the raw value moved left by the spec's scale: 235 with scale 1 reads 23.5
            value.toBigDecimal().movePointLeft((envLayoutUIModel.ability.dataTypeSpec as DataTypeSpec.ValueDataTypeSpec).scale).toPlainString()
        } else {
            "$value"
        }
    }

    /**
     * Uses integer math. Icon 24px and text 14px give (24 - 14) / 2 + 4 = 9; an odd difference
     * rounds toward zero, so 25 and 14 also give 9. When the text is larger, the first term goes
     * negative: 14 and 20 give -3 + 4 = 1.
     */
    private fun computeBaselineOffset(
        bigTextSizePx: Int,
        smallTextSizePx: Int
    ): Int {
        return (bigTextSizePx - smallTextSizePx) / 2 + 4
    }

    override fun onCreate(owner: LifecycleOwner) {
        SpaceLogUtil.log("SpaceLargeCardController>>>lifecycleObserver>>>onCreate")
        // Registration happens when the owner is created. An observer added later still receives
        // onCreate, because the lifecycle brings a new observer up to the current state.
        ThingSdk.getEventBus().register(this)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SpaceLogUtil.log("SpaceLargeCardController>>>lifecycleObserver>>>onDestroy")
        // Unregistering on the owner's destroy ends event delivery to this controller.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }

    /** A room's devices changed (the event the space pages refresh on): the home reloads its cards, this one's rows with them. */
    fun onEventMainThread(event: RoomDeviceRefreshEvent) {
        // The refresh itself is left to the card action controller passed to the constructor.
        SpaceLogUtil.log("SpaceLargeCardController>>>RoomDeviceRefreshEvent, refresh cards")
        controller.refresh()
    }

    override fun canEnlarge(): Boolean {
        // The card always reports that it can be enlarged.
        return true
    }

    /**
     * This tag, together with the root view returned below, is what the base class gets for
     * theming.
     */
    override fun provideThemeTag() = "space_large_card"

    override fun provideThemeView(view: View) = view

    /**
     * Resolved once, on first access, which is the first tap on the empty block. When the service
     * or its config yields nothing, the value is null and that tap does nothing.
     */
    private val relation: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.getRelationManager()
    }
    /**
     * Read only by initIpcRecycler; when it is null, the IPC handler holds just the none
     * controller.
     */
    private val spaceCardService by lazy { serviceOf<AbsSpaceHomeCardService>() }
    /**
     * Both handlers are created on first use in their init functions and live as long as the
     * controller does.
     */
    private val _ipcItemViewControllerHandler by lazy { ItemViewControllerHandler() }
    private val _standardItemViewControllerHandler by lazy { ItemViewControllerHandler() }
    private var emptyHeaderLayout: ConstraintLayout? = null
    private var emptyLayout: ConstraintLayout? = null
    /**
     * Pixel sizes from the theme, used for spans, widths and offsets in bindEnvData; reading one
     * before initViews throws IllegalStateException.
     */
    private var iconPaddingRight: Int by Delegates.notNull()
    private var iconFontSize: Int by Delegates.notNull()
    private var textFontSize: Int by Delegates.notNull()
    private var dp30: Int by Delegates.notNull()
    private var dp16: Int by Delegates.notNull()
    private var standardAdapter: SpaceLayoutAdapter? =
        null
    private var sceneAdapter: SceneAdapter? = null
    private var envAdapter: SpaceLayoutAdapter? =
        null
    private var ipcAdapter: SpaceLayoutAdapter? =
        null
    private var standardLayout: ConstraintLayout? = null
    private var standardIconFirst: ImageView? = null
    private var standardIconSecond: ImageView? = null
    private var standardMoreLayout: RelativeLayout? = null
    /**
     * The LoadMoreRecyclerView wrappers own the show-more button and provide the recyclers stored
     * in the fields below.
     */
    private var standardLoadMore: LoadMoreRecyclerView? = null
    private var standardRecycler: RecyclerView? = null
    private var sceneLoadMore: LoadMoreRecyclerView? = null
    private var sceneRecycler: RecyclerView? = null
    private var ipcRecycler: RecyclerView? = null
    private var sceneIconFirst: ImageView? = null
    private var sceneIconSecond: ImageView? = null
    private var sceneMoreLayout: RelativeLayout? = null
    private var ipcLayout: ConstraintLayout? = null
    private var titleText: TextView? = null
    private var arrowIcon: ImageView? = null
    private var titleLayout: ConstraintLayout? = null
    private var valueText: TextView? = null

    companion object {

        /**
         * Evaluated once, when the companion is first initialized; both functions below return
         * this cached value and do not check again.
         */
        private val largeScreen = LargeScreen.isLargeScreen()

        fun isLargeScreen() : Boolean = largeScreen

        /** The view model calls this off the main thread before it builds a card, so the screen size is read there once. */
        fun prepareLayout(): Boolean = largeScreen
    }
}
