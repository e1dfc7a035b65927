/*
 * Fragment lifecycle callback tied to one fragment class name. Creating a matching fragment
 * notifies the show listener, and destroying its view notifies the dismiss listener with false.
 */
package com.calverex.smart.homepage.popview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tuya.smart.homepage.popview.api.OnPopViewDismissListener
import com.tuya.smart.homepage.popview.api.OnPopViewShowListener

class SimpleFragmentLifecycleCallback:FragmentManager.FragmentLifecycleCallbacks() {
    private lateinit var fragmentName:String
    private var showListener: OnPopViewShowListener? = null
    private var dismissListener: OnPopViewDismissListener? = null
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // fragmentName is lateinit, so any fragment event before it is set is ignored.
        if (::fragmentName.isInitialized && f.javaClass.name == fragmentName) {
            showListener?.onShow()
        }
    }

    /**
     * This fires on view destruction, not fragment destruction. A fragment whose view is torn down
     * and rebuilt, as on the back stack, can therefore report dismiss more than once, while show
     * fires only on creation.
     */
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (::fragmentName.isInitialized && f.javaClass.name == fragmentName) {
            dismissListener?.onDismiss(false)
        }
    }
}
