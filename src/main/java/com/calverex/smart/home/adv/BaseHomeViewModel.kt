/*
 * Runs a home screen made of cards, keeping them in an AsyncSimpleList whose DiffUtil callback
 * decides, per card type, when two cards match and what change payload to send. User actions
 * either edit a copy of the list and resubmit it (move, temporary style change) or go through
 * HomeModel (rename, delete, style edit, reload). A family-change observer registered in onCreate
 * and removed in onDestroy reloads everything when the family switches. The fragment is held only
 * weakly, so each use of it tolerates it being gone. An activity-result launcher made at
 * construction opens the add-card screen and reloads cards when that screen returns OK.
 */
package com.calverex.smart.home.adv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.add.AddEntryActivity
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.home.adv.api.bean.DpDashBoardCardBean
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.bean.HomeHeadBean
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.bean.RoomCardBean
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.key
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.lang.ref.WeakReference

abstract class BaseHomeViewModel(fragment: HomeAdvFragment) : SimpleLifecycleWrapper(), IHomeViewModel {

    /**
     * Declared before the init blocks on purpose: Kotlin runs initializers in declaration order,
     * and the first init reads fragment through this reference.
     */
    private val fragmentRef: WeakReference<HomeAdvFragment> = WeakReference(fragment)

    private val familyService: AbsFamilyService? by lazy {
        serviceOf(AbsFamilyService::class)
    }

    private val advCardService: AbsHomeAdvCardService? by lazy {
        serviceOf(AbsHomeAdvCardService::class)
    }

    private val observer: OnFamilyChangeObserver by lazy {
        // Runs on every family switch: show the loading animation, take the new name, load the
        // locally stored cards, then call refresh().
        OnFamilyChangeObserver { familyId, familyName ->
            logHome("familyId:${familyId} familyName:${familyName} changed, start load card list")
            switchToLoadingState()
            HomeModel.changeName(familyName)
            HomeModel.getCardListLocal()
            refresh()
        }
    }

    /**
     * Set only in the first init block, and only if the fragment is still reachable; addCard does
     * nothing while it is null.
     */
    internal var launcher: ActivityResultLauncher<Intent>? = null

