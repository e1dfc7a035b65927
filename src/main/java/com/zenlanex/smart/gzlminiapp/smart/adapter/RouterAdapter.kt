/*
 * Forwards routing to UrlRouter. openUrl opens a url directly, while openRoute builds a request
 * for the target with the optional bundle and executes it. It also holds an optional
 * OnRouterListener that callers set and routerListener exposes.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.calverex.smart.api.router.UrlRouter

class RouterAdapter : IRouterAdapter {
  override fun openUrl(context: Context, url: String) {
    UrlRouter.open(context, url)
  }

  override fun openRoute(context: Context, target: String, bundle: Bundle?) {
    UrlRouter.execute(UrlRouter.makeBuilder(context, target).b(bundle))
  }

  /**
   * This stays null until setListener is called, and routerListener returns it as it is.
   */
  private var listener: OnRouterListener? = null

  fun setListener(listener: OnRouterListener) {
    this.listener = listener
  }

  override val routerListener: OnRouterListener?
    get() = listener
}
