/*
 * Collects the parameters of a card request and passes them to AddEntryBusiness.getCards on a work
 * thread. The callback is wrapped in UICallbackWrapper2 before it is passed on. Setters return the
 * builder so calls can be chained. The id adders append, so repeated calls add up, duplicates
 * included. Defaults are tab 1, noRoom and fromShare false, and empty id lists.
 */
package com.calverex.smart.add

import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.UICallbackWrapper2
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.runOnWorkThread

class AddEntryRequestBuilder {
    private var tab = 1
    private var noRoom = false
    private var fromShare = false
    private val deviceIds = ArrayList<String>()
    private val sceneIds = ArrayList<String>()
    private val groupIds = ArrayList<String>()

    companion object {
        // The builder's fields are read when the work-thread task runs, not when request is
        // called.
        private fun doRequest(
            business: AddEntryBusiness,
            builder: AddEntryRequestBuilder,
            callback: SimpleCallback<ArrayList<AddEntryBean>>) {
            business.getCards(builder.tab, builder.noRoom, builder.deviceIds, builder.sceneIds, builder.groupIds,
                    builder.fromShare, UICallbackWrapper2<ArrayList<AddEntryBean>>(callback))
        }
    }

    fun addSceneIds(list: List<String>): AddEntryRequestBuilder {
        sceneIds.addAll(list)
        return this
    }

    fun addGroupIds(list: List<String>): AddEntryRequestBuilder {
        groupIds.addAll(list)
        return this
    }

    fun addDeviceIds(list: List<String>): AddEntryRequestBuilder {
        deviceIds.addAll(list)
        return this
    }

    fun setFromShare(share: Boolean): AddEntryRequestBuilder {
        fromShare = share
        return this
    }

    /**
     * The argument is stored into noRoom as given.
     */
    fun setNoRoom(newRoom: Boolean): AddEntryRequestBuilder {
        noRoom = newRoom
        return this
    }

    /**
     * Returns whatever runOnWorkThread returns for the posted block.
     */
    fun request(business: AddEntryBusiness,
                callback: SimpleCallback<ArrayList<AddEntryBean>>
    ) = runOnWorkThread {doRequest(business, this, callback)}

    fun setTab(tab: Int): AddEntryRequestBuilder {
        this.tab = tab
        return this
    }
}
