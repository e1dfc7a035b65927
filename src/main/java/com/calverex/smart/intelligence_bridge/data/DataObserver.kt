/*
 * Fans out intelligence data from IntelligenceDataCenter to named card observers. addObserver
 * chooses a path by name. Weather and energy get a State wrapper that forwards only their own
 * card. The layout and recently-used-mini observers attach straight to their own live data.
 * ALL_CARD observers are kept in allObservers and fed from this class's own onChanged. Any other
 * name gets a NormalCardObserver wrapper. Wrappers are kept in stateWrappers, keyed by the
 * caller's observer, so removeObserver3 can detach them later.
 */
package com.calverex.smart.intelligence_bridge.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.IntelligenceBean
import com.calverex.smart.intelligence_bridge.data.recently_mini.RecentlyMiniWidgetDataCenter
import com.calverex.smart.intelligence_bridge.log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DataObserver : Observer<State> {
    private val service by lazy {
        serviceOf<AbsIntelligenceStateService>()
    }
    private val familyService by lazy {
        // The `!!` throws on first access if no family service is registered; refreshCard is the
        // only place that reads it.
        serviceOf<AbsFamilyService>()!!
    }

    init {
        // Registered without a lifecycle, so this instance gets every state change for as long as
        // the live data holds it.
        IntelligenceDataCenter.getStateLiveData().observeForever(this)
    }

    fun release() {
    }


    /**
     * Holds only ALL_CARD observers; they receive filtered card lists rather than State objects. A
     * copy-on-write list lets onChanged iterate while observers are added or removed.
     */
    private val allObservers: CopyOnWriteArrayList<Observer<Any>> by lazy {
        CopyOnWriteArrayList()
    }

    /**
     * Maps each caller observer to the State wrapper made for it, so removal can find the wrapper
     * the caller never saw.
     */
    private val stateWrappers = ConcurrentHashMap<Observer<Any>, Observer<State>>()

    private fun track(observer: Observer<Any>, wrapper: Observer<State>): Observer<State> {
        stateWrappers[observer] = wrapper
        return wrapper
    }


    fun addObserver(
        owner: LifecycleOwner?,
        name: String,
        observer: Observer<Any>
    ) {
        log("add observer: $name")

        // Both the short name and the card id select this path.
        if (name == "weather" || name == CardType.WEATHER_CARD.getCardId()) {
            val cardId = CardType.WEATHER_CARD.getCardId()
            observeState(
                owner,
                track(observer, object : Observer<State> {
                    override fun onChanged(state: State) {
                        // Forward only the card that matches this observer's card id
                        state.getCards()?.firstOrNull { it.getCardId() == cardId }?.let { observer.onChanged(it) }
                    }
                })
            )
        } else if (name == "energy" || name == CardType.ENERGY_CARD.getCardId()) {
            val cardId = CardType.ENERGY_CARD.getCardId()
            observeState(
                owner,
                track(observer, object : Observer<State> {
                    override fun onChanged(state: State) {
                        // Forward only the card that matches this observer's card id
                        state.getCards()?.firstOrNull { it.getCardId() == cardId }?.let { observer.onChanged(it) }
                    }
                })
            )
        } else if (name == CardType.SMART_CARD_LAYOUT.getCardId()) {
            log("  add SMART_CARD_LAYOUT observe")
            // With an owner the subscription ends on destroy; without one it stays until
            // removeObserver3 is called.
            if (owner != null)
                IntelligenceDataCenter.getCardLayoutLiveData().observe(
                    owner,
                    observer
                )
            else {
                IntelligenceDataCenter.getCardLayoutLiveData().observeForever(observer)
                log("error :fail add SMART_CARD_LAYOUT observe")
            }

        } else if (name == CardType.RECENTLY_USED_MINI.getCardId()) {
            log("  add RECENTLY_USED_MINI observe")
            if (owner != null)
                RecentlyMiniWidgetDataCenter.getRecentlyMiniLiveData().observe(
                    owner,
                    observer
                )
            else {
                RecentlyMiniWidgetDataCenter.getRecentlyMiniLiveData()
                    .observeForever(observer)
            }
        } else if (name == CardType.ALL_CARD.getCardId()) {
            // Nothing is subscribed here, so an ALL_CARD observer gets no current value on
            // registration and hears only the next state change handled in onChanged.
            allObservers.add(observer)
        } else {
            observeState(owner, track(observer, NormalCardObserver(name, observer)))
        }
    }

    /**
     * A null owner means the wrapper stays registered until removeObserver3 detaches it through
     * stateWrappers.
     */
    private fun observeState(lifecycleOwner: LifecycleOwner?, observer: Observer<State>) {
        if (lifecycleOwner != null) {
            IntelligenceDataCenter.getStateLiveData().observe(
                lifecycleOwner,
                observer
            )
        } else {
            IntelligenceDataCenter.getStateLiveData().observeForever(observer)
        }
    }

    fun refreshCard(cardId: String) {
        val currentHomeId = familyService.getCurrentHomeId()
        // A home id of 0 is treated as no current home, and the refresh is skipped.
        if (currentHomeId != 0L) {
            IntelligenceDataCenter.refreshCard(currentHomeId, cardId)
        }
    }

    private fun getStateService(): AbsIntelligenceStateService? {
        return service
    }

    override fun onChanged(intelligenceState: State) {
        // A null or empty card list gives each ALL_CARD observer a new empty list and skips the
        // publish flag and the preference write.
        if (intelligenceState.getCards().isNullOrEmpty()) {
            for (observer in allObservers) {
                observer.onChanged(arrayListOf<Any>())
            }
            return
        }
        try {
            // The publish flag comes from the first card alone and is applied to the whole state,
            // both in the data center and in the secure preference.
            val isDefaultApp = intelligenceState.getCards().get(0).isPublishApp
            IntelligenceDataCenter
                .setPublishApp(isDefaultApp)
            ThingSecurityPreferenceGlobalUtil.set(
                "is_default_app_intel",
                isDefaultApp
            )
            val filerInt = CopyOnWriteArrayList<IntelligenceBean>()
            for (intelligenceBean in intelligenceState.getCards()) {
                // A card passes only if the state service exists and reports it enabled. For
                // example, cards [weather, energy] with only weather enabled give [weather]; a
                // missing service gives an empty list.
                if (getStateService()?.isCardEnabled(
                        intelligenceBean.getCardId()
                    ) == true
                ) {
                    filerInt.add(intelligenceBean)
                }
            }
            log("observer => allObservers start ")
            for (observer in allObservers) {
                log("observer => allObservers：$observer ,$filerInt")
                // Each observer gets its own copy, so one observer changing its list cannot affect
                // the others.
                observer?.onChanged(CopyOnWriteArrayList(filerInt))
            }

        } catch (e: Exception) {
            val message = e.message
            e.printStackTrace()
            log("observer => error =>" + message + ", " + Unit)
        }
    }

    fun removeObserver3(observer: Observer<Any>) {
        // ALL_CARD observers live only in the list, so finding one ends the removal. Otherwise the
        // path used at add time is not recorded, so the observer is removed from every live data,
        // which LiveData ignores where it was never added.
        if (allObservers.remove(observer))
            return
        IntelligenceDataCenter.getCardLayoutLiveData()
            .removeObserver(observer)
        RecentlyMiniWidgetDataCenter.getRecentlyMiniLiveData()
            .removeObserver(observer)
        IntelligenceDataCenter.getStateLiveData()
            .removeObserver(observer)
        // The wrapper, not the caller's observer, is what was registered for weather, energy and
        // other named cards.
        stateWrappers.remove(observer)?.let {
            IntelligenceDataCenter.getStateLiveData().removeObserver(it)
        }
    }
}
