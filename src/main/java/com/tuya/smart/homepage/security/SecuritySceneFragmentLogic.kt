/*
 * Listens to a hosting fragment's lifecycle. On creation it keeps the fragment and registers a
 * family change helper with it. The helper's callback asks the presenter to query security state
 * for the new home. Queries run only while the presenter is non-null, and only for non-zero home
 * ids.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.security.api.AbsSceneSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import unnamed.FamilyChangeHelper

class SecuritySceneFragmentLogic : AbsSceneSecurityLogic() {

    companion object {
        private val tag = SecuritySceneFragmentLogic::class.java.simpleName
    }

    private var fragment: Fragment? = null
    private var presenter: SecurityContract.Presenter? = null

    /**
     * The activity argument is not read. Only the fragment goes to the helper.
     */
    private fun listenFamilyChange(activity: Activity?, fragment: Fragment?) {
        val helper = FamilyChangeHelper(fragment!!, object : OnFamilyChange {
            override fun onFamilyChange(homeId: Long) {
                // A home id of 0 is skipped, so no state query runs for it.
                if (homeId != 0L) {
                    presenter?.queryState(homeId, null)
                }
            }
        })
        helper.register()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_CREATE does any work. Every other event falls into the empty branch, so the
        // helper is registered once per creation.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                fragment = source as? Fragment
                listenFamilyChange(fragment?.activity, fragment)
            }

            else -> {

            }
        }
    }
}
