/*
 * Declares a single-method listener that receives an UpdateEffectivePeriodMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.UpdateEffectivePeriodMessage;

public interface UpdateEffectivePeriodEvent {
    void onEvent(UpdateEffectivePeriodMessage message);
}
