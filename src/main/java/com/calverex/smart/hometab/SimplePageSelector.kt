/*
 * When its owner resumes, this observer passes itself to the owner lifecycle's d and switches the
 * presenter to the tab at position. If the owner is a Fragment, it also reports the fragment as
 * appearing to AutoPageTrackService, when that service is available.
 */
package com.calverex.smart.hometab

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.appshell.presenter.AppShellPresenter
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.hometab.lifecycle.SimpleLifecycleWrapper

internal class SimplePageSelector(private val presenter: AppShellPresenter, private val position: Int) : SimpleLifecycleWrapper() {

    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycle.d(this)
        presenter.switchTab(position)
        if (owner is Fragment) {
            serviceOf(AutoPageTrackService::class)?.onFragmentAppear(owner, true)
        }
    }

}
