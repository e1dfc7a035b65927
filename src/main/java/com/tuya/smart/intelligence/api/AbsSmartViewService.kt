package com.tuya.smart.intelligence.api

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

/**
 * Service that supplies the intelligence indicator view and follows the host fragment's lifecycle
 * and visibility.
 */
abstract class AbsSmartViewService: MicroService() {


  abstract fun getIndicatorView(context: Context) : View

  /**
   * 监听页面所有生命周期切换
   */
  open fun onTabEnter(fragment: Fragment?) {}
  /**
   * Both tab hooks default to no-ops, so implementations override only what they need.
   */
  open fun onTabLeave(fragment: Fragment?) {}

  /**
   * 需要绑定 fragment 的生命周期
   */
  abstract fun bindLifecycle(lifecycleOwner: LifecycleOwner)

  /**
   * 绑定 fragment
   */
  abstract fun updateFragment(fragment: Fragment?)

  /**
   * 主页面可见性
   */
  abstract fun setVisible(visible : Boolean)

  /**
   * May return null when no fragment has been bound through updateFragment.
   */
  abstract fun getFragment() : Fragment?
}
