/*
 * Holds an empty Dsl for RoomManagementTraitCommandResponse; its private constructor keeps outside
 * code from creating instances.
 */
package com.google.home.platform.traits

/**
 * Kotlin DSL-style builder for [com.google.home.platform.traits.RoomManagementTraitCommandResponse]
 */
public object RoomManagementTraitCommandResponseKt {
    public class Dsl private constructor() {

        public companion object {
        }
    }
}
