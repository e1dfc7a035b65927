/*
 * Holds state shared by a page container: a plain tag string plus LiveData for page count, load
 * status and orientation. Count starts at 1 and status at PAGE_WAITING, so new observers receive
 * those at once; orientation has no initial value and emits nothing until first set.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ParentViewModel: ViewModel() {
    private var pageTag: String? = null
    private val pageCount = MutableLiveData<Int>(1)
    private var pageStatus: MutableLiveData<GZLPageStatus> = MutableLiveData<GZLPageStatus>(GZLPageStatus.PAGE_WAITING);

    fun getPageTag(): String? {
        return pageTag;
    }

    fun getPageCount(): MutableLiveData<Int> {
        return pageCount
    }

    fun getPageStatus(): MutableLiveData<GZLPageStatus> {
        return pageStatus
    }

    fun setPageTag(pageTag: String?) {
        this.pageTag = pageTag
    }

    /** The screen orientation the page was last laid out in (Configuration.ORIENTATION_*). */
    private val orientation = MutableLiveData<Int>()

    fun getOrientation(): MutableLiveData<Int> = orientation

}
