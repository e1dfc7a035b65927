/*
 * Builds a banner card from the card list of an intelligence state service. onCreate reads the
 * card id, card name, mini-widget id list and home flag from the ext config, then picks page mode
 * 1 (home, with no mini ids) or mode 2. It registers an observer that rebuilds the entry list
 * whenever the service's card list changes. Each entry pairs a card type with a view model from
 * BannerAdapter, and each rebuild or onDataLoaded patch hands copies of the entries that have data
 * to the BannerUpdater, which tells the container the provider changed. Page selection, lifecycle
 * and stat focus changes all go through exposeCard, which reschedules a delayed stat task on the
 * main handler.
 */
package com.calverex.smart.card.banner.dpc.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.card.banner.dpc.BannerUpdater
import com.calverex.smart.card.banner.dpc.adapter.BannerProviderAdapter
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.Clickable
import com.calverex.smart.common_card_api.IBannerData
import com.calverex.smart.common_card_api.banner.BannerAdapter
import com.calverex.smart.common_card_api.banner.stat.BannerStatRecord
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager
import com.calverex.smart.commonbiz.business.BusinessEntryType
import com.calverex.smart.dpc.provider.extension.LifecycleProvider
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.IntelligenceBean
import com.calverex.smart.intelligence.api.bean.IntelligenceCardType
import com.calverex.smart.intelligence.api.bean.IntelligenceStatEventInfo
import java.util.concurrent.CopyOnWriteArrayList

