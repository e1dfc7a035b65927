/*
 * Backs the home-card edit screen, keeping three collections: the visible cards in homeList,
 * server cards hidden from the home page in hideServerList, and cards deleted during this session
 * in removed. addCard hands all of them to AddEntryActivity, with server cards marked selected and
 * deleted cards unselected. The add-card callback merges the returned cards into the visible list.
 * complete() saves visible plus hidden server cards and finishes the activity on success. Reloads
 * run in the fragment's lifecycleScope and apply results on the UI thread through
 * homeListDataUpdate.
 */
package com.calverex.smart.home.adv

import android.content.Intent
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.OnListChangeCallback2
import com.calverex.smart.add.AddEntryActivity
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.key
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.notifyHomeCardListChanged
import com.calverex.smart.notifyHomeChanged
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.utils.ActivityUtils
import kotlinx.coroutines.launch

internal class HomeEditViewModel(fragment: HomeAdvFragment) : BaseHomeViewModel(fragment) {

  private val absWholeHouseService: AbsWholeHouseService? by lazy {
    serviceOf(AbsWholeHouseService::class)
  }

  /**
   * Filled only by tempDeleteCardAt and never cleared here; addCard offers these cards back
   * unselected.
   */
  private val removed: HashSet<HomeCardData> by lazy {
    HashSet()
  }

  /**
   * Set to true only by refreshCache in this class.
   */
  var changeStyle: Boolean = false

  /**
   * Set to true by onMoved, tempDeleteCardAt and refreshCache; nothing here resets it.
   */
  var moved: Boolean = false

  private var _isFollowDefaultChange = MutableLiveData<Boolean>()

  val isFollowDefaultChange: LiveData<Boolean> = _isFollowDefaultChange

  /*
   * 未在首页展示的服务端卡片
   * */
  @VisibleForTesting internal
  /**
   * Grows only in homeListDataUpdate and shrinks only in recheckHideCard, so a card stays here
   * until the card service reports it showable.
   */
  val hideServerList = hashSetOf<HomeCardData>()

  /**
   * Linear scan comparing key(); an empty list gives false.
   */
  internal fun containsKey(list: List<HomeCardData>, key: String): Boolean {
    for (homeCardData in list) {
      if (homeCardData.key() == key) return true
    }
    return false
  }

  /**
   * Visible cards come first, then hidden ones in the set's iteration order.
   */
  private fun getServerCardList(): ArrayList<HomeCardData> {
    val result = arrayListOf<HomeCardData>()
    result.addAll(homeList.list)
    result.addAll(hideServerList)
    return result
  }

  /**
   * Replaces the visible list with the shown cards and adds hidden server cards to hideServerList.
   * For example, with [A shown server, B hidden server, C hidden non-server], homeList becomes [A]
   * and only B is added to the hidden set.
   */
  internal fun homeListDataUpdate(list: ArrayList<HomeCardData>) {
    homeList.updateList(list.filter { it.isShow })

    val newHideServer = list
      .filter { it.isServerType }
      .filter { !it.isShow }
    hideServerList.addAll(newHideServer)
  }

  /*
  * 从隐藏列表中清除当前可以展示的卡片
  * */
  @VisibleForTesting
  internal fun recheckHideCard(dataList: ArrayList<HomeCardData>) {
    // The service is looked up for each element; if it is unavailable, no card is removed.
    hideServerList.removeAll { data ->
      val absHomeAdvCardService = serviceOf(AbsHomeAdvCardService::class)
      absHomeAdvCardService?.isShowCard(
        data.cardType,
        data.cardContentId,
        dataList,
      ) ?: false
    }
  }

  /**
   * Returns silently if the fragment or the result launcher is gone.
   */
  override fun addCard() {
    val tempFragment = fragment ?: return
    val tempLauncher = launcher ?: return

    val intent = Intent(
      tempFragment.requireContext(),
      AddEntryActivity::class.java,
    )
    val serverCardList = getServerCardList()
    // Every server card, visible or hidden, is marked selected; deleted cards are appended after
    // them, unselected.
    val result =
      serverCardList
        .filter { it.isServerType }
        .map { data -> AddEntryBean(data).also { it.setSelected(true) } }

    val addEntryBeans = ArrayList(result)

    val deleted = removed
      .map { data -> AddEntryBean(data).also { it.setSelected(false) } }
    addEntryBeans.addAll(deleted)
    intent.putExtra("data", addEntryBeans)
    tempLauncher.launch(
      intent,
      ActivityOptionsCompat.makeCustomAnimation(
        tempFragment.requireContext(),
        com.calverex.smart.base.R.anim.l,
        com.calverex.smart.base.R.anim.p,
      ),
    )
  }

