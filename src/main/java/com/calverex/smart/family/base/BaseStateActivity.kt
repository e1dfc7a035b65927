package com.calverex.smart.family.base

import android.os.Bundle
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity

/**
 * A family page that builds its views, then its data, while it is created, and shows its view
 * model's request state: a progress while loading, a toast for a failed request.
 */
abstract class BaseStateActivity : BaseActivity() {

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    protected fun initLoadDataStateFlowMonitor(viewModel: BaseRoleViewModel) {
        viewModel.netStateLiveData.observe(this) { state ->
            when (state) {
                is NetRequestState.LoadingFullPage, is NetRequestState.LoadingInPage -> showLoading()
                is NetRequestState.ErrorDialog -> {
                    hideLoading()
                    ThingToast.showShortToast(this, state.errorMsg)
                }
                is NetRequestState.ErrorToast -> {
                    hideLoading()
                    ThingToast.showShortToast(this, state.errorMsg)
                }
                else -> hideLoading()
            }
        }
    }
}
