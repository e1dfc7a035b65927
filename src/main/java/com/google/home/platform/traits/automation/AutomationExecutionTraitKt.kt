/*
 * Wraps builders for the automation execution trait and its execute and stop commands in Dsl
 * scopes, and leaves the response scopes empty. Each wrapping scope is created by its companion
 * _create, which stores the caller's builder, and is finished by _build, which returns that
 * builder's build() result. These scopes have no field properties, so whatever the builder holds
 * when _build runs decides the output.
 */
package com.google.home.platform.traits.automation

public object AutomationExecutionTraitKt {
    /**
     * The builder is the scope's only state and is shared with whoever passed it in.
     */
    public class Dsl private constructor(
      @kotlin.PublishedApi
      internal
      val _builder: AutomationExecutionTrait.Builder
    ) {
        public companion object {
            @kotlin.PublishedApi
            internal fun _create(builder: AutomationExecutionTrait.Builder):
                Dsl = Dsl(builder)
        }

        /**
         * Returns whatever the wrapped builder holds at this moment.
         */
        @kotlin.PublishedApi
        internal fun _build(): AutomationExecutionTrait = _builder.build()
    }

    public object ExecuteAutomationCommandKt {
        public class Dsl private constructor(
          @kotlin.PublishedApi
          internal
          val _builder: AutomationExecutionTrait.ExecuteAutomationCommand.Builder
        ) {
            public companion object {
                @kotlin.PublishedApi
                internal fun _create(builder:
                    AutomationExecutionTrait.ExecuteAutomationCommand.Builder):
                    Dsl = Dsl(builder)
            }

            @kotlin.PublishedApi
            internal fun _build(): AutomationExecutionTrait.ExecuteAutomationCommand =
              _builder.build()
        }
    }

    public object ExecuteAutomationCommandResponseKt {
        public class Dsl private constructor() {
            public companion object {
            }
        }
    }

    public object StopAutomationCommandKt {
        public class Dsl private constructor(
          @kotlin.PublishedApi
          internal
          val _builder: AutomationExecutionTrait.StopAutomationCommand.Builder
        ) {
            public companion object {
                @kotlin.PublishedApi
                internal fun _create(builder:
                    AutomationExecutionTrait.StopAutomationCommand.Builder): Dsl = Dsl(builder)
            }

            @kotlin.PublishedApi
            internal fun _build(): AutomationExecutionTrait.StopAutomationCommand =
              _builder.build()
        }
    }

    public object StopAutomationCommandResponseKt {
        public class Dsl private constructor() {
            public companion object {
            }
        }
    }
}
