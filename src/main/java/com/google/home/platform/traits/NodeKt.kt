package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzos

public object NodeKt {
    /**
     * Every property reads and writes straight through to the wrapped builder, so the DSL holds no
     * state of its own and build() sees every assignment.
     */
    public class Dsl private constructor(
        private val builder: Node.Builder
    ) {
        /** ID of Node to execute. */
        public var nodeId: String
            @JvmName("getNodeId")
            get() = builder.getNodeId()
            @JvmName("setNodeId")
            set(value) {
                builder.setNodeId(value)
            }

        /** Specifies the action to be executed. */
        public var action: EntityBehavior
            @JvmName("getAction")
            get() = builder.getAction()
            @JvmName("setAction")
            set(value) {
                builder.setAction(value)
            }

        /** Specifies the delay applied to this Node execution. */
        public var delay: zzos
            @JvmName("getDelay")
            get() = builder.getDelay()
            @JvmName("setDelay")
            set(value) {
                builder.setDelay(value)
            }

        /** Specifies the suppression applied to this Node execution. */
        public var suppression: zzos
            @JvmName("getSuppression")
            get() = builder.getSuppression()
            @JvmName("setSuppression")
            set(value) {
                builder.setSuppression(value)
            }

        /** Specifies the condition of this Node. */
        public var condition: Condition
            @JvmName("getCondition")
            get() = builder.getCondition()
            @JvmName("setCondition")
            set(value) {
                builder.setCondition(value)
            }

        /** Specifies the starter to be executed. */
        public var starter: EntityBehavior
            @JvmName("getStarter")
            get() = builder.getStarter()
            @JvmName("setStarter")
            set(value) {
                builder.setStarter(value)
            }

        /** Specifies the state reader of this Node. */
        public var stateReader: EntityBehavior
            @JvmName("getStateReader")
            get() = builder.getStateReader()
            @JvmName("setStateReader")
            set(value) {
                builder.setStateReader(value)
            }

        /** Specifies the manual starter to be executed. */
        public var manualStarter: ManualStarter
            @JvmName("getManualStarter")
            get() = builder.getManualStarter()
            @JvmName("setManualStarter")
            set(value) {
                builder.setManualStarter(value)
            }

        /** Specifies a parallel flow. */
        public var parallel: ParallelFlow
            @JvmName("getParallel")
            get() = builder.getParallel()
            @JvmName("setParallel")
            set(value) {
                builder.setParallel(value)
            }

        /** Specifies a sequential flow. */
        public var sequential: SequentialFlow
            @JvmName("getSequential")
            get() = builder.getSequential()
            @JvmName("setSequential")
            set(value) {
                builder.setSequential(value)
            }

        /** Specifies a select flow. */
        public var select: SelectFlow
            @JvmName("getSelect")
            get() = builder.getSelect()
            @JvmName("setSelect")
            set(value) {
                builder.setSelect(value)
            }

        /** The identifier of the output of this Node. */
        public var output: String
            @JvmName("getOutput")
            get() = builder.getOutput()
            @JvmName("setOutput")
            set(value) {
                builder.setOutput(value)
            }


        /**
         * Returns whatever the builder holds at call time; properties never set keep the builder's
         * own defaults.
         */
        @JvmSynthetic
        @PublishedApi
        internal fun build(): Node = builder.build()

        public companion object {
            // Hidden from Java and published so inline builder functions can wrap a builder
            // without exposing the private constructor.
            @JvmSynthetic
            @PublishedApi
            internal fun create(builder: Node.Builder): Dsl {
                return Dsl(builder)
            }
        }
    }
}
