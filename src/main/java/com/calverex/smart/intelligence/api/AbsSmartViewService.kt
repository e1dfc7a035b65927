package com.calverex.smart.intelligence.api

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

/**
 * Service that supplies the intelligence indicator view and follows the host fragment's lifecycle
 * and visibility. The older tab's names (getFragment, onTabEnter, onTabLeave, setVisible) hand on to
 * the newer ones (getSmartFragment, onFragmentShow, onFragmentHide, setRedDotVisible).
 */
abstract class AbsSmartViewService: MicroService() {


  abstract fun getIndicatorView(context: Context) : View

  /**
   * 监听页面所有生命周期切换
   */
  open fun onTabEnter(fragment: Fragment?) {
    onFragmentShow(fragment)
  }
  /**
   * Both tab hooks hand on to the fragment hooks, so implementations override only what they need.
   */
  open fun onTabLeave(fragment: Fragment?) {
    onFragmentHide(fragment)
  }

  open fun onFragmentShow(fragment: Fragment?) {}

  open fun onFragmentHide(fragment: Fragment?) {}

  open fun onFragmentDetach(fragment: Fragment?) {}

  /**
   * 需要绑定 fragment 的生命周期
   */
  open fun bindLifecycle(lifecycleOwner: LifecycleOwner) {}

  /**
   * 绑定 fragment
   */
  open fun updateFragment(fragment: Fragment?) {}

  /**
   * 主页面可见性
   */
  open fun setVisible(visible : Boolean) {
    setRedDotVisible(visible)
  }

  open fun setRedDotVisible(visible: Boolean) {}

  /**
   * May return null when no fragment has been bound through updateFragment.
   */
  open fun getFragment() : Fragment? = getSmartFragment()

  open fun getSmartFragment(): Fragment? = null
}
