/*
 * A closed set of three singleton dimming kinds, so a when over it can be exhaustive.
 */
package com.calverex.smart.light.scene.api.bean

public sealed interface DimmingType {
    public object STEPPER : DimmingType

    public object WHITE : DimmingType

    public object COLOUR : DimmingType
}
