package com.google.home.platform.traits

/** Kotlin DSL-style builder for [com.google.home.platform.traits.NotificationTraitCommand] */
public object NotificationTraitCommandKt {
    /**
     * Has no properties and no create factory, so this class exposes nothing to set.
     */
    public class Dsl private constructor() {

        public companion object {
        }
    }
}
