/*
 * Declares four count queries: conditions, actions, delays and repeats.
 */
package com.tuya.smart.scene.main.interactor.respority;

public interface SmartRespority {
        int getConditionCount();

        int getActionCount();

        int getDelayCount();

        int getRepeatCount();
}
