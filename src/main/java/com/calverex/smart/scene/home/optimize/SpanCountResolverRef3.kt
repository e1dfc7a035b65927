/*
 * Wraps the fragment's createSpanCountResolver as a one-argument function object, binding the
 * fragment given to the constructor as its receiver.
 */
package com.calverex.smart.scene.home.optimize

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 绑定到 [OptimizeAutomationListFragment.createSpanCountResolver] 的函数引用。
 */
internal class SpanCountResolverRef3(boundReceiver: Any?) : FunctionReferenceImpl(
  1,
  boundReceiver,
  OptimizeAutomationListFragment::class.java,
  "createSpanCountResolver",
  "createSpanCountResolver(I)Lcom/calverex/smart/scene/home/optimize/OptimizeAutomationListFragment\$SpanCountResolver;",
  0
), Function1<Int, OptimizeAutomationListFragment.SpanCountResolver> {
  /**
   * Forwards the max column count to the bound fragment; a receiver that is not that fragment type
   * throws ClassCastException.
   */
  override fun invoke(maxColumnCount: Int): OptimizeAutomationListFragment.SpanCountResolver = (this.receiver as OptimizeAutomationListFragment).createSpanCountResolver(maxColumnCount)
}
