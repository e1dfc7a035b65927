/*
 * Keeps the card list for a mixed home screen and the actions on it, bound to one fragment that is
 * held only weakly. Cards live in an AsyncSimpleList whose DiffUtil callback compares items by
 * key, then compares content per cardType, and builds partial-update payloads; both commit hooks
 * re-request the fragment's layout. The constructor registers this object on the fragment
 * lifecycle and sets up the add-card result launcher. onCreate and onDestroy attach and detach a
 * family-change observer that reloads cards. Local edits (move, temporary style change) submit a
 * new list copy, while deletes, style edits and renames go through HomeModel.
 */
package com.calverex.smart.mix.cy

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
import com.calverex.smart.home.adv.HomeModel
import com.calverex.smart.home.adv.IHomeViewModel
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackImpl
import com.calverex.smart.home.adv.same
import com.calverex.smart.home.adv.diffList
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.logDHomeMix
import com.calverex.smart.home.adv.api.key
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.bean.HomeHeadBean
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.bean.RoomCardBean
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.bean.DpDashBoardCardBean
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.lang.ref.WeakReference

abstract class MixBaseHomeViewModel(
    fragment: MixHomeAdvFragment
) : SimpleLifecycleWrapper(), IHomeViewModel {

    /**
     * Weak so this object does not keep the fragment alive; every access goes through the nullable
     * fragment getter, and methods that need it do nothing once it has been collected.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * Both services are resolved on first use, not at construction, and the getters below may
     * yield null, so each call site guards with a null check.
     */
    private val familyServiceLazy = lazy {
        serviceOf(AbsFamilyService::class)
    }

    private val advCardServiceLazy = lazy {
        serviceOf(AbsHomeAdvCardService::class)
    }

    private val familyService get() = familyServiceLazy.value

    private val advCardService get() = advCardServiceLazy.value

    /**
     * Subclasses can override this hook; the callback is handed to
     * HomeModel.getCardListWithoutBatch when the add-card screen returns RESULT_OK.
     */
    open fun provideAddCardSuccessCallback() : SimpleCallback<ArrayList<HomeCardData>> {
        return SimpleCallbackImpl()
    }

    /**
     * Stays null only until init registers it; addCard skips the launch while it is null.
     */
    private var activityResultLauncher : ActivityResultLauncher<Intent>? = null

    /**
     * 切换家庭的监听
     */
    private val observerLazy = lazy {
        // A family switch shows the loading animation first, then renames and refreshes.
        // HomeModel.getCardListLocal() loads the cached cards.
        OnFamilyChangeObserver { familyId, familyName ->
            logHomeMix("familyId:$familyId familyName:$familyName changed, start load card list")
            switchToLoadingState()
            HomeModel.changeName(familyName)
            HomeModel.getCardListLocal()
            refresh()
        }
    }
    /**
     * One lazily built instance, so onCreate and onDestroy register and unregister the same
     * observer object.
     */
    private val observer by observerLazy

    /**
     * Built on first access of list or homeList; the constructor arguments are the diff callback,
     * a lambda that logs "commitBeforeCallback", and a trailing lambda that logs "commitCallback".
     */
    private val listLazy = lazy {
        AsyncSimpleList(object : DiffUtil.ItemCallback<HomeCardData>() {

            override fun areItemsTheSame(
                oldItem: HomeCardData,
                newItem: HomeCardData
            ): Boolean {
                // Identity is the card key only, so a card whose type, style or data changes under
                // the same key is treated as an update rather than a remove plus insert.
                return oldItem.key() == newItem.key()
            }

            override fun areContentsTheSame(
                oldItem: HomeCardData,
                newItem: HomeCardData
            ): Boolean {
                //如果 cardState 不等或者 不能放大 和缩列出来样式不一致 表示内容不相同
                if (oldItem.cardState != newItem.cardState || oldItem.changeStyleResult?.hasSameContent(newItem.changeStyleResult) == false) {
                    return false
                }

                // Branches by cardType with a dedicated check for each listed type; any type not
                // listed here falls through to the generic hasSameContent check at the end.
                when (oldItem.cardType) {
                    15 -> {
                        return oldItem.data?.hasSameContent(newItem.data) ?: false
                    }
                    96 -> {
                        // Both sides are cast to HomeHeadBean, and only the name and network flag
                        // are compared, so changes to other fields do not trigger a rebind.
                        val data1 = oldItem.data as HomeHeadBean?
                        val data2 = newItem.data as HomeHeadBean?
                        return data1?.name == data2?.name && data1?.isNetworkAvailable == data2?.isNetworkAvailable
                    }
                    1 -> {
                        // Besides the icon, background, unit and temperature, old data must be
                        // non-null and both air1 and air2 must be present and match; for example,
                        // an old air1 of null makes the let yield null, the test against true
                        // fails, and the card counts as changed.
                        val data1 = oldItem.data as HomeAdvWeatherBean?
                        val data2 = newItem.data as HomeAdvWeatherBean?
                        return data1?.icon == data2?.icon && data1?.background == data2?.background
                                && data1?.unit == data2?.unit && data1?.temp == data2?.temp
                                && data1 != null
                                && data1.air1?.let { it.same(data2?.air1) } == true
                                && data1.air2?.let { it.same(data2?.air2) } == true
                    }
                    2, 3 -> {
                        val data1 = oldItem.data as SimpleCardBean?
                        val data2 = newItem.data as SimpleCardBean?
                        return data1?.name == data2?.name && data1?.iconRes == data2?.iconRes && data1?.icon == data2?.icon
                    }

                    4 -> {
                        return oldItem.background == newItem.background && oldItem.icon == newItem.icon && oldItem.cardName == newItem.cardName
                    }

                    5 -> {
                        // Type 5 holds one of two bean kinds; when both sides are the same kind,
                        // only that kind's fields are compared, and any mix of kinds counts as
                        // changed.
                        if (oldItem.data is SimpleCardBean && newItem.data is SimpleCardBean) {
                            val data1 = oldItem.data as SimpleCardBean?
                            val data2 = newItem.data as SimpleCardBean?
                            return data1?.name == data2?.name && data1?.iconRes == data2?.iconRes && data1?.icon == data2?.icon
                        }
                        if (oldItem.data is MiniProgramMediumDataBean && newItem.data is MiniProgramMediumDataBean) {
                            val data1 = oldItem.data as MiniProgramMediumDataBean?
                            val data2 = newItem.data as MiniProgramMediumDataBean?
                            return data1?.code == data2?.code && data1?.detail == data2?.detail
                        }
                        return false
                    }

                    6 -> {
                        // Room beans use their own same check; any other non-null pair falls back
                        // to hasSameContent, and a null on either side counts as changed.
                        return if (oldItem.data is RoomCardBean && newItem.data is RoomCardBean) {
                            val data1 = oldItem.data as RoomCardBean?
                            val data2 = newItem.data as RoomCardBean?
                            data1?.let {
                                it.same(data2)
                            }?:false
                        }else if(oldItem.data != null && newItem.data != null) {
                            oldItem.data!!.hasSameContent(newItem.data)
                        } else false
                    }

                    9 -> {
                        val data1 = oldItem.data as DpDashBoardCardBean?
                        val data2 = newItem.data as DpDashBoardCardBean?
                        return data1?.let {
                            it.same(data2)
                        }?:false
                    }

                    7, 8 -> {
                        // Device cards compare the wrapped homeItemUIBean; if the old wrapper has
                        // no inner bean, the result is false and the card is rebound.
                        return if (oldItem.data is HomeDeviceCardUIBean && newItem.data is HomeDeviceCardUIBean) {
                            val data1 = oldItem.data as HomeDeviceCardUIBean
                            val data2 = newItem.data as HomeDeviceCardUIBean
                            data1.homeItemUIBean?.hasSameContent(data2.homeItemUIBean) ?: false
                        } else if (oldItem.data != null && newItem.data != null) {
                            oldItem.data!!.hasSameContent(newItem.data)
                        } else false
                    }
                }
                // Generic fallback: content is equal only when both sides carry data and
                // hasSameContent agrees.
                return if (oldItem.data != null && newItem.data != null) {
                    oldItem.data!!.hasSameContent(newItem.data)
                } else false
            }
            override fun getChangePayload(oldItem: HomeCardData, newItem: HomeCardData): Any? {
                // A payload is built only when type and state are unchanged; otherwise the code
                // falls through, logs the change and returns null, so the adapter does a full
                // rebind.
                if (oldItem.cardType == newItem.cardType && oldItem.cardState == newItem.cardState) {
                    when (oldItem.cardType) {
                        // Types 2, 3 and 4 are all cast to SimpleCardBean here, and the returned
                        // diffList becomes the payload; a null old bean gives a null payload.
                        2, 3, 4 -> {
                            val data1 = oldItem.data as SimpleCardBean?
                            val data2 = newItem.data as SimpleCardBean?
                            val diff = data1?.let { it.diffList(data2) }
                            logDHomeMix("simple card diff is null or empty? => ${diff?.isEmpty()}")
                            return diff
                        }

                        5 -> {
                            return if (oldItem.data is SimpleCardBean && newItem.data is SimpleCardBean){
                                val data1 = oldItem.data as SimpleCardBean?
                                val data2 = newItem.data as SimpleCardBean?
                                val diff = data1?.let { it.diffList(data2) }
                                diff
                            }else if(oldItem.data is MiniProgramMediumDataBean && newItem.data is MiniProgramMediumDataBean){
                                val data1 = oldItem.data as MiniProgramMediumDataBean?
                                val data2 = newItem.data as MiniProgramMediumDataBean?
                                val diff = data1?.let { it.diffList(data2) }
                                diff
                            }else {
                                null
                            }
                        }

                        1 -> {
                            val data1 = oldItem.data as HomeAdvWeatherBean?
                            val data2 = newItem.data as HomeAdvWeatherBean?
                            val diff = data1?.let { it.diffList(data2) }
                            logHomeMix("weather card diff is null or empty? => ${diff?.isEmpty()}")
                            return diff
                        }

                        9 -> {
                            val data1 = oldItem.data as DpDashBoardCardBean?
                            val data2 = newItem.data as DpDashBoardCardBean?
                            val diff = data1?.let { it.diffList(data2) }
                            logHomeMix("dp dashboard card diff is null or empty? => ${diff?.isEmpty()}")
                            return diff
                        }

                        7, 8 -> {
                            // Device cards diff the inner homeItemUIBean when both sides are
                            // wrapper beans, else diff the raw data, and return null when either
                            // side has none.
                            return if (oldItem.data is HomeDeviceCardUIBean && newItem.data is HomeDeviceCardUIBean) {
                                val data1 = oldItem.data as HomeDeviceCardUIBean
                                val data2 = newItem.data as HomeDeviceCardUIBean
                                data1.homeItemUIBean?.diff(data2.homeItemUIBean)
                            } else if (oldItem.data != null && newItem.data != null){
                                oldItem.data!!.diff(newItem.data)
                            } else null
                        }

                        6 -> {
                            // Room beans produce a diffList payload; other non-null data falls
                            // back to the generic diff.
                            return if (oldItem.data is RoomCardBean && newItem.data is RoomCardBean){
                                val data1 = oldItem.data as RoomCardBean?
                                val data2 = newItem.data as RoomCardBean?
                                val diff = data1?.let { it.diffList(data2) }
                                logHomeMix("room card diff is null or empty? => ${diff?.isEmpty()}")
                                diff
                            }else if(oldItem.data != null && newItem.data != null) {
                                oldItem.data!!.diff(newItem.data)
                            } else null
                        }
                        13 -> {
                            val data1 = oldItem.data as HomeAdvDisturbBean?
                            val data2 = newItem.data as HomeAdvDisturbBean?
                            val diff = data1?.let { it.diffList(data2) }
                            logHomeMix("message disturb card diff is null or empty? => ${diff?.isEmpty()}")
                            return diff
                        }
                        else -> {
                            // Types without their own branch use the data object's diff, and no
                            // payload when either side lacks data.
                            return if (oldItem.data != null && newItem.data != null) {
                                oldItem.data!!.diff(newItem.data)
                            } else null
                        }
                    }
                }

                logDHomeMix("simple card cardType or cardState Change ")
                //返回重新刷新
                return null
            }

        }, {
            logDHomeMix("commitBeforeCallback list size: ${homeList.list.size}")
            // A layout request is made before and again after each commit, but only while the
            // fragment is still reachable.
            fragmentRef.get()?.forceRequestLayout()
        } ) {
            logDHomeMix("commitCallback list size: ${homeList.list.size}")
            fragmentRef.get()?.forceRequestLayout()
        }
    }

    private val list : AsyncSimpleList<HomeCardData> by listLazy

    open fun onMoved() {}

    open fun onNameChanged(name : String) {}

    private fun observe() {
        fragment?.lifecycle?.addObserver(this)
    }

    /**
     * The result launcher is registered here, at construction, so it exists before addCard can
     * launch; it uses the host activity's registry.
     */
    init {
        fragment.apply {
            lifecycle.addObserver(this@MixBaseHomeViewModel)
            activityResultLauncher =
                this.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this.requireActivity().activityResultRegistry) {
                    // Cancelling or backing out of the add screen leaves the list untouched; only
                    // RESULT_OK reloads the cards through HomeModel.
                    if (it.resultCode != Activity.RESULT_OK) {
                        return@registerForActivityResult
                    }
                    HomeModel.getCardListWithoutBatch(provideAddCardSuccessCallback())
                }
        }
        observe()
    }

    override fun switchToLoadingState() {
        // The loading animation runs on the fragment's root view, so nothing happens before the
        // view exists or after the fragment is gone.
        fragment?.let { f ->
            f.view?.let {
                f.startAnimation(it)
            }
        }
    }

    override fun addCard() {
        fragment?.let { f ->
            activityResultLauncher?.let { al ->
                val intent = Intent(f.requireContext(), AddEntryActivity::class.java)
                // Only cards for which isServerType() is true are passed along, each wrapped as a
                // preselected AddEntryBean, under the "data" extra.
                val addEntryList = ArrayList<AddEntryBean>(homeList.list.mapNotNull {
                    if (it.isServerType()) it else null
                }.map {
                    AddEntryBean(it).apply {
                        isSelected = true
                    }
                })
                intent.putExtra("data", addEntryList)
                al.launch(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        f.requireContext(),
                        com.calverex.smart.base.R.anim.activity_enter,
                        com.calverex.smart.base.R.anim.activity_exit
                    )
                )
            }
        }
    }

    /**
     * Works inside the card's changeStyle (the apply receiver), which supplies both styles. If the
     * service exists and rejects the enlarged style, the answer is no. Otherwise the card must
     * currently show the reduced style, the enlarged style must be larger, and state must be -1.
     * On success, showStyle is set as a side effect that editCardStyle later reads.
     */
    override fun canEnlarge(data: HomeCardData): Boolean {
        data.changeStyleResult?.changeStyle?.apply {
            val advCardService = advCardService
            if (advCardService != null && !advCardService.isValidCardStyle(
                    data,
                    canEnlargeStyle()
                )
            ) {
                return false
            }
            val changeStyle = data.changeStyleResult ?: return false
            val realCardStyle: Int = changeStyle.getRealStyle()
            // Example: reduce style 1, enlarge style 2, real style 1 and state -1 pass every test,
            // so showStyle becomes 2 and true is returned; a real style of 2 fails the first test.
            if (realCardStyle == canReduceStyle() && canEnlargeStyle() > realCardStyle && changeStyle.state == -1) {
                data.changeStyleResult?.showStyle = canEnlargeStyle()
                return true
            }
        }
        return false
    }

    /**
     * Mirror of canEnlarge: the card must currently show the enlarged style, with a smaller reduce
     * style and state -1; on success showStyle is set to the reduce style.
     */
    override fun canReduce(data: HomeCardData): Boolean {
        data.changeStyleResult?.changeStyle?.apply {
            val advCardService = advCardService
            if (advCardService != null && !advCardService.isValidCardStyle(
                    data,
                    canReduceStyle()
                )
            ) {
                return false
            }
            val changeStyle = data.changeStyleResult ?: return false
            val realCardStyle: Int = changeStyle.getRealStyle()
            // Example: enlarge 2, reduce 1, real style 2 and state -1 give showStyle 1 and true.
            if (realCardStyle == canEnlargeStyle() && canReduceStyle() < realCardStyle && changeStyle.state == -1) {
                data.changeStyleResult?.showStyle = canReduceStyle()
                return true
            }
        }
        return false
    }

    override fun deleteCard(data: HomeCardData) {
        HomeModel.removeCard(data)
    }

    /**
     * cardContentId is a string, so the group id is compared in its decimal text form, and every
     * matching card is deleted.
     */
    fun deleteGroupCardById(groupId: Long) {
        homeList.list.forEach { data ->
            if (data.cardContentId == groupId.toString()) {
                deleteCard(data)
            }
        }
    }

    override fun editCardStyle(data: HomeCardData) {
        // A card id of 0 and an unset or non-positive showStyle both make this a no-op; showStyle
        // is normally set by canEnlarge or canReduce.
        if (data.cardId == 0L) return
        val showStyle = data.changeStyleResult?.showStyle ?: -1
        if (showStyle > 0) {
            // The new style is shown locally at once with state 0, then sent to HomeModel; both
            // success and failure call refreshCache, so the same follow-up runs whatever the
            // outcome.
            tempchangeStyle(data.cardId, showStyle, 0)
            HomeModel.editCard(data, object : SimpleCallbackImpl<Boolean>() {
                override fun onFailure(code: String?, msg: String?) {
                    refreshCache()
                }

                override fun onSuccess(res: Boolean) {
                    refreshCache()
                }
            })
        }
    }


    /**
     * Builds a fresh list so the AsyncSimpleList diff sees an old and a new list, and swaps in an
     * edited copy of the card instead of mutating the submitted item.
     */
    private fun tempchangeStyle(cardId: Long, style: Int, state: Int) {
        val list = ArrayList(homeList.list)
        // the last card with a matching id is the one replaced
        var index2: IndexedValue<HomeCardData>? = null
        // The loop keeps scanning to the end, so when ids repeat, the last match is the one
        // replaced.
        for (item in list.withIndex()) {
            if (cardId == item.value.cardId) {
                index2 = item
            }
        }
        if (index2 != null) {
            list.remove(index2.value)
            // The copy goes back at the same index, so the card keeps its position.
            val temp = index2.value.copy()
            temp.cardStyle = style
            temp.changeStyleResult?.state = state
            // State 2 drops the style-change result entirely, so the card no longer offers style
            // switching.
            if (state == 2) {
                temp.changeStyleResult = null
            }

            list.add(index2.index, temp)
        }
        // The list is submitted even when no card matched, in which case it holds the same items
        // as before.
        homeList.submitList(list)
    }

    override fun editDiyhomeConfig(isNaviagtionEditorMode: Boolean) {
        // NOP
    }

    override fun editHome(index: Int, distance: Int) {
        // NOP
    }

    /**
     * Indexes a snapshot of the list; any failure, such as an out-of-range position, returns null
     * instead of throwing.
     */
    override fun getCardDataAt(position: Int): HomeCardData? {
        try {
            return ArrayList(homeList.list)[position]
        } catch (e: Exception) {
            return null
        }
    }

    override fun getCardLayoutParam(cardStyle: Int, cardType: Int): ViewGroup.LayoutParams {
        // Style 99 ignores the grid: the listed card types wrap their height, and all other types
        // fill the parent in both directions.
        if (cardStyle == 99){
            return when(cardType) {
                15,
                92,
                94,
                95,
                96,
                100,
                101,
                102,
                103 ->{
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                else -> {
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        }
        // Types 7 and 8 at style 3 take the full width and wrap their height instead of using the
        // fixed large height.
        if (cardStyle == 3 && (cardType == 7 || cardType == 8)){
            return ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // half of the usable screen width, or MATCH_PARENT without a fragment
        var real2 = ViewGroup.LayoutParams.MATCH_PARENT
        fragment?.let {
            // Example: with a screen width of 1080 px and a horizontal space of 48 px, real2 is
            // (1080 - 48) / 2 = 516, and double-width styles use 1032 plus the grid gap.
            val screenWidth = ThingPadUtil.getScreenSize(it.requireActivity())[0].toInt() -getResourceDimen(com.calverex.smart.base.R.dimen.card_grid_horizontal_space)
            real2 = ( screenWidth / 2)
        }
        // Styles 1, 2, 6 and unknown styles span one column; styles 3, 4, 5, 7 and 8 span two
        // columns plus the gap between them.
        return when (cardStyle) {
            1 -> ViewGroup.LayoutParams(
                real2, getResourceDimen(R.dimen.home_adv_card_small)
            )
            2 -> ViewGroup.LayoutParams(
                real2,
                getResourceDimen(R.dimen.home_adv_card_medium)
            )
            3 -> ViewGroup.LayoutParams(
                real2 * 2 + getResourceDimen(com.calverex.smart.base.R.dimen.card_grid_gap),
                getResourceDimen(R.dimen.home_adv_card_large)
            )
            // Style 4 gets a fixed height on pads and wraps its content otherwise.
            4 -> ViewGroup.LayoutParams(
                real2 * 2 + getResourceDimen(com.calverex.smart.base.R.dimen.card_grid_gap),
                if (ThingPadUtil.isPad()) getResourceDimen(R.dimen.home_adv_card_super) else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            5 -> ViewGroup.LayoutParams(
                real2 * 2 + getResourceDimen(com.calverex.smart.base.R.dimen.card_grid_gap),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            6 -> ViewGroup.LayoutParams(
                real2,
                getResourceDimen(R.dimen.home_adv_card_medium)
            )
            7 -> ViewGroup.LayoutParams(
                real2 * 2 + getResourceDimen(com.calverex.smart.base.R.dimen.card_grid_gap),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            8 -> ViewGroup.LayoutParams(
                real2 * 2 + getResourceDimen(com.calverex.smart.base.R.dimen.card_grid_gap),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            else -> {
                ViewGroup.LayoutParams(
                    real2, getResourceDimen(R.dimen.home_adv_card_small)
                )
            }
        }
    }

    override val homeList: AsyncSimpleList<HomeCardData>
        get() = list

    /**
     * Opens the room device list through the router with the roomId and scrollToDevice extras;
     * nothing happens once the fragment is gone.
     */
    override fun gotoRoomPage(roomId: Long, scrollToDevice: Boolean) {
        fragment?.apply {
            val context = this.context
            val bundle = Bundle()
            bundle.putLong("roomId", roomId)
            bundle.putBoolean("scrollToDevice", scrollToDevice)
            UrlRouter.execute(UrlRouter.makeBuilder(context, "wholehouse_room_devicelist", bundle))
        }
    }

    /**
     * Confirming deletes the card through deleteCard; cancelling does nothing, and both handlers
     * return true.
     */
    override fun invaildCardDialog(v: View, cardData: HomeCardData) {
        FamilyDialogUtils.showConfirmAndCancelDialog(v.context,
            getResourceString(R.string.home_adv_card_invaild_tips),"",
            getResourceString(R.string.home_adv_card_delete),"",object :
                BooleanConfirmAndCancelListener{
                override fun onConfirm(obj: Any?): Boolean {
                    deleteCard(cardData)
                    return true
                }

                override fun onCancel(obj: Any?): Boolean {
                    return true
                }

            })
    }

    override fun manageScene(id: String) {
        //NOP
    }

    /**
     * Moves one item within a snapshot and submits it. Example: moving index 1 to 3 in [a,b,c,d,e]
     * inserts b at 4, giving [a,b,c,d,b,e], then removes index 1, giving [a,c,d,b,e].
     */
    override fun move(fromIndex: Int, toIndex: Int) {
        if (fromIndex == toIndex) return
        val homeList = ArrayList(list.list)
        // Moving down inserts after the target so that removing the earlier original leaves the
        // item at toIndex; moving up inserts first, which shifts the original to fromIndex + 1,
        // and that is the copy removed.
        if (fromIndex < toIndex) {
            homeList.add(toIndex + 1, homeList[fromIndex])
            homeList.removeAt(fromIndex)
        } else {
            homeList.add(toIndex, homeList[fromIndex])
            homeList.removeAt(fromIndex + 1)
        }
        list.submitList(homeList)
        onMoved()
    }

    /**
     * The family observer is tied to the fragment lifecycle, so family switches only reload cards
     * between create and destroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        familyService?.registerFamilyChangeObserver(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        familyService?.unregisterFamilyChangeObserver(observer)
    }

    override fun tempDeleteCardAt(position: Int) {
        //NOP
    }

    /**
     * True only while the fragment is still referenced, not detached, and has a context.
     */
    fun isFragmentReady() : Boolean {
        return fragment?.let {
            it.isDetached.not() && it.context != null
        } == true
    }

    /**
     * Can return null once the fragment has been collected, so callers must guard every use.
     */
    val fragment get() = fragmentRef.get()

    /**
     * The local name changes and onNameChanged fires only after HomeModel reports success; nothing
     * is overridden for failure.
     */
    override fun updateName(name: String) {
        HomeModel.updateName(name, object : SimpleCallbackImpl<Boolean>() {
            override fun onSuccess(data: Boolean) {
                HomeModel.changeName(name)
                onNameChanged(name)
            }
        })
    }
}
