package com.google.home.platform.traits.automation

/**
 * Its Dsl has a private constructor and no builder, so it carries no fields.
 */
public object AutomationExecutionTraitCommandKt {
    public class Dsl private constructor() {
        public companion object {
        }
    }
}