    init {
        this.fragment?.let {
            it.lifecycle.addObserver(this)

            // Registered against the activity's registry rather than the fragment's own, so the
            // result callback is tied to that registry.
            launcher = it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                it.requireActivity().activityResultRegistry
            ) { result ->
                if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
                // Only an OK result reloads cards, and the subclass chooses the callback through
                // provideAddCardSuccessCallback.
                HomeModel.getCardListWithoutBatch(provideAddCardSuccessCallback())
            }
        }
    }

    /**
     * The JVM name is renamed because the getter would otherwise compile to getFragment() and
     * clash with the public function below.
     */
    protected val fragment: HomeAdvFragment?
        @JvmName("fragmentOrNull") get() = fragmentRef.get()

    /** The view model's fragment, or null once it is gone; the subclass reads it under this name. */
    fun getFragment(): HomeAdvFragment? = fragmentRef.get()

    private val list: AsyncSimpleList<HomeCardData> by lazy {
        // The two Runnables below both log the list size and force a layout request on the
        // fragment if it is still alive.
        AsyncSimpleList(
            object : DiffUtil.ItemCallback<HomeCardData>() {
                override fun areItemsTheSame(oldItem: HomeCardData, newItem: HomeCardData): Boolean {
                    // Identity is the card's key(), so a card whose content changes keeps its
                    // position and is diffed rather than removed and re-inserted.
                    return oldItem.key() == newItem.key()
                }

                override fun areContentsTheSame(
                    oldItem: HomeCardData,
                    newItem: HomeCardData,
                ): Boolean {
                    // Check if cardState and changeStyleResult are the same
                    if (oldItem.cardState != newItem.cardState) return false
                    // The style result is compared only when the old item has one; an old item
                    // with a null style result skips this check.
                    val changeStyleResult = oldItem.changeStyleResult
                    if (changeStyleResult != null &&
                        !changeStyleResult.hasSameContent(newItem.changeStyleResult)
                    ) return false

                    // Card types select how data is cast and compared; a cast to the wrong bean
                    // type here throws, so a type's data must match its branch.
                    return when (oldItem.cardType) {
                        1 -> {
                            (oldItem.data as HomeAdvWeatherBean?).let { old ->
                                val new = (newItem.data as HomeAdvWeatherBean?)
                                // Besides matching icon, background, unit and temp, the old bean
                                // must be non-null and each of air1, air2 and air3 must be
                                // non-null and report same(); a null air value makes the card
                                // differ.
                                old?.icon == new?.icon &&
                                        old?.background == new?.background &&
                                        old?.unit == new?.unit &&
                                        old?.temp == new?.temp &&
                                        old != null &&
                                        old.air1?.same(new?.air1) == true &&
                                        old.air2?.same(new?.air2) == true &&
                                        old.air3?.same(new?.air3) == true
                            }
                        }

                        2, 3 -> {
                            (oldItem.data as SimpleCardBean?).let { old ->
                                old?.name == (newItem.data as SimpleCardBean?)?.name &&
                                        old?.iconRes == (newItem.data as SimpleCardBean?)?.iconRes &&
                                        old?.icon == (newItem.data as SimpleCardBean?)?.icon
                            }
                        }

                        // Type 4 compares fields on HomeCardData itself instead of its data bean.
                        4 -> {
                            (oldItem.background == newItem.background && oldItem.icon == newItem.icon && oldItem.cardName == newItem.cardName)
                        }

                        96 -> {
                            (oldItem.data as HomeHeadBean?).let { old ->
                                old?.name == (newItem.data as HomeHeadBean?)?.name &&
                                        old?.isNetworkAvailable == (newItem.data as HomeHeadBean?)?.isNetworkAvailable
                            }
                        }

                        6 -> {
                            // Room cards compare with RoomCardBean.same, other non-null data falls
                            // back to hasSameContent, and a null on either side counts as changed.
                            if (oldItem.data is RoomCardBean && newItem.data is RoomCardBean) {
                                (oldItem.data as RoomCardBean?).let { old ->
                                    old?.same(newItem.data as RoomCardBean?) ?: false
                                }
                            } else if (oldItem.data != null && newItem.data != null) {
                                oldItem.data!!.hasSameContent(newItem.data)
                            } else {
                                false
                            }
                        }

                        7, 8 -> {
                            if (oldItem.data is HomeDeviceCardUIBean && newItem.data is HomeDeviceCardUIBean) {
                                (oldItem.data as HomeDeviceCardUIBean).let { old ->
                                    val new = newItem.data as HomeDeviceCardUIBean
                                    // Device cards compare only their homeItemUIBean; a null one
                                    // on the old card makes the item differ.
                                    old.homeItemUIBean?.hasSameContent(new.homeItemUIBean) ?: false
                                }
                            } else if (oldItem.data != null && newItem.data != null) {
                                oldItem.data!!.hasSameContent(newItem.data)
                            } else {
                                false
                            }
                        }

                        9 -> {
                            (oldItem.data as DpDashBoardCardBean?).let { old ->
                                old?.same(newItem.data as DpDashBoardCardBean?) ?: false
                            }
                        }

                        5 -> {
                            // Type 5 accepts two bean kinds; mixed or other kinds always count as
                            // changed, which makes DiffUtil rebind the card.
                            if (oldItem.data is SimpleCardBean && newItem.data is SimpleCardBean) {
                                (oldItem.data as SimpleCardBean?).let { old ->
                                    old?.name == (newItem.data as SimpleCardBean?)?.name &&
                                            old?.iconRes == (newItem.data as SimpleCardBean?)?.iconRes &&
                                            old?.icon == (newItem.data as SimpleCardBean?)?.icon
                                }
                            } else if (oldItem.data is MiniProgramMediumDataBean && newItem.data is MiniProgramMediumDataBean) {
                                (oldItem.data as MiniProgramMediumDataBean?).let { old ->
                                    old?.code == (newItem.data as MiniProgramMediumDataBean?)?.code &&
                                            old?.detail == (newItem.data as MiniProgramMediumDataBean?)?.detail
                                }
                            } else {
                                false
                            }
                        }

                        15 -> {
                            // Null old data means changed, whatever the new data is.
                            oldItem.data?.hasSameContent(newItem.data) ?: false
                        }

                        else -> {
                            // Any type not listed counts as unchanged only when both data objects
                            // are non-null and hasSameContent agrees.
                            oldItem.data != null && newItem.data != null && oldItem.data!!.hasSameContent(newItem.data)
                        }
                    }
                }

                override fun getChangePayload(oldItem: HomeCardData, newItem: HomeCardData): Any? {
                    // A null payload makes DiffUtil rebind the whole item, which is needed when
                    // the card type or state differs because a partial update would keep the old
                    // layout.
                    if (oldItem.cardType != newItem.cardType || oldItem.cardState != newItem.cardState) {
                        logDHome("simple card cardType or cardState Change ")
                        return null
                    }

                    return when (oldItem.cardType) {
                        1 -> {
                            (oldItem.data as HomeAdvWeatherBean?).let {
                                // The payload is the bean's diffList result; null old data gives a
                                // null payload and so a full rebind.
                                val diff = it?.diffList(newItem.data as HomeAdvWeatherBean?)
                                logHome("weather card diff is null or empty? => ${diff?.isEmpty()}")
                                diff
                            }

                        }

                        // Unlike areContentsTheSame, type 4 here casts data to SimpleCardBean.
                        2, 3, 4 -> {
                            (oldItem.data as SimpleCardBean?).let {
                                val diff = it?.diffList(newItem.data as SimpleCardBean?)
                                logHome("simple card diff is null or empty? => ${diff?.isEmpty()}")
                                diff
                            }
                        }

                        6 -> {
                            if (oldItem.data is RoomCardBean && newItem.data is RoomCardBean) {
                                (oldItem.data as RoomCardBean?).let { old ->
                                    val diff = old?.diffList(newItem.data as RoomCardBean?)
                                    logHome("room card diff is null or empty? => ${diff?.isEmpty()}")
                                    diff
                                }
                            } else if (oldItem.data != null && newItem.data != null) {
                                // Room data of another kind falls back to the generic diff().
                                oldItem.data!!.diff(newItem.data)
                            } else {
                                null
                            }
                        }

                        13 -> {
                            (oldItem.data as HomeAdvDisturbBean?).let { old ->
                                val diff = old?.diffList(newItem.data as HomeAdvDisturbBean?)
                                logHome("message disturb card diff is null or empty? => ${diff?.isEmpty()}")
                                logHome("message disturb card diff => ${diff}")
                                diff
                            }
                        }

                        7, 8 -> {
                            if (oldItem.data is HomeDeviceCardUIBean && newItem.data is HomeDeviceCardUIBean) {
                                (oldItem.data as HomeDeviceCardUIBean).let { old ->
                                    val new = newItem.data as HomeDeviceCardUIBean
                                    // A null homeItemUIBean on the old card gives a null payload
                                    // and a full rebind.
                                    old.homeItemUIBean?.diff(new.homeItemUIBean)
                                }
                            } else if (oldItem.data != null && newItem.data != null) {
                                oldItem.data!!.diff(newItem.data)
                            } else {
                                null
                            }
                        }

                        9 -> {
                            (oldItem.data as DpDashBoardCardBean?).let { old ->
                                val diff = old?.diffList(newItem.data as DpDashBoardCardBean?)
                                logHome("dp dashboard card diff is null or empty? => ${diff?.isEmpty()}")
                                diff
                            }
                        }

                        // Mixed bean kinds give null, so the item is fully rebound.
                        5 -> {
                            if (oldItem.data is SimpleCardBean && newItem.data is SimpleCardBean) {
                                (oldItem.data as SimpleCardBean?)?.diffList(newItem.data as SimpleCardBean?)
                            } else if (oldItem.data is MiniProgramMediumDataBean && newItem.data is MiniProgramMediumDataBean) {
                                (oldItem.data as MiniProgramMediumDataBean?)?.diffList(newItem.data as MiniProgramMediumDataBean?)
                            } else {
                                null
                            }
                        }

                        else -> {
                            // Every other type uses the generic diff() when both data objects
                            // exist.
                            if (oldItem.data != null && newItem.data != null) {
                                oldItem.data!!.diff(newItem.data)
                            } else {
                                null
                            }
                        }
                    }
                }

            },
            Runnable {
                logDHome("list commitBeforeCallback list size: ${homeList.list.size}")
                this@BaseHomeViewModel.fragment?.forceRequestLayout()
            },
            Runnable {
                logDHome("list commitCallback list size: ${homeList.list.size}")
                this@BaseHomeViewModel.fragment?.forceRequestLayout()
            },
        )
    }

    init {
        // Adds this object to the fragment's lifecycle observers again, after the list property
        // has been set up.
        observe()
    }

    /**
     * Exposes the same lazily built list that the diff callback and move operate on.
     */
    override val homeList: AsyncSimpleList<HomeCardData>
        get() = list

    private fun observe() {
        this.fragment?.lifecycle?.addObserver(this)
    }

    /**
     * Replaces one card with a copy that has a new style so the change shows before the server
     * answers. state defaults to -1, and 2 drops the style result entirely.
     */
    private fun tempchangeStyle(cardId: Long, style: Int, state: Int = -1) {
        // A copy is edited, because the list must be given a new instance for the diff to see a
        // change.
        val copy = ArrayList(homeList.list)
        // 使用一次计数器来追踪索引
        var position: Int = 0
        var index: Int = 0
        var cardData: HomeCardData? = null

        // The whole list is scanned and the last card with the id wins; for ids [5, 7, 5] and
        // cardId 5, index ends at 2.
        copy.forEach { data ->
            if (cardId == data.cardId) {
                cardData = data
                index = position
            }
            position++ // 每处理完（包括未匹配的元素）索引自增
        }

        cardData?.let {
            // Remove and re-insert at the saved index keep the card in place; for [A, B, C] with B
            // matched, the result is [A, B', C].
            copy.remove(it)
            val copyNew = it.copy()
            copyNew.cardStyle = style
            // Only touches the copied style result when one exists; copy() decides whether that
            // object is shared with the original.
            copyNew.changeStyleResult?.state = state

            if (state == 2) {
                copyNew.changeStyleResult = null
            }
            copy.add(index, copyNew)
        }

        // Submitted even when no card matched, so a missing id resubmits the unchanged list.
        homeList.submitList(copy)
    }

    override fun switchToLoadingState() {
        // Needs both the fragment and its view; with either gone nothing happens.
        fragment?.view?.let {
            fragment?.startAnimation(it)
        }
    }

    /**
     *  callback when drag and drop complete operator.
     */
    open fun onMoved() {

    }

    /**
     * Hook for subclasses, called only after the name update succeeds.
     */
    open fun onNameChanged(name: String) {
    }

    override fun updateName(s: String) {
        // The local name changes only on success; on failure the default callback is used and the
        // shown name stays the same.
        HomeModel.updateName(s, object : SimpleCallbackImpl<Boolean>() {
            override fun onSuccess(data: Boolean) {
                HomeModel.changeName(s)
                onNameChanged(s)
            }
        })
    }

    override fun deleteCard(data: HomeCardData) {
        HomeModel.removeCard(data)
    }

    fun deleteGroupCardById(groupId: Long) {
        // Deletes every card whose cardContentId equals the group id written as a decimal string,
        // not just the first.
        for (data in homeList.list) {
            if (data.cardContentId == groupId.toString()) {
                deleteCard(data)
            }
        }
    }

    override fun tempDeleteCardAt(position: Int) {
    }

    override fun addCard() {
        // Gives up quietly if the fragment is gone or the launcher was never registered.
        val fragment = fragment ?: return
        val launcher = launcher ?: return

        val intent = Intent(fragment.requireContext(), AddEntryActivity::class.java)
        val currentCollection = homeList.list

        // Only server-type cards are passed, each wrapped as already selected, so the add screen
        // starts with the current cards ticked.
        val addEntryList = currentCollection
            .filter { it.isServerType }
            .map { AddEntryBean(it).apply { isSelected = true } }
            .toCollection(ArrayList())

        intent.putExtra("data", addEntryList)

        // Going through the launcher routes the result back to the callback set in init, which
        // reloads the list on OK.
        launcher.launch(
            intent,
            ActivityOptionsCompat.makeCustomAnimation(
                fragment.requireContext(),
                com.calverex.smart.base.R.anim.l, com.calverex.smart.base.R.anim.p
            ),
        )
    }

    override fun invaildCardDialog(v: View, cardData: HomeCardData) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            v.context,
            getResourceString(R.string.home_adv_card_invaild_tips),
            "",
            getResourceString(R.string.home_adv_card_delete),
            "",
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(obj: Any?): Boolean {
                    return true
                }

                override fun onConfirm(obj: Any?): Boolean {
                    // Confirming deletes the card; cancel only returns true.
                    deleteCard(cardData)
                    return true
                }
            },
        )
    }

    /**
     *  Add card was finish callback
     */
    open fun provideAddCardSuccessCallback(): SimpleCallback<ArrayList<HomeCardData>> {
        // Default callback with no extra work; subclasses override it to react once cards added on
        // the add screen are loaded.
        return SimpleCallbackImpl()
    }

    /**
     * Applies the style that canEnlarge or canReduce last stored in showStyle, first on screen and
     * then on the server.
     */
    override fun editCardStyle(data: HomeCardData) {
        // A card id of 0 is never sent for editing.
        if (data.cardId == 0L) return

        val showStyle = data.changeStyleResult?.showStyle ?: -1

        // showStyle falls back to -1, so a card without a prepared style result is skipped.
        if (showStyle <= 0) return

        // Shows the new style right away with state 0 while the server call runs.
        tempchangeStyle(data.cardId, showStyle, 0)

        // refreshCache runs on success and on failure alike, so the list is rebuilt either way.
        HomeModel.editCard(data, object : SimpleCallbackImpl<Boolean>() {
            override fun onSuccess(res: Boolean) {
                refreshCache()
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                refreshCache()
            }
        })
    }

    /**
     * Moves one card within a copy of the list, submits it, then tells subclasses through onMoved.
     */
    override fun move(fromIndex: Int, toIndex: Int) {
        if (fromIndex == toIndex) return

        val copy = ArrayList(list.list)

        if (fromIndex < toIndex) {
            // Moving down inserts after the target before removing the source, whose index has not
            // shifted; [A, B, C, D] with move(0, 2) gives [A, B, C, A, D] and then [B, C, A, D].
            copy.add(toIndex + 1, copy[fromIndex])
            copy.removeAt(fromIndex)
        } else {
            // Moving up inserts first, which pushes the source one place right, hence fromIndex +
            // 1; move(3, 1) gives [A, D, B, C, D] and then [A, D, B, C].
            copy.add(toIndex, copy[fromIndex])
            copy.removeAt(fromIndex + 1)
        }

        list.submitList(copy)

        onMoved()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Paired with onDestroy so the observer is only registered while the fragment lifecycle is
        // between create and destroy; a missing service skips both.
        familyService?.registerFamilyChangeObserver(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        familyService?.unregisterFamilyChangeObserver(observer)
    }

    /**
     * get HomeCardData at position
     */
    override fun getCardDataAt(position: Int): HomeCardData? {
        // Reads a snapshot copy; a negative or too large position throws
        // IndexOutOfBoundsException, which is caught and turns into null.
        try {
            val arrayList = ArrayList(homeList.list)
            return arrayList.get(position)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * get LayoutParam by cardType
     */
    override fun getCardLayoutParam(cardStyle: Int, cardType: Int): ViewGroup.LayoutParams {
        // -1 and -2 are the Android values for MATCH_PARENT and WRAP_CONTENT, which is the
        // default: full width, height fitting content.
        var width = -1
        var height = -2

        // For style 99 the listed types wrap their content and all other types fill the parent in
        // height, with no screen size needed.
        if (cardStyle == 99) {
            return when (cardType) {
                15, 92, 94, 95, 96, 100, 101, 102, 103 -> ViewGroup.LayoutParams(
                    width, height
                )
                else -> ViewGroup.LayoutParams(width, -1)
            }
        }

        // Style 3 device cards (types 7 and 8) skip the size math and keep the default.
        if (cardStyle == 3 && (cardType == 7 || cardType == 8)) {
            return ViewGroup.LayoutParams(
                width, height
            )
        }

        // Without a fragment there is no activity to measure, so the default is returned.
        val fragment = fragment ?: return ViewGroup.LayoutParams(width, height)
        val activity = fragment.requireActivity() ?: return ViewGroup.LayoutParams(width, height)

        // The first element of the returned size array is taken as the screen width in pixels.
        val windowMetrics = ThingPadUtil.getScreenSize(activity)
        val windowWidth = windowMetrics[0].toInt()
        val marginHorizontal =
            getResourceDimen(com.calverex.smart.base.R.dimen.F0)

        // Two columns share the width left after the margin; a width of 1080 and a margin of 48
        // give 516 per card.
        val singleCardWidth = (windowWidth - marginHorizontal) / 2

        return when (cardStyle) {
            1 -> {
                width = singleCardWidth
                height =
                    getResourceDimen(com.calverex.smart.home.adv.R.dimen.home_adv_card_small)
                ViewGroup.LayoutParams(width, height)
            }

            2, 6 -> {
                width = singleCardWidth
                height = getResourceDimen(R.dimen.home_adv_card_medium)
                ViewGroup.LayoutParams(width, height)
            }

            // Wide styles span both columns plus the E0 dimension; with the numbers above and an
            // E0 of 24 that is 516 * 2 + 24 = 1056.
            3 -> {
                width = (singleCardWidth * 2) +
                        getResourceDimen(com.calverex.smart.base.R.dimen.E0)
                height = getResourceDimen(R.dimen.home_adv_card_large)
                ViewGroup.LayoutParams(width, height)
            }

            4 -> {
                width = (singleCardWidth * 2) +
                        getResourceDimen(com.calverex.smart.base.R.dimen.E0)
                // Style 4 gets a fixed height only on a pad and wraps its content otherwise.
                height =
                    if (ThingPadUtil.isPad()) getResourceDimen(R.dimen.home_adv_card_super) else -2
                ViewGroup.LayoutParams(width, height)
            }

            // Styles 5, 7 and 8 all span both columns and wrap their height.
            5, 7 -> {
                width = (singleCardWidth * 2) +
                        getResourceDimen(com.calverex.smart.base.R.dimen.E0)
                height = -2
                ViewGroup.LayoutParams(width, height)
            }

            8 -> {
                width = (singleCardWidth * 2) +
                        getResourceDimen(com.calverex.smart.base.R.dimen.E0)
                height = -2
                ViewGroup.LayoutParams(width, height)
            }

            else -> {
                // Any other style is sized like style 1: one column wide at the small card height.
                width = singleCardWidth
                height =
                    getResourceDimen(R.dimen.home_adv_card_small)
                ViewGroup.LayoutParams(width, height)
            }
        }
    }

    /**
     * manage Scene
     */
    override fun manageScene(id: String) {
    }

    /**
     * editHomeConfig
     */
    override fun editDiyhomeConfig(enabled: Boolean) {
    }

    override fun editHome(index: Int, distance: Int) {
    }

    /**
     * Reports whether the card can grow, and as a side effect stores the larger style in showStyle
     * for editCardStyle.
     */
    override fun canEnlarge(data: HomeCardData): Boolean {
        data.changeStyleResult?.changeStyle?.let {
            // Only an explicit false from the service blocks here; a missing service lets the
            // checks go on.
            if (advCardService?.isValidCardStyle(
                    data,
                    it.canEnlargeStyle()
                ) == false
            ) return false

            // Requires state -1 and the card currently at its smaller style; with reduce style 1,
            // enlarge style 2 and realStyle 1 the result is true and showStyle becomes 2.
            if (data.changeStyleResult?.state == -1 &&
                data.changeStyleResult?.realStyle == it.canReduceStyle() &&
                it.canEnlargeStyle() > (data.changeStyleResult?.realStyle ?: -1)
            ) {
                data.changeStyleResult?.showStyle = it.canEnlargeStyle()
                return true
            }
        }

        // A card without a style result or changeStyle always returns false.
        return false
    }

    /**
     * Mirror of canEnlarge: the card must sit at its larger style, and the smaller one is stored
     * in showStyle.
     */
    override fun canReduce(data: HomeCardData): Boolean {
        data.changeStyleResult?.changeStyle?.let {
            if (advCardService?.isValidCardStyle(
                    data,
                    it.canReduceStyle()
                ) == false
            ) return false

            // With enlarge style 2, reduce style 1 and realStyle 2 this passes and showStyle
            // becomes 1; realStyle 1 fails.
            if (data.changeStyleResult?.state == -1 &&
                data.changeStyleResult?.realStyle == it.canEnlargeStyle() &&
                it.canReduceStyle() < (data.changeStyleResult?.realStyle ?: -1)
            ) {
                data.changeStyleResult?.showStyle = it.canReduceStyle()
                return true
            }
        }

        return false
    }

    /**
     * JumpToRoom
     */
    override fun gotoRoomPage(roomId: Long, scrollToDevice: Boolean) {
        // Nothing is opened once the fragment is gone.
        val fragment = this.fragment ?: return
        val context = fragment.context
        val bundle = Bundle()
        bundle.putLong(
            "roomId",
            roomId
        )
        bundle.putBoolean("scrollToDevice", scrollToDevice)
        // The room id and the scroll flag travel in a Bundle to the router target named in the
        // call.
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "wholehouse_room_devicelist", bundle)
        )
    }

}
