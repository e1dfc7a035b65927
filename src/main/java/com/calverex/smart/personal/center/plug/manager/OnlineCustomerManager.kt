/*
 * Keeps, in one shared instance, the customer record fetched through PersonalCore, the chat link
 * derived from it and a flag for unread news. The first callback added triggers load, which
 * fetches the record, stores it with its link and notifies every callback; then, if the record has
 * a csAppCode, it fetches a count and notifies again. Callbacks added after a record is stored get
 * it and the flag replayed at once.
 */
package com.calverex.smart.personal.center.plug.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The personal centre's online customer service: the cloud's customer for the app's "mine" page (its
 * csAppCode), the chat link made from it, and whether its conversation holds news. The cells that show it
 * register a callback; the first one makes it ask the cloud, and each is told of what it learns.
 */
class OnlineCustomerManager private constructor() {

    interface IOnlineCustomerCallback {
        fun onHasNewChanged(hasNew: Boolean)

        fun onCustomerChanged(data: OnlineCustomerBean?)
    }

    /**
     * Copy-on-write, so a callback added or removed while forEach notifies does not disturb that
     * pass; addIfAbsent keeps each callback only once.
     */
    private val callbacks = CopyOnWriteArrayList<IOnlineCustomerCallback>()
    private var customer: OnlineCustomerBean? = null
    private var hasNew = false

    var customerChatUrl: String? = null
        private set

    fun addCallback(callback: IOnlineCustomerCallback) {
        // Loads only when this call grew the list from empty to one, so a list emptied and
        // refilled loads again; adding a callback that is already present gets the replay below
        // instead.
        if (callbacks.addIfAbsent(callback) && callbacks.size == 1) {
            load()
        } else if (customer != null) {
            callback.onCustomerChanged(customer)
            callback.onHasNewChanged(hasNew)
        }
    }

    fun removeCallback(callback: IOnlineCustomerCallback) {
        callbacks.remove(callback)
    }

    private fun load() {
        // When unsupported, nothing is fetched, customer stays null and no callback is ever told
        // anything.
        if (!PersonalCore.isOnlineCustomerServiceSupported()) {
            return
        }
        val core = PersonalCore.newPersonalCenterCore()
        core.getOnlineCustomer(object : Business.ResultListener<OnlineCustomerBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: OnlineCustomerBean?, apiName: String?) {}

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: OnlineCustomerBean?, apiName: String?) {
                // Stored before the link and before notifying, so a callback reading
                // customerChatUrl in onCustomerChanged sees the new link; a null result replaces
                // any earlier record.
                customer = bizResult
                customerChatUrl = core.getTenantName(bizResult?.csAppCode)
                callbacks.forEach { it.onCustomerChanged(bizResult) }
                val code = bizResult?.csAppCode
                if (!code.isNullOrEmpty()) {
                    core.getTenantCount(code, object : Business.ResultListener<Int> {
                        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {}

                        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                            // A null count is taken as zero: 3 gives true, while 0 or null gives
                            // false; with an empty code this step is skipped and hasNew keeps its
                            // last value.
                            hasNew = (bizResult ?: 0) > 0
                            callbacks.forEach { it.onHasNewChanged(hasNew) }
                        }
                    })
                }
            }
        })
    }

    companion object {
        /**
         * Kotlin's lazy builds the instance on first access and synchronises that build, so all
         * callers share one.
         */
        private val manager by lazy { OnlineCustomerManager() }

        @JvmStatic
        fun getInstance(): OnlineCustomerManager? = manager
    }
}
