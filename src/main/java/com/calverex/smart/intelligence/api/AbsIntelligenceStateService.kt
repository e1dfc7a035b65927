package com.calverex.smart.intelligence.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import org.json.JSONObject
import com.calverex.smart.personal.core.bean.RouteInfo
import com.calverex.smart.api.service.MicroService

/**
 * Contract for intelligence tab state; the implementation keys most lookups on plain string names,
 * so callers and implementation must agree on them.
 */
abstract class AbsIntelligenceStateService : MicroService(){

  /**
   * 重置状态
   */
  abstract fun resetState()

  /**
   * Called with the listener of its answer (callers pass none) after the scenes change: the state
   * is reset, so the next query asks again.
   */
  open fun refreshState(callback: Any?) = resetState()

  /**
   * Called by the dashboard after the temperature unit changes: the state is refreshed as after a
   * scene change.
   */
  open fun onTemperatureUpdate(callback: Any?) = refreshState(callback)

  /**
   * 查询智能化状态
   */
  abstract fun queryStateFlag(name: String) : Boolean

  /**
   * 监听服务状态
   */
  abstract fun observeState(lifecycleOwner: LifecycleOwner?, string: String, observer: Observer<Any?>)

  /**
   * 取消监听服务状态
   */
  abstract fun removeStateObserver(observer: Observer<Any?>)

  /**
   * 处理卡片点击
   */
  abstract fun handleCardClick(cardId: String?)

  /**
   * 设置装修后的默认地址
   */
  abstract fun updateFromJson(json: JSONObject?)

  /** The short name under which minified callers reach updateFromJson. */
  fun H2(json: JSONObject?) = updateFromJson(json)

  /**
   * 跳转到装修后的默认地址
   */
  abstract fun openDefaultPage(context: Context?)

  /**
   * 跳转到健康空间页
   */
  abstract fun openHealthSpace(context: Context?)

  /**
   * attach fragment
   */
  abstract fun attachFragment(fragment:Fragment)

  /**
   * detach fragment
   */
  abstract fun detachFragment(fragment:Fragment)

  /**
   * 登记可见性容器: the page whose visibility the "container" state reads
   */
  abstract fun addVisibleContainer(container: VisibleContainer)

  abstract fun removeVisibleContainer(container: VisibleContainer)

  /**
   * Observes one intelligence card's data (the banner weather card's source calls these three);
   * a service without intelligence cards gives none.
   */
  open fun observeCardData(lifecycleOwner: LifecycleOwner?, cardId: String, observer: Observer<Any>) {}

  /** Asks the cloud for one card's data again; its answer goes to the card's observers. */
  open fun requestCardData(cardId: String) {}

  /** Opens the card's page by its route. */
  open fun routeCard(context: Context, cardId: String, routeInfo: RouteInfo) {}
}
