package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

class MiniPageBean(val pageIds: List<String>?, val pagePath: String?, weakReferenceActivity: WeakReference<Activity>?) {

    /**
     * The activity is read from the weak reference once, at construction, so this field holds a
     * strong reference to it from then on and may be null if it was already cleared.
     */
    val activity: Activity? = weakReferenceActivity?.get();
    override fun toString(): String {
        return "MiniPageBean(ids=${pageIds?.joinToString()}, path=$pagePath)"
    }
}
