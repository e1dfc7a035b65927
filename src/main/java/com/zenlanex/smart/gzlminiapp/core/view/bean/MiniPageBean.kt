package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

class MiniPageBean(val pageIds: List<String>?, val pagePath: String?, private val weakReferenceActivity: WeakReference<Activity>?) {

    /**
     * The activity is read from the weak reference each time it is accessed, so this bean does not
     * keep it in memory, and it may be null once it has been cleared.
     */
    val activity: Activity? get() = weakReferenceActivity?.get()
    override fun toString(): String {
        return "MiniPageBean(ids=${pageIds?.joinToString()}, path=$pagePath)"
    }
}
