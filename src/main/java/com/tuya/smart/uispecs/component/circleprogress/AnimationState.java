/*
 * Lists six animation states, from idle through spinning and ending spinning to animating.
 */
package com.tuya.smart.uispecs.component.circleprogress;

public enum AnimationState {
    IDLE,
    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    START_ANIMATING_AFTER_SPINNING,
    ANIMATING
}
