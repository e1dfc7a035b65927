/*
 * Pairs a page path with an activity, which is read from the weak reference once, at construction.
 */
package com.tuya.smart.gzlminiapp.core.view.bean

import android.app.Activity

import java.lang.ref.WeakReference

class MiniPageBean(var pagePath: String?, weakReferenceActivity: WeakReference<Activity>?) {
    val activity: Activity? = weakReferenceActivity?.get()
}
