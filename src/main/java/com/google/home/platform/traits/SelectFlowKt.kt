/*
 * Wraps a SelectFlow builder in a DSL that exposes its nodes as a zzsr typed with NodesProxy.
 * _create wraps a builder, addAllNodes appends to it, and build() returns a SelectFlow holding
 * every node added.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzsr
import com.google.android.gms.internal.home.zzst

public object SelectFlowKt {

  public class Dsl private constructor(
    private val builder: SelectFlow.Builder
  ) {

    public companion object {
      @PublishedApi
      @JvmSynthetic
      internal fun _create(builder: SelectFlow.Builder): Dsl =
        Dsl(builder)
    }

    @PublishedApi
    @JvmSynthetic
    internal fun build(): SelectFlow = builder.build()

    // Marker type that ties the nodes list to this DSL.
    public class NodesProxy private constructor() : zzst()

    @JvmSynthetic
    @kotlin.jvm.JvmName("addAllNodes")
    public fun zzsr<ServerConditionalFlow, NodesProxy>.addAllNodes(
      values: Iterable<ServerConditionalFlow>
    ) {
      builder.addAllNodes(values)
    }

    /**
     * Each read wraps the builder's current node list in a new zzsr.
     */
    public val nodes: zzsr<ServerConditionalFlow, NodesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = zzsr(builder.getNodesList())
  }
}
