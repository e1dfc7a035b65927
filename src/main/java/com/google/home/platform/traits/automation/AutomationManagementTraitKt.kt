/*
 * Wraps the create-automation command builder in a Dsl scope, and leaves the trait and response
 * scopes empty. A scope comes from the companion _create, its properties forward each read and
 * write straight to the builder, and _build returns the builder's build(), so values must be set
 * before _build runs. The scope keeps no copy, so each write reaches the caller's builder at once.
 */
package com.google.home.platform.traits.automation

import com.google.android.gms.internal.home.zzst

public object AutomationManagementTraitKt {
    public class Dsl private constructor() {
        public companion object {
        }
    }

    public object CreateAutomationCommandKt {
        /**
         * The only state is the wrapped builder, and the private constructor leaves _create as the
         * entry point.
         */
        public class Dsl private constructor(
          @kotlin.PublishedApi
          internal val _builder:
              AutomationManagementTrait.CreateAutomationCommand.Builder
        ) {
            public companion object {
                @kotlin.PublishedApi
                internal fun _create(builder:
                    AutomationManagementTrait.CreateAutomationCommand.Builder):
                    Dsl = Dsl(builder)
            }

            @kotlin.PublishedApi
            internal fun _build(): AutomationManagementTrait.CreateAutomationCommand =
              _builder.build()

            public var sessionId: kotlin.String
              @JvmName("getSessionId")
              get() = _builder.getSessionId()
              @JvmName("setSessionId")
              set(`value`) {
                _builder.setSessionId(value)
              }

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

            /**
             * The flag is passed to the builder as given, and this scope does not check it or act
             * on it.
             */
            public var activateIfValid: kotlin.Boolean
              @JvmName("getActivateIfValid")
              get() = _builder.getActivateIfValid()
              @JvmName("setActivateIfValid")
              set(`value`) {
                _builder.setActivateIfValid(value)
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

    public object CreateAutomationCommandResponseKt {
        public class Dsl private constructor() {
            public companion object {
            }
        }
    }
}
