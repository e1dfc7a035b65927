package com.google.home.platform.traits

/** Kotlin DSL-style builder for [com.google.home.platform.traits.OutputNotAccessible] */
public object OutputNotAccessibleKt {
    /**
     * Has no properties and no create factory, so this class exposes nothing to set.
     */
    public class Dsl private constructor() {

        public companion object {
        }
    }
}
