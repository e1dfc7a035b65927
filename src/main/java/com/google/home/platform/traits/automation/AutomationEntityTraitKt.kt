/*
 * Groups Dsl scopes for automation entity trait messages, and the delete and update command scopes
 * each wrap a builder supplied by the caller. A scope comes from its companion _create. The caller
 * then writes fields through its properties, which pass straight to the builder, and _build
 * returns the built command, so the order is create, set, build. A scope keeps no state of its
 * own, so every read and write goes to the shared builder. The remaining scopes are empty, with
 * private constructors.
 */
package com.google.home.platform.traits.automation

import com.google.android.gms.internal.home.zzst

public object AutomationEntityTraitKt {
    public class Dsl private constructor() {
        public companion object {
        }

        // Type markers the DSL uses for repeated fields.
        public class ClientMetadataProxy private constructor() : zzst()

        public class ValidationResultsProxy private constructor() : zzst()
    }

    public object DeleteAutomationCommandKt {
        /**
         * The builder is the only state, and the private constructor leaves _create as the one way
         * to get a scope.
         */
        public class Dsl private constructor(
          @kotlin.PublishedApi
          internal
          val _builder: AutomationEntityTrait.DeleteAutomationCommand.Builder
        ) {
            public companion object {
                @kotlin.PublishedApi
                internal fun _create(builder:
                    AutomationEntityTrait.DeleteAutomationCommand.Builder):
                    Dsl = Dsl(builder)
            }

            /**
             * Calls the builder's build(), so fields set before this call appear in the result.
             */
            @kotlin.PublishedApi
            internal fun _build(): AutomationEntityTrait.DeleteAutomationCommand =
              _builder.build()
        }
    }

    public object DeleteAutomationCommandResponseKt {
        public class Dsl private constructor() {
            public companion object {
            }
        }
    }

    public object UpdateAutomationCommandKt {
        public class Dsl private constructor(
          @kotlin.PublishedApi
          internal
          val _builder: AutomationEntityTrait.UpdateAutomationCommand.Builder
        ) {
            public companion object {
                @kotlin.PublishedApi
                internal fun _create(builder:
                    AutomationEntityTrait.UpdateAutomationCommand.Builder):
                    Dsl = Dsl(builder)
            }

            @kotlin.PublishedApi
            internal fun _build(): AutomationEntityTrait.UpdateAutomationCommand =
              _builder.build()

            public var name: kotlin.String
              @JvmName("getName")
              get() = _builder.getName()
              @JvmName("setName")
              set(`value`) {
                _builder.setName(value)
              }

            public var description: kotlin.String
              @JvmName("getDescription")
              get() = _builder.getDescription()
              @JvmName("setDescription")
              set(`value`) {
                _builder.setDescription(value)
              }

            public var active: kotlin.Boolean
              @JvmName("getActive")
              get() = _builder.getActive()
              @JvmName("setActive")
              set(`value`) {
                _builder.setActive(value)
              }

            public var automationGraph: com.google.home.platform.`traits`.AutomationGraph
              @JvmName("getAutomationGraph")
              get() = _builder.getAutomationGraph()
              @JvmName("setAutomationGraph")
              set(`value`) {
                _builder.setAutomationGraph(value)
              }

            // Type marker the DSL uses for a repeated field.
            public class ClientMetadataProxy private constructor() : zzst()
        }
    }

    public object UpdateAutomationCommandResponseKt {
        public class Dsl private constructor() {
            public companion object {
            }
        }
    }
}
