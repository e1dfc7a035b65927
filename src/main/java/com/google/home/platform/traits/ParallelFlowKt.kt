/*
 * Wraps a ParallelFlow.Builder in a Kotlin Dsl. Nodes is a zzsr view over the builder's node list,
 * addAll appends nodes, joinSemantic reads and writes the builder, and build() produces the
 * ParallelFlow. The Dsl keeps no state besides the builder, so create must receive a builder, and
 * build reflects every earlier call.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzsr
import com.google.android.gms.internal.home.zzst

/** Kotlin DSL-style builder for [com.google.home.platform.traits.ParallelFlow] */
public object ParallelFlowKt {
    public class Dsl private constructor(
        private val builder: ParallelFlow.Builder
    ) {
        /** The nodes to execute in parallel. */
        public val nodes: zzsr<Node, Dsl.NodesProxy>
            get() = zzsr(builder.getNodesList())

        /**
         * The receiver is not used; values go straight to builder.addAllNodes, so the call behaves
         * the same on any nodes view.
         */
        @JvmName("addAllNodes")
        fun zzsr<Node, Dsl.NodesProxy>.addAll(values: Iterable<Node>) { builder.addAllNodes(values) }

        /** Specifies the join semantic for this flow. */
        public var joinSemantic: ParallelFlow.JoinSemantic
            @JvmName("getJoinSemantic")
            get() = builder.getJoinSemantic()
            @JvmName("setJoinSemantic")
            set(value) {
                builder.setJoinSemantic(value)
            }


        @JvmSynthetic
        @PublishedApi
        internal fun build(): ParallelFlow = builder.build()

        public class NodesProxy private constructor() : zzst()

        public companion object {
            @JvmSynthetic
            @PublishedApi
            internal fun create(builder: ParallelFlow.Builder): Dsl {
                return Dsl(builder)
            }
        }
    }
}
