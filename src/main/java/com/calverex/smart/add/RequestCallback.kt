/*
 * Adapts a request callback for one tab, handing both failures and successes to their lambdas on
 * the main thread through a posted Handler.
 */
package com.calverex.smart.add

import android.os.Handler
import android.os.Looper
import com.calverex.smart.home.adv.SimpleCallbackImpl
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean

internal class RequestCallback(
    private val tab: Int,
    private val interceptor: (ArrayList<AddEntryBean>, Int) -> Unit,
    private val callback: (Int, ArrayList<AddEntryBean>) -> Unit,
    private val errcallback: (String?, String?) -> Unit,
) : SimpleCallbackImpl<ArrayList<AddEntryBean>>() {

    override fun onFailure(code: String?, msg: String?) {
        Handler(Looper.getMainLooper()).post {
            errcallback.invoke(code, msg)
        }
    }

    override fun onSuccess(data: ArrayList<AddEntryBean>) {
        // Runs synchronously on the delivering thread before the post, so any change it makes to
        // the list is seen by callback.
        interceptor(data, tab)
        Handler(Looper.getMainLooper()).post {
            callback.invoke(tab, data)
        }
    }
}
