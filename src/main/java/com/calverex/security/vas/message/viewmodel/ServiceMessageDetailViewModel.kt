/*
 * Turns a ServiceMessageBean into a ServiceMessageDetail for the detail page, and emits a route
 * event when one of its images is tapped. The two LiveData fields are the only state, and the page
 * reads them through alias accessors. updateDetail (or loadDetail) has to run first, because
 * openImageViewer works from the detail stored in detailLiveData.
 */
package com.calverex.security.vas.message.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.security.vas.base.livedata.RouteData
import com.calverex.security.vas.base.livedata.RouteEvent
import com.calverex.security.vas.message.data.bean.ServiceMessageBean
import com.calverex.security.vas.message.ui.ServiceMessageDetail

internal class ServiceMessageDetailViewModel: ViewModel() {

    /**
     * Holds the last detail built by updateDetail. It stays null until then, and while it is null
     * openImageViewer does nothing.
     */
    val detailLiveData: MutableLiveData<ServiceMessageDetail> = MutableLiveData()

    /**
     * Every image tap that finds images sets a fresh RouteEvent here for the page to act on.
     */
    val routeEventLiveData: MutableLiveData<RouteEvent> = MutableLiveData()

    /** [detailLiveData] under the name the detail page observes. */
    val detailData: MutableLiveData<ServiceMessageDetail>
        get() = detailLiveData

    /** [routeEventLiveData] under the name the detail page observes. */
    fun getRouteEvents(): MutableLiveData<RouteEvent> = routeEventLiveData

    /** [updateDetail] under the detail page's name. */
    fun loadDetail(bean: ServiceMessageBean?) = updateDetail(bean)

    /** [openImageViewer] under the detail page's name. */
    fun onImageClick(image: String, position: Int) = openImageViewer(image, position)

    /**
     * Sends the whole receiverImages list as an array together with the tapped position. For
     * example, position 2 among three URLs passes all three URLs with imageIndex 2.
     */
    fun openImageViewer(image: String, position: Int) {
        // Returns silently when no detail has been loaded or the detail has no images.
        val detail = detailLiveData.value ?: return
        val receiverImages = detail.detailImages ?: return
        routeEventLiveData.value = RouteEvent(RouteData("serviceMessageImages", bundleOf(
            "imageUrls" to receiverImages.toTypedArray(),
            "imageIndex" to position
        )))
    }

    /**
     * A null bean returns early and leaves the previously shown detail in place.
     */
    fun updateDetail(bean: ServiceMessageBean?) {
        bean ?: return
        val handle = bean.handle
        val homeName = bean.homeName
        val industry = bean.industry
        val floor = bean.floor
        val area = bean.area
        val address = bean.address

        val contactList = bean.contactList
        // Each contact becomes "+areaCode-phone", so code 86 with phone 5551234 gives
        // "+86-5551234". A null code drops the prefix, and a null phone leaves "+86-". A null
        // contactList makes calledTextList null.
        val calledTexts = contactList?.map {
            val areaPrefix = it.areaCode?.let { code -> "+$code-" } ?: ""
            "$areaPrefix${it.phone ?: ""}"
        }?.toMutableList()

        // These bean fields are renamed for the page: dispatcher becomes processedBy, remark
        // becomes handleResult, dispatchTime becomes processTime, receiver becomes handler,
        // feedback becomes detailResult and receiverImages becomes detailImages.
        val processedBy = bean.dispatcher
        val handleResult = bean.remark
        val processTime = bean.dispatchTime
        val handler = bean.receiver
        val detailResult = bean.feedback
        val detailImages = bean.receiverImages
        val completeTime = bean.completeTime

        // Uses setValue, so updateDetail must be called on the main thread.
        detailLiveData.value = ServiceMessageDetail(
            handle = handle,
            homeName = homeName,
            industry = industry,
            floor = floor,
            area = area,
            address = address,
            calledTextList = calledTexts,
            processedBy = processedBy,
            handleResult = handleResult,
            processTime = processTime,
            handler = handler,
            detailResult = detailResult,
            detailImages = detailImages,
            completeTime = completeTime
        )
    }

}
