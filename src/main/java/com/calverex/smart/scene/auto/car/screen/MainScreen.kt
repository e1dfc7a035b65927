/*
 * Shows a paged list of scene rules on a car screen and runs a scene when its row is tapped. On
 * page 0 the screen loads the rules labelled "carplay" through the session's list use case each
 * time it starts, and keeps those whose outOfWork is not 1. Two flags, loaded and loadFailed,
 * decide whether onGetTemplate returns a loading, error, empty or list template. Later pages are
 * new MainScreen instances that are given the full list and slice it by page and pageLimit instead
 * of loading. Tapping a row marks it busy, runs the scene through the session's execute use case,
 * then marks it idle again.
 */
package com.calverex.smart.scene.auto.car.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.auto.R
import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.auto.car.AndroidAutoItem
import com.calverex.smart.scene.auto.car.ManualSession
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * page is zero-based and pageLimit is the number of rows per page; allCarplayDatas is only set on
 * the screens pushed for later pages, which never load data themselves.
 */
class MainScreen(
    carContext: CarContext,
    private val session: ManualSession?,
    private val page: Int = 0,
    private val pageLimit: Int = 6,
    private val allCarplayDatas: List<AndroidAutoItem>? = null
) : Screen(carContext), DefaultLifecycleObserver {
    /**
     * Holds the filtered list after a successful load on page 0, and is cleared to null whenever a
     * load starts; on later pages it stays null, so createListTemplate falls back to
     * allCarplayDatas.
     */
    private var carplayItems: List<AndroidAutoItem>? = null
    /**
     * Row icons indexed by row position, holding a placeholder until the bitmap arrives; it is
     * reset to null after each successful load so that it is rebuilt for the new list.
     */
    private var carIcons: MutableList<CarIcon?>? = null

    /**
     * onGetTemplate only shows the list or empty template on page 0 once loaded is true and
     * loadFailed is false.
     */
    private var loaded = false
    private var loadFailed = false

    /**
     * The start-time load job; it is cancelled and set to null in onStop, so that the next onStart
     * can launch a fresh one.
     */
    private var loadJob: Job? = null

    /**
     * Used on page 0 when the load succeeded but no usable rules are left; it shows a single row
     * whose title is built by getListTitle.
     */
    private fun createEmptyTemplate(): Template {
        return PaneTemplate.Builder(
            Pane.Builder().addRow(Row.Builder().setTitle(getListTitle()).build()).build()
        )
            .setTitle(getSceneTitle()).setHeaderAction(Action.APP_ICON).build()
    }

    /**
     * Shown whenever loadFailed is set; its action clears the state and requests the list again.
     */
    private fun createErrorTemplate(): Template {
        return MessageTemplate.Builder(carContext.getString(R.string.k)).setTitle(
            getSceneTitle()
        ).setHeaderAction(Action.APP_ICON).addAction(
            Action.Builder()
                .setTitle(carContext.getString(R.string.j))
                .setBackgroundColor(CarColor.PRIMARY)
                .setOnClickListener(this::retryReload)
                .build()
        ).build()
    }

    private fun retryReload() {
        reload()
    }

    private fun createLoadingTemplate(): Template {
        return PaneTemplate.Builder(
            Pane.Builder().setLoading(true).build()
        ).setTitle(getSceneTitle()).setHeaderAction(Action.APP_ICON).build()
    }

    /**
     * With 15 items and pageLimit 6, page 0 shows items 0 to 5 with a next action, and page 1
     * shows items 6 to 11 with a next action. With 10 items, page 1 shows items 6 to 9 as a plain
     * list with no next action.
     */
    private fun createListTemplate(): Template {
        val listBuilder = ItemList.Builder()
        val data = carplayItems ?: allCarplayDatas ?: emptyList()
        // Page 0 shows the whole list only when it fits on one page; otherwise the slice is taken
        // from page * pageLimit and its end is capped at the list size.
        val itemList = if (page == 0 && data.size <= pageLimit) {
            buildItemRows(listBuilder, data)
            listBuilder.build()
        } else {
            buildItemRows(
                listBuilder, data.subList(
                    page * pageLimit, ((page * pageLimit) + pageLimit).coerceAtMost(data.size)
                )
            )
            listBuilder.build()
        }
        // at most three pages are offered; the third shows a message instead of a list
        return if ((page + 1) * pageLimit < data.size && page + 1 < 3) {
            // This branch is taken when more items follow this page and the next page is not the
            // third; its action strip pushes the next page.
            ListTemplate.Builder().setTitle(getSceneTitle()).run {
                addSectionedList(
                    SectionedItemList.create(
                        itemList, carContext.getString(
                            R.string.f, pageLimit
                        )
                    )
                )
                // Only the first page uses the app icon as its header action; pushed pages offer
                // back.
                setHeaderAction(if (page == 0) Action.APP_ICON else Action.BACK)
                setActionStrip(
                    ActionStrip.Builder()
                        .addAction(
                            Action.Builder().setIcon(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext, R.drawable.c
                                    )
                                ).build()
                            ).setTitle(
                                carContext.getString(R.string.g)
                            ).setOnClickListener {
                                // Passes the whole list, not just this page's slice, because the
                                // next screen slices it again using its own page number.
                                navigateToNextPage(data)
                            }.build()
                        ).build()
                )
                build()
            }
        } else if (page + 1 >= 3) {
            // The page number alone decides this branch; the slice of items built above is not
            // shown here.
            MessageTemplate.Builder(carContext.getString(R.string.i)).setTitle(
                getSceneTitle()
            ).setHeaderAction(Action.BACK).addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.h))
                    .setOnClickListener {
                        exitToPrevious()
                    }.build()
            ).build()
        } else {
            ListTemplate.Builder().setTitle(getSceneTitle())
                .setSingleList(itemList)
                .setHeaderAction(if (page == 0) Action.APP_ICON else Action.BACK).build()
        }
    }

    /**
     * The new screen keeps the same session and pageLimit, so scenes can still be executed from
     * it.
     */
    private fun navigateToNextPage(carplayList: List<AndroidAutoItem>) {
        screenManager.push(MainScreen(carContext, this.session, this.page + 1, this.pageLimit, carplayList))
    }

    private fun exitToPrevious() {
        finish()
        screenManager.pop()
    }

    /**
     * Clearing both flags and invalidating makes onGetTemplate show the loading template while the
     * request runs. This launch is not tied to onStop, unlike the start-time load.
     */
    private fun reload() {
        this.loaded = false
        this.loadFailed = false
        this.carplayItems = null
        invalidate()
        lifecycleScope.launch(CoroutineName("androidAutoSceneListReload")) {
            L.i(
                TAG,
                "androidAuto scene list refresh when click reload"
            )
            requestCarplayList()
        }
    }

    /**
     * If the session or its execute use case is null, the result is null and the item keeps status
     * 1. Otherwise it returns to status 0 after either success or failure.
     */
    private fun executeScene(position: Int, item: AndroidAutoItem) {
        lifecycleScope.launch(CoroutineName("androidAutoSceneExecute")) {
            val result = session?.carSceneExecuteUseCase?.invoke(item.ruleId)
            L.i(TAG, "Item $position executed.")
            result?.let {
                if (result.succeeded && result.data == ExecuteStatus.EXECUTE_PUSH_COMPLETE) {
                    L.i(TAG, "android auto scene execute success")
                } else if (result is Result.Error) {
                    L.e(
                        TAG,
                        "android auto scene execute error: " + result.exception.message
                    )
                }
                item.status = 0
                invalidate()
            }
        }
    }

    /**
     * Builds one row per item in the slice. Tapping a row calls onItemClicked with the row's index
     * within that slice.
     */
    private fun buildItemRows(listBuilder: ItemList.Builder, carplayList: List<AndroidAutoItem>) {
        // The icon cache is sized from the first list it sees after each load, and is indexed by position
        // within the list passed in; on a later page the index restarts at 0, so each page's
        // screen holds its own cache.
        if (carIcons.isNullOrEmpty()) {
            carIcons = MutableList(carplayList.size) {
                return@MutableList null
            }
        }
        val itemRows = ArrayList<Row>(carplayList.size)
        carplayList.forEachIndexed { index, item ->
            if (carIcons!![index] == null) {
                carIcons!![index] = createPlaceholderIcon()
                // The callback writes into the list that existed when the download started. If a
                // later load replaces carIcons first, the new list is not touched by this
                // callback.
                val icons = carIcons
                FrescoUtils.loadBitmap(carContext, item.carplayIcon, { bitmap ->
                    L.i(TAG, "Downloaded image: " + item.carplayIcon)
                    val icon = IconCompat.createWithBitmap(bitmap)
                    val carIcon = CarIcon.Builder(icon).build()
                    icons?.set(index, carIcon)
                    invalidate()
                }, {
                    L.e(
                        TAG,
                        "Failed to download image: " + item.carplayIcon
                    )
                })
            }
            // status 0 shows the text that includes the item's action count; any other status
            // shows the second text, which is set while the scene runs.
            itemRows.add(
                Row.Builder()
                    .setImage(this@MainScreen.carIcons!![index]!!, 2)
                    .setTitle(item.ruleName)
                    .addText(
                        if (item.status == 0) this@MainScreen.carContext.getString(
                            R.string.n, item.actionCount
                        ) else this@MainScreen.carContext.getString(R.string.o)
                    )
                    .setOnClickListener { this@MainScreen.onItemClicked(index, item) }.build()
            )
        }
        itemRows.forEach {
            listBuilder.addItem(it)
        }
    }

    private fun onItemClicked(position: Int, item: AndroidAutoItem) {
        L.i(TAG, "Item $position clicked")
        // Setting status 1 and invalidating before the execution starts lets the row show its
        // running text straight away.
        item.status = 1
        invalidate()
        executeScene(position, item)
    }

    /**
     * Called from onStart on page 0 only. It resets the state without invalidating, so the loading
     * template appears at the next template request.
     */
    private fun autoLoadOnFirstPage() {
        this.loaded = false
        this.loadFailed = false
        this.carplayItems = null
        if (loadJob == null) {
            loadJob =
                lifecycleScope.launch(CoroutineName("androidAutoSceneListLoad")) {
                    // The request runs when the lifecycle reaches STARTED. Because onStop cancels
                    // the job, each new start launches a new job rather than re-entering this
                    // block.
                    lifecycle.repeatOnLifecycle(
                        Lifecycle.State.STARTED
                    ) {
                        L.i(
                            TAG,
                            "androidAuto scene list refresh when onStart@" + Integer.toHexString(
                                System.identityHashCode(this)
                            )
                        )
                        requestCarplayList()
                    }
                }
        }
    }

    private fun loadOnFirstPage() {
        lifecycleScope.launch {
            L.i(TAG, "androidAuto scene list refresh when page reload")
            requestCarplayList()
        }
    }

    private fun createPlaceholderIcon(): CarIcon {
        return CarIcon.Builder(
            IconCompat.createWithResource(
                carContext, R.drawable.c
            )
        ).build()
    }

    private fun getListTitle(): String {
        return carContext.getString(
            R.string.e,
            carContext.getString(R.string.a),
            carContext.getString(R.string.t)
        )
    }

    private fun getSceneTitle(): String {
        return carContext.getString(R.string.p)
    }

    /**
     * A null result, from a missing session or use case, changes nothing, so page 0 stays on the
     * loading template. A result that is neither a success nor a Result.Error is also ignored.
     */
    private suspend fun requestCarplayList() {
        val result =
            this.session?.loadAutoSceneListUsecase?.invoke(AutoListReq().apply {
                setNeedActionCount(true)
                setNeedLimit(true)
                setRuleLabels(arrayListOf("carplay"))
            })
        result?.let {
            if (result.succeeded) {
                (result.data as AutoListRsp).let { androidAutoListRsp ->
                    val carplayList = androidAutoListRsp.rules?.carplay
                    L.i(TAG, "carplayList.size: " + carplayList?.size)
                    // Items whose outOfWork is 1 are dropped before mapping. If the response has
                    // no carplay list, carplayItems stays null and the empty template is shown.
                    carplayList?.filter {
                        it.outOfWork != 1
                    }?.let {
                        this.carIcons = null
                        this.carplayItems = it.map { autoListRspItem ->
                            AndroidAutoItem(
                                autoListRspItem.ruleId,
                                autoListRspItem.ruleName,
                                autoListRspItem.carplayIcon,
                                autoListRspItem.actionCount
                            )
                        }
                        L.i(TAG, "after filter outOfWork=1 carplayList.size: " + it.size)
                    }
                }
                // Set on every successful result, even one without a list, so the screen leaves
                // the loading state.
                loaded = true
                invalidate()
            } else if (result is Result.Error) {
                L.e(
                    TAG,
                    "load carplayList error: " + result.exception.message + "@" + Integer.toHexString(
                        System.identityHashCode(this)
                    )
                )
                loadFailed = true
                invalidate()
            }
        }
    }

    /**
     * The logging call only serves as the receiver of run, and the block ignores it. Loading is
     * only possible on page 0, and a failure takes precedence over the empty and list templates.
     */
    override fun onGetTemplate(): Template {
        return L.i(
            TAG, "onGetTemplate@" + Integer.toHexString(System.identityHashCode(this))
        ).run {
            return@run if (page == 0 && !loadFailed && !loaded) {
                createLoadingTemplate().also {
                    L.i(TAG, "return Loading template")
                }
            } else if (loadFailed) {
                createErrorTemplate().also {
                    L.i(TAG, "return Error template")
                }
            } else {
                // Later pages skip the empty check because their items come from allCarplayDatas.
                if (page == 0 && carplayItems.isNullOrEmpty()) {
                    createEmptyTemplate().also {
                        L.i(TAG, "return Empty template")
                    }
                } else {
                    createListTemplate().also {
                        L.i(TAG, "return Manual List template")
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(TAG, "onDestroy@" + Integer.toHexString(System.identityHashCode(this)))
        // Undoes the addObserver call made in init.
        this.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (page == 0) {
            autoLoadOnFirstPage()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Stops the repeating load when the screen stops; the next onStart launches a new job.
        loadJob?.cancel()
        loadJob = null
    }

    init {
        L.i(TAG, "MainScreen init. @" + Integer.toHexString(System.identityHashCode(this)))
        // Registers the screen with its own lifecycle so that the onStart, onStop and onDestroy
        // overrides receive callbacks.
        this.lifecycle.addObserver(this)
    }

    companion object {
        const val TAG = "MainScreen"
    }
}