  /**
   * Only server cards are saved, so cards without isServerType, such as the header, are left out
   * of the request. The progress view is shown first and hidden in both callbacks.
   */
  fun complete() {
    val tempFragment = fragment ?: return

    val cards = arrayListOf<HomeCardData>().also { cards -> cards.addAll(getServerCardList().filter { it.isServerType }) }
    ProgressUtils.showProgress(tempFragment.activity)

    HomeModel.saveCardList(
      cards,
      object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
        override fun onFailure(errorCode: String?, errorMsg: String?) {
          ProgressUtils.hideProgress()
          tempFragment.activity?.let { activity -> showErrorTipWhenComplete(activity, errorCode, errorMsg) }
        }

        override fun onSuccess(data: ArrayList<HomeCardData>) {
          // Broadcasts the current visible list, not the data returned by the save.
          notifyHomeCardListChanged(homeList.list)
          ProgressUtils.hideProgress()
          tempFragment.activity?.let { tempActivity ->
            ActivityUtils.finishActivity(tempActivity, 4)
          }
        }
      },
    )
  }

  /**
   * Unlike getServerCardList, this leaves out the hidden server cards.
   */
  fun currentServerCardList(): List<HomeCardData> {
    return homeList.list.filter { it.isServerType }
  }

  override fun entryAllRoomPage() {
  }

  override fun entryAllDevicePage() {
  }

  override fun onClicked(data: HomeCardData) {
  }

  override fun onLongPressed(
    view: View,
    viewController: ViewController,
    data: HomeCardData,
  ) {
  }

  override fun onMoved() {
    moved = true
  }

  /**
   * On success it notifies the home change, posts the new flag with postValue so the callback
   * thread need not be the main thread, and refreshes the assistant. Any failure shows the same
   * network-error tip whatever the error code.
   */
  override fun editDiyhomeConfig(isFollowDefault: Boolean) {
    val tempFragment = fragment ?: return
    ProgressUtils.showProgress(tempFragment.activity)
    HomeModel.editDiyHomeConfig(
      isFollowDefault,
      object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
        override fun onSuccess(data: ArrayList<HomeCardData>) {
          notifyHomeChanged(0)

          ProgressUtils.hideProgress()
          _isFollowDefaultChange.postValue(isFollowDefault)
          serviceOf(AIAssistantEnableService::class)?.refreshAssistant()
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
          ProgressUtils.hideProgress()
          tempFragment.activity?.let { tempActivity ->
            showTipDialog(
              tempActivity,
              tempActivity.getString(R.string.homadv_network_error_dialog_tip),
              tempActivity.getString(R.string.homadv_ok),
            )
          }
        }
      },
    )
  }

  /**
   * Does nothing unless home management is supported and mixed homes are not. Type-96 cards are
   * dropped before a fresh head card is inserted at index 0, so only one remains.
   */
  override fun onNameChanged(name: String) {
    if (BusinessHelper.isSupportHomeManger().not()) return
    if (absWholeHouseService?.isSupportMixHome() == true) return
    // 补上header卡片
    val cards = homeList.list.filter { it.cardType != 96 }.toMutableList()
    cards.add(0, HomeCardData.head().also { headData -> headData.data = HomeModel.createHomeHeadBean() })
    homeList.updateList(cards)
  }

  override fun provideAddCardSuccessCallback(): SimpleCallback<ArrayList<HomeCardData>> {
    return object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
      override fun onSuccess(data: ArrayList<HomeCardData>) {
        // On a pad, cards are sorted by padSortNum descending, then gmtModified ascending.
        // recheckHideCard runs first so that cards which have become showable are no longer
        // filtered out as hidden.
        fragment?.lifecycleScope?.launch {
          if (ThingPadUtil.isPad()) {
            data.sortWith(compareByDescending<HomeCardData> { it.padSortNum }.thenBy { it.gmtModified })
          }
          // 新建卡片之后
          // 需要清除当前可以展示的隐藏的
          recheckHideCard(data)
          val currentHome: ArrayList<HomeCardData> = arrayListOf()
          currentHome.addAll(homeList.list)

          // Worked case: data [A,B,C], visible [head,A,D], hidden {C}. Here filter gives [B,C],
          // reallyNewCard gives [B], D is removed as absent from data, and the head (type 96) is
          // kept, leaving [head,A,B]. justSync receives only [B].
          val filter = data.filter { newCard -> !containsKey(currentHome, newCard.key()) }

          val reallyNewCard = filter.filter { newCard ->
            hideServerList.find {
              it.key() == newCard.key()
            } == null
          }

          currentHome.removeAll { homeCardData ->
            homeCardData.cardType != 96 && !containsKey(data, homeCardData.key())
          }
          HomeModel.justSync(arrayListOf<HomeCardData>().also { it.addAll(reallyNewCard) })
          currentHome.addAll(reallyNewCard)
          runOnUiThread {
            // The one-shot listener scrolls to the first insertion that homeListDataUpdate causes
            // and then unregisters itself.
            homeList.setOnListChangeCallback(
              object : OnListChangeCallback2 {
                override fun onInserted(index: Int, changeCount: Int) {
                  // 只处理第一次插入，随即移除监听
                  homeList.setOnListChangeCallback(null)
                  logHome("add card onInserted")
                  fragment?.smoothScrollToPosition(index)
                }

                override fun onListStartUpdate() {
                }

                override fun onListChanged(counts: Int) {
                }
              },
            )
            homeListDataUpdate(currentHome)
          }
        }
      }
    }
  }

  /**
   * HomeModel.copyCacheThenSyncInEdit is given the empty list temp, and whatever it holds
   * afterwards is applied on the UI thread.
   */
  override fun refresh() {
    logHome("edit page refresh")

    fragment?.lifecycleScope?.launch {
      val temp: ArrayList<HomeCardData> = arrayListOf()
      HomeModel.copyCacheThenSyncInEdit(temp)
      runOnUiThread {
        homeListDataUpdate(temp)
      }
    }
  }

  /**
   * Indexes into the visible list; an out-of-range position only logs.
   */
  override fun tempDeleteCardAt(position: Int) {
    moved = true
    val mutableList = homeList.list.toMutableList()
    if (position >= 0 && position < mutableList.size) {
      val data = mutableList.removeAt(position)
      removed.add(data)

      val filter = mutableList.filter { data -> data.isServerType }

      // Example: deleting index 1 from [head, S1] leaves [head], which has no server card, so an
      // empty placeholder is appended to give [head, empty].
      if (filter.isEmpty()) {
        mutableList.add(HomeCardData.empty())
      }

      homeList.updateList(mutableList)
    } else {
      logHome("tempDeleteCardAt err index: $position")
    }
  }

  /**
   * Keeps only the currently visible cards that the reloaded cache still has, matched on cardId
   * and cardType, and uses the cache's copy in the current order. Cards that exist only in the
   * cache are not added; for visible [X, Y] and cache [Y', Z], the result is [Y'].
   */
  override fun refreshCache() {
    fragment?.lifecycleScope?.launch {
      moved = true
      changeStyle = true

      val cache: ArrayList<HomeCardData> = arrayListOf()

      HomeModel.copyCacheThenSyncInEdit(cache)

      // A snapshot of the visible list, taken so that iteration is unaffected by later updates to
      // homeList.
      val hideCardList = ArrayList(homeList.list)
      val new = mutableListOf<HomeCardData>()
      hideCardList.forEach { hideCard ->
        val newCard = cache.firstOrNull { newCard -> newCard.cardId == hideCard.cardId && newCard.cardType == hideCard.cardType }
        newCard?.let { new.add(it) }
      }

      runOnUiThread {
        homeListDataUpdate(
          arrayListOf<HomeCardData>().apply { addAll(new) },
        )
      }
    }
  }
}