open class BaseBannerCardProvider : LifecycleProvider(), IBannerModelDataCallback,
    IBannerController, IBannerConfig, IBannerService {

    /**
     * Set by one of the two create*Observer methods during onCreate, registered with the service
     * there and unregistered in onDestroy.
     */
    private var observer: Observer<Any>? = null

    /**
     * Cleared on pause or when the stat record loses focus. While it is false, exposeCard only
     * cancels the pending stat task.
     */
    private var exposed = true

    /**
     * Comes from the CARD_ID config value and keys the mini-program widget lookup in
     * refreshMiniCard. It is also stored in each entry's stat info.
     */
    private var cardId: String = ""

    /**
     * Starts from the CARD_NAME config value, and refreshMiniCard may later replace it with the
     * widget's name or blank it.
     */
    protected var cardName: String = ""
        private set

    /**
     * Filled in onAttach and fed every scroll-state and page-selected event. It is cleared in
     * onDestroy.
     */
    private val pageChangeCallbacks = mutableListOf<ViewPager2.OnPageChangeCallback>()

    /**
     * Holds the full entry list, including entries whose data is still null, in card order. The
     * observers replace it, onDataLoaded patches single slots and onViewDetached empties it.
     */
    private val entries = CopyOnWriteArrayList<BannerEntry>()

    /**
     * A non-empty list at creation forces mode 2. In that mode only beans whose id is in this list
     * become entries, in list order.
     */
    private val miniWidgetCardIds = CopyOnWriteArrayList<String>()

    /**
     * Stays at -1 until selectPage runs or an adapter is bound with exactly one entry.
     */
    var selectedIndex = -1
        private set

    private val entryCount: Int
        get() = entries.size

    /**
     * The hash code lets log lines from several provider instances be told apart; onDataLoaded
     * passes the entry as the target instead.
     */
    private fun moduleName(target: Any = this): String = "BaseBannerCardProvider(${target.hashCode()})"

    /**
     * Gating applies only when a family service exists, its current home id is nonzero and the
     * mark is non-empty. In every other case the entry counts as enabled.
     */
    private fun isEntryTypeEnabled(entranceMark: String, type: BusinessEntryType): Boolean {
        val familyService = serviceOf<AbsFamilyService>()
        return if (familyService != null && familyService.getCurrentHomeId() != 0L && !TextUtils.isEmpty(entranceMark)) {
            BusinessEntryControlManager.getInstance().isEntryEnabled(type, entranceMark)
        } else {
            true
        }
    }

    /**
     * Each read builds a new filtered list, so createAdapter captures only the entries present
     * when it runs.
     */
    val validEntries: List<BannerEntry>
        get() {
            return entries.filter {
                it.data != null
            }
        }

    /**
     * Posted by exposeCard after a delay; in mode 1 it records the currently selected position as
     * exposed.
     */
    private val autoScrollTask = Runnable {
        recordStat()
    }

    val statRecord = BannerStatRecord()

    private val handler = Handler(Looper.getMainLooper())

    var pageMode = 1 //band mini program banner cards set page mode  1 ： default  2 : special mode
        private set

    /**
     * The updater always receives lists of entry copies, and its callback asks the container to
     * redraw this provider.
     */
    private val updater: BannerUpdater = BannerUpdater(this) {
        getContainer()?.notifyProviderChanged(this)
    }

    /**
     * Active only between onResume and onPause; a safe-size screen change makes the container
     * relayout.
     */
    private val windowChangeListener = object : ISafeSizeScreenOnChangeListener {
        override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
            getContainer()?.relayout()
        }
    }

    /**
     * The adapter gets the entries and name as they are now, plus a flag for mode 1.
     * onAdapterBound later pushes the updater's current entries into it.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> = BannerProviderAdapter(
        this,
        this,
        validEntries,
        cardName,
        pageMode == 1
    )

    override fun onCreate(context: Context?, container: IContainer<*>?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        // A missing config or missing key leaves the list empty.
        miniWidgetCardIds.addAll(getExtParam()?.config?.get(CARD_IDS_LIST) as ArrayList<String>? ?: arrayListOf())
        cardName = getExtParam()?.config?.getString(CARD_NAME) ?: ""
        cardId = getExtParam()?.config?.getString(CARD_ID) ?: ""
        L.d(moduleName(), "onCreate :$cardName,$cardId")
        // IS_HOME defaults to true when the config or the key is absent. For example, isHome true
        // with ids ["a"] still gives mode 2.
        val isHome = getExtParam()?.config?.let {
            if(it.containsKey(IS_HOME)){
                it.getBooleanValue(IS_HOME)
            }else{
                true
            }
        }?:true
        pageMode = if(isHome && miniWidgetCardIds.isEmpty()) 1 else 2
        // In mode 1, click events are wrapped with this listener. exposeCard(0) posts the stat
        // task with no delay.
        clickListener = View.OnClickListener{
            L.i("StatRecord","---->click  event ")
            exposeCard(0)
        }
        if(pageMode == 1){
            createHomeDataObserver()
        }else{
            createIntelligenceDataObserver()
        }
        // After registering for all cards, the current list is read on a background executor and
        // fed to the observer once, so the initial cards appear without waiting for a change.
        serviceOf<AbsIntelligenceStateService>()?.let {
            observer?.let { obs ->
                it.registerCardObserver(this, CardType.ALL_CARD.getCardId(), obs)
            }
            ThreadEnv.executor().execute {
                it.getCardList()?.let { list ->
                    observer?.onChanged(list)
                }
            }
        }

        // A focus change updates the exposed flag and re-runs exposeCard.
        statRecord.setHomeMode(pageMode == 1)
        statRecord.setOnFocusChangeListener { hasFocus ->
            exposed = hasFocus
            exposeCard()
        }
    }

    /**
     * The home observer ignores the value it is given and rereads the card list from the service
     * on the UI thread.
     */
    open fun createHomeDataObserver(){
        L.d(moduleName(), "createHomeDataObserver ")
        observer = Observer {
            runOnUiThread {
            serviceOf<AbsIntelligenceStateService>()?.let {
                it.getCardList()?.let { datas ->
                    val allowDatas = datas.filter { bean -> bean.getOrder(1) >= 0 }.sortedBy { bean -> bean.getOrder(1) }
                    try {
                        L.i(
                            moduleName(),
                            "PAGE_HOME receive cloud data, total size:${allowDatas.size}, current banner size:${entries.size}"
                        )
                        val tempFixDatas =
                            allowDatas.filter { bean ->
                                isEntryTypeEnabled(
                                    bean.entranceMark,
                                    BusinessEntryType.ENTRY_TYPE_HOME_BANNER_CARDS
                                )
                            }
                        val subs: MutableList<BannerEntry> = mutableListOf()
                        tempFixDatas.forEach { bean ->
                                val type = bean.cardId
                                // When an entry with the same cardId already exists, its copy is
                                // reused, keeping that entry's view model and data; otherwise a
                                // new entry is created.
                                val oldEntry = findOrCreateEntry(type, entries, bean)
                                // Click events are wrapped again on each rebuild;
                                // updateBannerClickEvent skips events that are already wrapped.
                                oldEntry.statInfo?.let { info ->
                                    updateBannerClickEvent(oldEntry.data, info)
                                }
                                subs.add(oldEntry)
                            }
                            // An existing entry whose type is missing from the new list has its
                            // view model released.
                            entries.forEach { oldEntry ->
                                val count = subs.count {
                                    it.type == oldEntry.type
                                }
                                if (count == 0) {
                                    oldEntry.viewModel?.release()
                                }
                            }
                            // The list is cleared and refilled rather than replaced, because
                            // entries is a val that other callbacks also read. The
                            // copy-on-write list keeps those reads from failing mid-swap.
                            entries.clear()
                            entries.addAll(subs)

                            runOnUiThread {
                                updater.update(entries.filter {
                                        it.data != null
                                    }.map {
                                        it.copy()
                                    })
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e(moduleName(), e.localizedMessage)
                    }
                }
            }
            }
        }
    }

    /**
     * The intelligence observer uses the value it is given, cast to a list of beans, and orders it
     * by getOrder(2) with negative orders dropped.
     */
    open fun createIntelligenceDataObserver(){
        L.d(moduleName(), "createIntelligenceDataObserver ")
        observer = Observer {
            val datas = (it as List<IntelligenceBean>)
                .filter { bean -> bean.getOrder(2) >= 0 }
                .sortedBy { bean -> bean.getOrder(2) }
            runOnUiThread {
                try {
                    L.d(
                        moduleName(),
                        "name:$cardName ,PAGE_INTELLIGENCE receive cloud data, total size:${datas.size}, current banner size:${entries.size}"
                    )
                    // A snapshot is taken before clearing so findOrCreateEntry can still reuse
                    // prior entries. Dropped entries release their view models once the new list
                    // is built, as in home mode.
                    val oldEntries = ArrayList(entries)
                    entries.clear();
                    // With no mini ids the entry list stays empty, so the updater receives an
                    // empty list.
                    if (miniWidgetCardIds.isNotEmpty()) {
                        miniWidgetCardIds.forEach { miniCardId ->
                            L.d(moduleName(), "name:$cardName ,PAGE_INTELLIGENCE miniWidgetCardId：$miniCardId }")
                            // Beans are matched by bean id, not by cardId, and an id with no
                            // matching bean adds nothing.
                            datas.firstOrNull() {bean ->
                                miniCardId == bean.id
                            }?.let {
                                val type = it.cardId
                                val oldEntry = findOrCreateEntry(type, oldEntries, it)
                                oldEntry.statInfo?.let { info ->
                                    updateBannerClickEvent(oldEntry.data, info)
                                }
                                entries.add(oldEntry)
                            }
                        }
                    }
                    oldEntries.forEach { oldEntry ->
                        if (entries.none { it.type == oldEntry.type }) {
                            oldEntry.viewModel?.release()
                        }
                    }
                    try {
                        updater.update(entries.filter {
                            it.data != null
                        }.map {
                            it.copy()
                        })
                    }catch (e:Exception){
                        e.printStackTrace()
                        L.e(moduleName(), e.localizedMessage)
                    }
                    // After the update, the widget's name and id list are reloaded from the
                    // service.
                    refreshMiniCard()
                }catch (_: Exception){}
            }
        }
    }

    /**
     * Does nothing when cardId is empty or the service returns no widget. A null widget name
     * blanks cardName, and a different non-null name replaces it. Non-null data replaces the mini
     * id list, which takes effect on the next observer run, and the container is notified in every
     * case where no exception is thrown. Exceptions are logged and dropped.
     */
    private fun refreshMiniCard() {
        if (!TextUtils.isEmpty(cardId)) {
            serviceOf<AbsIntelligenceStateService>()?.getMiniProgramWidget(cardId)?.let {
                try {
                    if (it.miniProgramWidgetName == null && !TextUtils.isEmpty(cardName)) {
                        cardName = ""
                    } else if (it.miniProgramWidgetName != null && !TextUtils.equals(
                            cardName, it.miniProgramWidgetName
                        )
                    ) {
                        cardName = it.miniProgramWidgetName
                        L.d(moduleName(), "mMiniObserver name changed =>$cardName ")
                    }
                    if (it.data !=null) {
                        val dataIds = it.data as List<String>
                        miniWidgetCardIds.clear()
                        if (dataIds.isNotEmpty()) {
                            miniWidgetCardIds.addAll(dataIds)
                        }
                        if (!miniWidgetCardIds.isEmpty()) {
                            getContainer()?.updateProvider(this)
                        } else {
                            getContainer()?.updateProvider(this)
                        }
                    }
                    getContainer()?.notifyProviderChanged(this)
                } catch (e: Exception) {
                    L.e(
                        moduleName(), "miniCardRefresh error:" + e.message + " "
                    )
                }
            }
        }
    }

    /**
     * Returns a copy of the first entry in from whose type matches, or a new entry built from the
     * bean.
     */
    private fun findOrCreateEntry(
        type: String,
        from: List<BannerEntry>,
        data: IntelligenceBean
    ): BannerEntry {
        val entry = from.firstOrNull { it.type == type }?.copy() ?: createEntry(type,this,data)
        return entry
    }

    private fun createEntry(
        type: String,
        owner: LifecycleOwner,
        data: IntelligenceBean
    ): BannerEntry {
        // The !! throws if BannerAdapter returns no view model for this type. The callback object
        // is built with this type and this provider.
        val getViewModel = BannerAdapter.instance.getViewModel(pageMode == 1,type, owner, BannerModelDataCallback(type, this))!!
        val className = this::class.java.name
        // Uses the runtime class name, so a subclass whose name lacks "BannerCardProvider" gets
        // SRCOOL.
        val cardType = if(className.contains("BannerCardProvider")){
            IntelligenceCardType.INDICATOR
        }else{
            IntelligenceCardType.SRCOOL
        }
        val statEventInfo = IntelligenceStatEventInfo(this.cardId, cardType, 0,
                type, data.entranceMark, data.id, null,
                data.routeInfo.minirtId)
        return BannerEntry(
            id = data.id,
            type = type,
            data =  getViewModel.parseData(data),
            viewModel = getViewModel,
            statInfo = statEventInfo
        )
    }

    private var clickListener : View.OnClickListener? = null

    /**
     * Click events that are already ExposeClickEvent are left as they are, so reused entries are
     * not wrapped twice. In mode 1 the wrapper uses the shared clickListener; in mode 2 it reports
     * the click with this entry's stat info.
     */
    private fun updateBannerClickEvent(bannerData: IBannerData?, statinfo: IntelligenceStatEventInfo) {
        L.d(moduleName(), "---->updateBannerDataClickEvent$statinfo ")
        if (bannerData is Clickable) {
            (bannerData.clickEvent2)?.let {
                if (it !is ExposeClickEvent) {
                    if(pageMode == 1){
                        bannerData.updateClickEvent(ExposeClickEvent(it, clickListener))
                    }else{
                        bannerData.updateClickEvent(ExposeClickEvent(it) {
                            serviceOf<AbsIntelligenceStateService>()?.reportClick(statinfo, AbsIntelligenceStateService.SourceFrom.INTELLIGENCE)
                        })
                    }
                }
            }
        }
    }

    /**
     * Any pending stat task is cancelled first, so only the latest call schedules one, by default
     * after 3000 ms.
     */
    private fun exposeCard(time: Long = 3000){
        L.i("IntelligenceLog-Stat", "---->exposeCard $exposed ")
        handler.removeCallbacks(autoScrollTask)
        if(exposed){
            handler.postDelayed(autoScrollTask, time)
            if(pageMode == 2){
                // The selectedIndex >= 0 check skips only the unset index, so the first page is
                // exposed by this branch too.
                if(updater.getEntries().size > selectedIndex && selectedIndex >= 0){
                    statRecord.exposeStatInfo(updater.getEntries()[selectedIndex].statInfo)
                }
            }
        }
    }

    /**
     * Only mode 1 records positions; in mode 2 exposure is reported directly by exposeCard.
     */
    private fun recordStat(){
        if(pageMode == 1){
            statRecord.exposePosition(selectedIndex)
        }
    }

    /**
     * The observer is unregistered before stats are released, so no further card lists arrive
     * during teardown.
     */
    override fun onDestroy() {
        observer?.let {
            serviceOf<AbsIntelligenceStateService>()?.unregisterCardObserver(it)
        }
        statRecord.release()
        pageChangeCallbacks.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        exposed = true
        exposeCard()
        LargeScreen.addScreenChangeListener(windowChangeListener)
    }

    override fun onPause() {
        super.onPause()
        exposed = false
        exposeCard()
        LargeScreen.removeScreenChangeListener(windowChangeListener)
    }

    /**
     * Each call appends the inherited pageChangeCallback, if there is one.
     */
    override fun onAttach() {
        pageChangeCallback?.let {
            pageChangeCallbacks.add(it)
        }
    }

    override fun refresh() {
        getContainer()?.notifyProviderChanged(this)
    }

    /**
     * Selecting a page restarts the delayed stat task for the new index.
     */
    fun selectPage(selection: Int) {
        selectedIndex = selection
        exposeCard()
    }

    /**
     * Iterates the full entry list, so view models of entries without data also get scroll-state
     * changes.
     */
    override fun onScrollStateChanged(state: Int) {
        entries.forEach { entry ->
            entry.viewModel?.onScrollStateChanged(state)
        }
        for (l in pageChangeCallbacks) {
            l.onPageScrollStateChanged(state)
        }
    }

    override fun onPageSelected(position: Int) {
        try {
            // The position is used as an index into the updater entries, which are the shown
            // pages. An index out of range throws and is
            // swallowed here.
            updater.getEntries()[position].viewModel?.onPageSelected(position)
            for (l in pageChangeCallbacks) {
                l.onPageSelected(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Work is posted to the main handler, and a type with no entry is ignored. When isShow is
     * false the data becomes null, so the entry drops out of the updater list. For example, isShow
     * true with [a, b] keeps only a. The slot gets a patched copy rather than being changed in
     * place.
     */
    override fun onDataLoaded(type: String, data: List<IBannerData>, isShow: Boolean) {
        handler.post {
            val index = entries.indexOfFirst { it.type == type }
            if (index >= 0) {
                val entry = entries[index].copy()
                val bannerData = when {
                    isShow -> data.firstOrNull()
                    else -> null
                }

                L.i(
                    moduleName(entry),
                    "data $type changed, show:$isShow == "
                )

                entry.data = bannerData
                entry.statInfo?.let { info ->
                    updateBannerClickEvent(entry.data, info)
                }
                entries[index] = entry
                updater.update(entries.filter {
                    it.data != null
                }.map {
                    it.copy()
                })
            }

        }
    }

    /**
     * Indexes the full entry list, not the shown list, and returns "" for an index out of range.
     */
    fun getEntryType(position: Int): String {
        return try {
            entries[position].type
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Emptying the entries here means a later observer run has no prior entries to reuse.
     */
    override fun onViewDetached(view: View) {
        entries.clear()
        getContainer()?.notifyProviderChanged(this)
    }

    /**
     * With exactly one entry no page change may arrive, so index 0 is selected and exposed here.
     */
    override fun onAdapterBound(adapter: RecyclerView.Adapter<*>) {
        if (entryCount == 1) {
            selectedIndex = 0
            exposeCard()
        }
        if (adapter is BannerProviderAdapter) {
            adapter.updateData(cardName,updater.getEntries())
        }
    }

    companion object {
        const val CARD_ID = "cardId"
        const val CARD_NAME = "cardName"
        const val CARD_IDS_LIST = "cardIdsList"
        const val IS_HOME = "isHome"
    }
}
