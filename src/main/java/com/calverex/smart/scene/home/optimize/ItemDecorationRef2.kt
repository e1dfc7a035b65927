/*
 * Lets the fragment's createItemDecoration be passed where a Boolean-to-SceneGridItemDecoration
 * function is expected, with the fragment held as the bound receiver.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 绑定到 [OptimizeAutomationListFragment.createItemDecoration] 的函数引用。
 */
internal class ItemDecorationRef2(boundReceiver: Any?) : FunctionReferenceImpl(
  1,
  boundReceiver,
  OptimizeAutomationListFragment::class.java,
  "createItemDecoration",
  "createItemDecoration(Z)Lcom/calverex/smart/scene/home/widget/padAdapter/SceneGridItemDecoration;",
  0
), Function1<Boolean, SceneGridItemDecoration> {
  /**
   * Each call casts the receiver back to the fragment and forwards the flag unchanged; a receiver
   * of another type throws ClassCastException.
   */
  override fun invoke(horizontalLayout: Boolean): SceneGridItemDecoration = (this.receiver as OptimizeAutomationListFragment).createItemDecoration(horizontalLayout)
}
